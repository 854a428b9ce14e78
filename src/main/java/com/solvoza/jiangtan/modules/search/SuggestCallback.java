/*
 * Turns a suggestion reply into a list of titles and hands it to the start fragment for display. A
 * failure or null result leaves the shown list as it was.
 */
package com.solvoza.jiangtan.modules.search;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SearchSuggest;

import java.util.ArrayList;
import java.util.List;

final class SuggestCallback extends RequestCallback {
    
    final SearchActivity activity;

    SuggestCallback(final SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResult result) {
        List<String> items = new ArrayList<String>();
        String word;
        if (null != result) {
            @SuppressWarnings("unchecked")
            ResultList<SearchSuggest> suggests = (ResultList<SearchSuggest>) result.getData();
            for (SearchSuggest sug : suggests) {
                // Each entry yields one row; a null entry gives an empty title.
                word = (null == sug) ? "" : sug.getTitle();
                items.add(word);
            }
            // The fragment's showSuggestions replaces the adapter items and makes the suggestion
            // list the visible one.
            activity.startFragment.showSuggestions(items);
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
    }

}
