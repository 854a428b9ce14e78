/*
 * Replaces SearchableActivity's hot-word list with the returned ResultList and refreshes the
 * hot-word adapter.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class SearchSuggestLoadCallback extends RequestCallback {
    final SearchableActivity activity;

    SearchSuggestLoadCallback(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResult apiResult) {
        this.activity.hotwords.clear();
        // Assumes the response data is a non-null ResultList, because addAll is handed it
        // directly.
        this.activity.hotwords.addAll((ResultList) apiResult.getData());
        this.activity.hotwordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiResult apiResult) {
    }
}
