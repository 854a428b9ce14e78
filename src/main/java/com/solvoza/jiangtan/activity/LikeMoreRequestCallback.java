/*
 * Handles each page of like-more album results. It fills the activity's shared album list, creates
 * or refreshes the grid adapter and advances the page counter until the server reports no further
 * page. onFinish then chooses between showing the list and showing the empty state.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.solvoza.jiangtan.adapters.AlbumGridAdapter;

final class LikeMoreRequestCallback extends RequestCallback {

    final LikeMoreActivity activity;

    LikeMoreRequestCallback(LikeMoreActivity likemoreactivity) {
        activity = likemoreactivity;
    }

    @Override
    public final void onResponse(ApiResult apiresult) {
        // A gone activity or a non-zero result code leaves the list untouched.
        if ((activity == null) || (activity.isFinishing()) || (apiresult.getCode() != 0))
            return;

        ResultList resultlist = (ResultList) apiresult.getData();
        if (resultlist == null || resultlist.size() <= 0) {
            return;
        }

        // Page 1 replaces the list and later pages append to it. For example, with page 1 and
        // hasNext true, albums is cleared and refilled and page becomes 2, so the next response
        // adds to it.
        if (activity.page == 1) {
            activity.albums.clear();
        }

        activity.albums.addAll(resultlist);
        activity.emptyView.hideAll();
        // An adapter is built over the whole list only when none exists yet; it takes the album click
        // listener onCreate gave the first one.
        if (activity.adapter == null) {
            activity.adapter = new AlbumGridAdapter(activity, activity.albums);
            activity.adapter.setListener(new LikeMoreItemClickListener(activity));
            activity.pullListView.setAdapter(activity.adapter);
        }
        activity.adapter.notifyDataSetChanged();
        if (!resultlist.hasNext()) {
            LikeMoreActivity.markReachedEnd(activity);
        } else {
            activity.page++;
        }


    }

    @Override
    public final void onFailure(ApiResult apiresult) {
        activity.emptyView.showEmptyState();
    }

    @Override
    public final void onFinish(ApiResult apiresult) {
        activity.pullListView.onRefreshComplete();
        // The list is shown only when the adapter holds items after the request; otherwise the
        // empty state appears.
        if (activity.adapter.getCount() > 0) {
            activity.pullListView.setVisibility(android.view.View.VISIBLE);
            activity.emptyView.hideAll();
        } else {
            activity.emptyView.showEmptyState();
        }
    }
}
