/*
 * Searches for a suggestion picked from the search box dropdown, using the search type currently
 * selected.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.SearchSuggest;

final class SearchSuggestItemClickListener implements AdapterView.OnItemClickListener {
    final SearchableActivity activity;

    SearchSuggestItemClickListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is set before the item is checked, so even an ignored click makes the next text
        // change skip the suggestion fetch.
        this.activity.searching = true;
        Object item = parent.getItemAtPosition(position);
        // Only SearchSuggest items are searched, and their title becomes the current keyword.
        if (item != null && (item instanceof SearchSuggest)) {
            this.activity.currentKeyword = ((SearchSuggest) item).getTitle();
            this.activity.search(this.activity.currentKeyword, this.activity.searchType);
        }
    }
}
