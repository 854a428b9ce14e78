package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

/**
 * Feeds paged results into the recent-add list; every path except an absent or finishing activity
 * ends in updateListVisibility.
 */
final class RecentAddLoadCallback extends RequestCallback {
    final RecentAddActivity activity;

    RecentAddLoadCallback(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResult apiResult) {
        // A null or finishing activity gets no list update and no updateListVisibility call.
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        if (apiResult.getCode() == 0) {
            ResultList albumList = (ResultList) apiResult.getData();
            if (albumList != null && albumList.size() > 0) {
                // Page 1 replaces the list and later pages append.
                if (this.activity.page == 1) {
                    this.activity.albumList.clear();
                }
                this.activity.albumList.addAll(albumList);
                this.activity.adapter.notifyDataSetChanged();
                // The page number advances only while more pages remain; the last page shows the
                // no-more-data state instead.
                if (!albumList.hasNext()) {
                    this.activity.hasLoaded = true;
                } else {
                    activity.page++;
                }
            }
        }
        this.activity.updateListVisibility();
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        this.activity.updateListVisibility();
    }

    @Override
    public void onFinish(ApiResult result) {
        activity.listView.onRefreshComplete();
        this.activity.updateListVisibility();
    }

}
