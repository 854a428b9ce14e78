/*
 * Done callback that only switches the pager's empty view to its loading state; it starts no
 * request itself.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class ClassifyAlbumListReloadCallback implements DoneCallback {
    final ClassifyAlbumListActivity activity;

    ClassifyAlbumListReloadCallback(ClassifyAlbumListActivity classifyalbumlistactivity) {
        activity = classifyalbumlistactivity;
    }

    @Override
    public final void onDone() {
        activity.emptyViewPager.showLoading();
    }
}
