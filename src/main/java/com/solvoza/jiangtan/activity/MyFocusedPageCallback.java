/*
 * Loads pages of podcasters into MyFocusedActivity's focusedAdapter and switches between that list
 * and the recommendation views. Before adding a page, it can drop the tail that starts at the page
 * of the last opened item, which itemCount records. Page 1 clears the adapter first. Each
 * podcaster in the page triggers a fetchPodcastIndex request, and an empty adapter loads
 * recommendations instead.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MyFocusedPageCallback extends RequestCallback {
    MyFocusedPageCallback(final MyFocusedActivity myFocusedActivity) {
        this.activity = myFocusedActivity;
    }

    final MyFocusedActivity activity;

    @Override
    public final void onFailure(final ApiResult apiResult) {
        // A failure shows the no-network state with the podcaster list visible and the
        // recommendation views hidden.
        this.activity.emptyHelper.setState(EmptyStateView.EmptyState.noNet);
        this.activity.emptyView.setVisibility(View.GONE);
        this.activity.focusedLayout.setVisibility(View.GONE);
        this.activity.listView.setVisibility(View.VISIBLE);
        this.activity.recommendListView.setVisibility(View.GONE);

    }

    @Override
    public final void onResponse(final ApiResult apiResult) {
        if ((this.activity == null) || (this.activity.isFinishing())
                || (apiResult.getCode() != 0)) {
            return;
        }
        final ResultList<Podcaster> list = (ResultList) apiResult
                .getData();
        if (list != null) {
            int index = activity.itemCount;
            // An itemCount of 0 means there is nothing to drop.
            if (index > 0) {
                // drop everything from the page of the last opened item on, so it is reloaded
                int start = index / 20;
                // Rounds down to the start of a 20-item page. For example, itemCount 45 gives
                // start 40, so items 40 onward are removed and the page holding item 45 is filled
                // fresh.
                start = start * 20;
                List<Podcaster> focusedList = this.activity.focusedAdapter
                        .getPodcasters();
                // The size check keeps subList within range, and itemCount is reset only after a
                // trim.
                if (!focusedList.isEmpty() && focusedList.size() >= start) {
                    List<Podcaster> removeList = new ArrayList<Podcaster>();
                    removeList
                            .addAll(focusedList.subList(start, focusedList.size()));
                    focusedList.removeAll(removeList);
                    activity.itemCount = 0;
                }
            }
            // Page 1 clears the adapter first. Other pages append.
            if (list.getCurrentPage() == 1) {
                this.activity.focusedAdapter.clear();
            }
            this.activity.focusedAdapter.addPodcasters(list);
            Iterator<Podcaster> iterator = list.iterator();
            while (iterator.hasNext()) {
                Podcaster podcaster = iterator.next();
                // The callback is null, so the responses to these requests are not handled here.
                ApiConfigImpl.getClient().fetchPodcastIndex(this.activity, podcaster.getId(), null);
            }
            // On the last page the counter stays the same, so the next request asks for the same
            // page number.
            if (list.hasNext()) {
                this.activity.page++;
            }
        } else {
            this.activity.focusedAdapter.clear();
        }
        // A null list clears the adapter, so it also lands here. The listView is INVISIBLE and
        // keeps its space.
        if (this.activity.focusedAdapter.isEmpty()) {
            this.activity.loadRecommend();
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.focusedLayout.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.INVISIBLE);
            this.activity.recommendListView.setVisibility(View.VISIBLE);
        } else {
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.focusedLayout.setVisibility(View.GONE);
            this.activity.recommendListView.setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.VISIBLE);
        }

        // The loading state is cleared after either set of views has been chosen.
        this.activity.emptyHelper.hideAll();
    }
}
