/*
 * Runs a search for a tapped search-history word and logs the tap under the word itself.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class SearchHistoryClickListener implements AdapterView.OnItemClickListener {
    final SearchableActivity activity;

    SearchHistoryClickListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtils.logEvent(this.activity, StatisticsUtils.StatEvent.SearchPage, "SearchHistoryItem_" + this.activity.historyWords.get(position));
        // Setting searching first makes the text watcher clear the suggestion adapter instead of
        // fetching suggestions for this search.
        this.activity.searching = true;
        // Type 0 is passed, so history searches ignore the type the user selected.
        this.activity.search(this.activity.historyWords.get(position), 0);
    }
}
