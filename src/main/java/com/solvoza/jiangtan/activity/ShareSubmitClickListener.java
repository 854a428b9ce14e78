/*
 * Submits the share by calling ShareActivity.shareToWeibo when the submit view is clicked.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class ShareSubmitClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareSubmitClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareToWeibo();
    }
}
