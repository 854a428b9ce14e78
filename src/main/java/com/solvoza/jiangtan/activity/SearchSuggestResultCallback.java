/*
 * Shows search suggestions for typed text. Each response builds a fresh SearchSuggestAdapter and
 * installs it on the action bar.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.solvoza.jiangtan.adapters.SearchSuggestAdapter;

final class SearchSuggestResultCallback extends RequestCallback {
    final SearchTextWatcher owner;

    SearchSuggestResultCallback(SearchTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResult apiResult) {
        // Once the activity is finishing, the response is dropped and the action bar is not
        // touched.
        if (this.owner.activity.isFinishing()) {
            return;
        }
        ResultList result = (ResultList) apiResult.getData();
        // A new adapter per response means the newest reply to arrive replaces all earlier
        // suggestions.
        this.owner.activity.searchAdapter = new SearchSuggestAdapter(this.owner.activity, result);
        this.owner.activity.actionBar.setSearchAdapter(this.owner.activity.searchAdapter);
    }

    @Override
    public void onFailure(ApiResult apiResult) {
    }
}
