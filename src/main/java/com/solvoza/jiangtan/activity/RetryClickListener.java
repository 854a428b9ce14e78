/*
 * Lighter retry than ReloadClickListener: it hides the header no-network view, shows the header
 * progress bar and calls loadPage, without touching the loading flags or the sub-categories.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final ClassifyAlbumNewListActivity activity;

    RetryClickListener(ClassifyAlbumNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.headerNoNetView.setVisibility(View.GONE);
        activity.headerProgressBar.setVisibility(View.VISIBLE);
        activity.loadPage();
    }
}
