/*
 * Hooks the category album rank list's pull gestures: pulling down reloads the rank through the
 * fragment, and pulling up does nothing.
 */
package com.solvoza.jiangtan.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CateAlbumRankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    CateAlbumRankRefreshListener(CateAlbumRankFragment fragment) {
        this.fragment = fragment;
    }

    final CateAlbumRankFragment fragment;

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        fragment.loadRank();
    }

    /**
     * Pull-up is ignored, so the list never loads further pages from this gesture.
     */
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
    }
}
