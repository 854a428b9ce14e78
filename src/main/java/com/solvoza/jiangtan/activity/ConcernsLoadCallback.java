/*
 * Applies one page of subscribed albums from the server to ConcernsActivity. onResponse trims or
 * clears the shared albums list, appends the new page, and then either advances page and enables
 * pull-from-end or marks that no more data exists. onFailure only ends the refresh animation.
 * onFinish, which skips the isFinishing check, sets the edit button, progress bar and empty-state
 * view from the final list.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;
import java.util.List;

final class ConcernsLoadCallback extends RequestCallback {

    final ConcernsActivity activity;

    ConcernsLoadCallback(ConcernsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResult result) {
        if (!activity.isFinishing()) {
            ResultList list = (ResultList) result.getData();
            if (list != null) {
                if (activity.position > 0) {
                    // Drop everything from the start of the current block of 100 onwards
                    int start = activity.position / 100 * 100;
                    if (!activity.albums.isEmpty() && activity.albums.size() >= start) {
                        List remove = new ArrayList<>();
                        // The tail is copied into its own list before removeAll, since subList is
                        // only a view of albums; removeAll also drops any earlier element equal to
                        // one in the tail.
                        remove.addAll(activity.albums.subList(start, (activity.albums.size())));
                        activity.albums.removeAll(remove);
                        ConcernsActivity.trimAlbums(activity);
                    }
                }
                // Page 1 means a fresh load, so anything left after the trim above is discarded
                // too.
                if (activity.page == 1) {
                    activity.albums.clear();
                }
                activity.albums.addAll(list);
                if (list.hasNext()) {
                    activity.pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    ++activity.page;
                } else {
                    ConcernsActivity.showNoMoreData(activity);
                }
                activity.gridAdapter.notifyDataSetChanged();
            }
            // onRefreshComplete() is called even when the result carries no list.
            activity.pullRefreshGrid.onRefreshComplete();
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        if (!activity.isFinishing()) {
            activity.pullRefreshGrid.onRefreshComplete();
        }
    }

    @Override
    public final void onFinish(ApiResult result) {
        activity.editView.setVisibility(activity.albums.isEmpty() ? View.GONE : View.VISIBLE);
        activity.progressBar.setVisibility(View.INVISIBLE);
        // Emptiness is checked through the adapter here, and the view returned by showEmptyView is
        // kept in loadingView so that a later successful load can hide it.
        if (result.getCode() == 0 && activity.gridAdapter.isEmpty()) {
            activity.pullRefreshGrid.setVisibility(View.INVISIBLE);
            activity.loadingView = ListEmptyViews.showEmptyView(activity.getApplicationContext(),
                    activity.pullRefreshGrid,
                    R.drawable.ic_empty_rss,
                    activity.getString(R.string.concern_no_subscribe));
        } else {
            if (activity.loadingView != null) {
                activity.loadingView.setVisibility(View.GONE);
            }
            activity.pullRefreshGrid.setVisibility(View.VISIBLE);
        }
        super.onFinish(result);
    }
}
