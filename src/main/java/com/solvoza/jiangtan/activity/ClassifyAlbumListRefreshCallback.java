/*
 * Done callback that puts the main empty view into its loading state and then asks the activity to
 * load albums again.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class ClassifyAlbumListRefreshCallback implements DoneCallback {
    final ClassifyAlbumListActivity activity;

    ClassifyAlbumListRefreshCallback(ClassifyAlbumListActivity classifyalbumlistactivity) {
        activity = classifyalbumlistactivity;
    }

    @Override
    public final void onDone() {
        activity.emptyView.showLoading();
        activity.loadAlbums();
    }
}
