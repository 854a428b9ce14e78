/*
 * Receives a page of albums for the podcast list, such as the tag search results. A successful
 * response fills the activity's album list and advances paging. onFinish then ends the
 * pull-to-refresh and swaps the progress bar for the content.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;

final class PodcastListCallback extends RequestCallback {
    final PodcastActivity activity;
    PodcastListCallback(PodcastActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(ApiResult result) {
        // A finishing activity stops here, before the refresh state or the list is touched.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        activity.listView.onRefreshComplete();
        if (result.getCode() == 0) {
            activity.albumResult = (ResultList<Album>) result.getData();
            // The first page replaces the list, later pages append to it
            if (activity.pageIndex == 1) {
                activity.albums.clear();
                activity.albums.addAll(activity.albumResult);
            } else {
                activity.albums.addAll(activity.albumResult);
            }
            // When more pages exist, pageIndex advances for the next request, e.g. from 1 to 2.
            // The last page marks the end instead. A non-zero code leaves the list unchanged but
            // still refreshes the adapter.
            if (activity.albumResult.hasNext()) {
                activity.pageIndex++;
            } else {
                PodcastActivity.markReachedEnd(activity);
            }
        }
        activity.podcastAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFinish(ApiResult result) {
        super.onFinish(result);
        activity.listView.onRefreshComplete();
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onFailure(ApiResult result) {
    }
}
