/*
 * Closes WebViewActivity when its back button is clicked, without stepping back through the page
 * history.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class WebViewBackClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewBackClickListener(final WebViewActivity activity0) {
        activity = activity0;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
