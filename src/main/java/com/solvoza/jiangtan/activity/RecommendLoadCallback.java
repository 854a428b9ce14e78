/*
 * Fills RecommendActivity's app list from the recommendation request. A non-null response list
 * replaces the old contents and refreshes the adapter. A finishing activity is left untouched.
 */
package com.solvoza.jiangtan.activity;

import java.util.ArrayList;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

final class RecommendLoadCallback extends RequestCallback {
    final RecommendActivity activity;

    RecommendLoadCallback(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResult apiResult) {
        if (activity.isFinishing()) {
            return;
        }
        // The data is cast to a raw ArrayList, so the elements go into appList without any type
        // check.
        ArrayList list = (ArrayList) apiResult.getData();
        // A null list keeps the current apps on screen.
        if (list != null) {
            activity.appList.clear();
            activity.appList.addAll(list);
            activity.appAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        if (activity.isFinishing()) {
            return;
        }
    }
}
