/*
 * Finishes ShareActivity on click, which closes the share screen without sharing.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class ShareCloseListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareCloseListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
