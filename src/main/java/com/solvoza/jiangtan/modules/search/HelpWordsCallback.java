/*
 * Receives the search-hint response and, if the activity is still live, shows the returned words
 * as the search box hint; failures are ignored. Both response entry points run the same checks, so
 * either call the request library makes produces the hint.
 */
package com.solvoza.jiangtan.modules.search;

import android.text.TextUtils;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.HelpWords;

final class HelpWordsCallback extends RequestCallback {
    final SearchActivity activity;

    HelpWordsCallback(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // Returns early once the activity is finishing, so no hint is pushed into a screen that is
        // being torn down.
        if (activity.isFinishing()) {
            return;
        }
        // onResponse applies the same checks as onSuccess, so a code 0 result with data is applied
        // either way.
        if (result != null && result.getCode() == 0) {
            HelpWords data = (HelpWords) result.getData();
            if (data != null) {
                String kw = data.getWords();
                // Only a non-empty string reaches showSearchHint; null or "" leaves the current
                // hint unchanged.
                if (kw != null && !TextUtils.isEmpty(kw)) {
                    activity.showSearchHint(kw);
                }
            }
        }
    }

    @Override
    public final void onSuccess(ApiResult result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result != null && result.getCode() == 0) {
            HelpWords data = (HelpWords) result.getData();
            if (data != null) {
                String kw = data.getWords();
                if (kw != null && !TextUtils.isEmpty(kw)) {
                    activity.showSearchHint(kw);
                }
            }
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
    }

}
