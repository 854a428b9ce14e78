/*
 * Handles a tap on a history row: it passes that row's word to the adapter's search listener, then
 * logs a search-history click. When the adapter has no listener, nothing happens, not even the
 * logging.
 */
package com.solvoza.jiangtan.modules.search;

import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.AppLogger;

final class HistoryClickListener implements View.OnClickListener {
    final SearchFrontAdapter owner;
    final SearchItem item;

    HistoryClickListener(SearchFrontAdapter owner, SearchItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        AppLogger.logAll(" historyWordsViewHolder.historicalSearchWord.setText(item.getHistoryWord()); onClick");
        if (owner.listener != null) {
            // The word comes from the SearchItem captured at bind time; bindItem sets a new
            // listener on each bind.
            owner.listener.onKeywordSelected(item.getWord());
            StatisticsUtils.logEvent(v.getContext(), StatisticsUtils.StatEvent.SearchPage,
                    "Click_On_Search_History");
        }
    }
}
