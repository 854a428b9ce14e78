/*
 * Handles one page of the user's subscribed albums. It trims or resets the list, appends the page,
 * requests album details, advances paging and switches between the subscription list and the
 * empty/recommend layouts.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户订阅专辑的回调
 */
final class SubscribeAlbumsCallback extends RequestCallback {
    final MySubscribeActivity activity;

    SubscribeAlbumsCallback(MySubscribeActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(ApiResult apiResult) {
        // Results that arrive after the screen starts closing are dropped.
        if (activity.isFinishing()) {
            return;
        }
        ResultList<Album> result = (ResultList<Album>) apiResult.getData();
        if (result != null) {
            // selectedIndex is set when a recommended album is opened, and the list is cut from
            // the start of that index's block of 100. For selectedIndex 250, first is 200, so
            // albums from index 200 on are removed and selectedIndex returns to 0.
            if (activity.selectedIndex > 0) {
                int first = activity.selectedIndex / 100 * 100;
                // If the list is shorter than first, nothing is cut and selectedIndex keeps its
                // value.
                if (!activity.subscribedAlbums.isEmpty() && activity.subscribedAlbums.size() >= first) {
                    List<Album> temp = new ArrayList<>();
                    temp.addAll(activity.subscribedAlbums.subList(first, activity.subscribedAlbums.size()));
                    // removeAll drops every element equal to one in temp, including equal ones
                    // earlier in the list.
                    activity.subscribedAlbums.removeAll(temp);
                    activity.selectedIndex = 0;
                }
            }

            // Page 1 replaces the list, while later pages append.
            if (activity.page == 1) {
                activity.subscribedAlbums.clear();
            }
            activity.subscribedAlbums.addAll(result);

            for (Album album : activity.subscribedAlbums) {
                int id = album.getId();
                // A detail request goes out for every album in the whole list, not only the new
                // page, with no callback.
                ApiConfigImpl.getClient().fetchAlbumDetail(activity, id, 0, 0, 0, null);
            }

            // If another page exists, page is advanced for the next load; otherwise loaded marks
            // the end.
            if (result.hasNext()) {
                activity.page++;
            } else {
                activity.loaded = true;
            }
            activity.subscribeAdapter.notifyDataSetChanged();
            // An empty list triggers a recommendation load and shows the empty and recommend views
            // instead of the list.
            if (activity.subscribedAlbums.size() == 0) {
                activity.loadRecommendAlbums();

                activity.subscribeListView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.recommendLayout.setVisibility(View.VISIBLE);
                activity.recommendListView.setVisibility(View.VISIBLE);
            }else{
                activity.emptyLayout.setVisibility(View.GONE);
                activity.recommendLayout.setVisibility(View.GONE);
                activity.recommendListView.setVisibility(View.GONE);
                activity.subscribeListView.setVisibility(View.VISIBLE);
            }
            activity.emptyState.hideAll();
        }
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        if (activity.isFinishing()) {
            return;
        }
        activity.emptyState.setState(EmptyStateView.EmptyState.noNet);
        activity.subscribeListView.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recommendLayout.setVisibility(View.GONE);
        activity.recommendListView.setVisibility(View.GONE);
    }
}
