package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * Retry in the list header after an album page failed to load: the header error view gives way to
 * the header progress bar and the current page is requested again.
 */
final class HeaderRetryClickListener implements View.OnClickListener {

    final ClassifyAlbumNewListActivity activity;

    HeaderRetryClickListener(ClassifyAlbumNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.headerNoNetView.setVisibility(View.GONE);
        activity.headerProgressBar.setVisibility(View.VISIBLE);
        activity.loadPage();
    }
}
