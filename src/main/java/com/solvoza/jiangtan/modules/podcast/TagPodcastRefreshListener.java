/*
 * Drives paging for the tag podcast list through the fragment's shared page counter. Pull-down
 * resets it to 1, pull-up advances it by one, and each then loads that page.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TagPodcastRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TagPodcastFragment fragment;

    TagPodcastRefreshListener(TagPodcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page++;
        fragment.loadPage(fragment.page);
    }
}
