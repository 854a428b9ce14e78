/*
 * Handles a tap on a hot-word tag: it sends the tag's title to the search listener and logs a
 * top-search event keyed by the tag's one-based slot.
 */
package com.solvoza.jiangtan.modules.search;

import android.view.View;

import com.lannorix.lib.api2.model.HotWord;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.AppLogger;

final class HotWordClickListener implements View.OnClickListener {
    final SearchListener listener;
    final HotWord word;
    /**
     * Zero-based index of the tag. The event label adds one, so the tag at position 0 logs
     * "Top_Search_Seat_1".
     */
    final int position;

    HotWordClickListener(final SearchListener listener, 
            final HotWord word,
            final int position) {
        this.listener = listener;
        this.word = word;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        AppLogger.logAll("tv.setOnClickListener(new View.OnClickListener() { onClick");
        // The listener isn't null-checked here, so it must be non-null when the tag is tapped.
        listener.onKeywordSelected(word.getTitle());
        StatisticsUtils.logEvent(v.getContext(), StatisticsUtils.StatEvent.SearchPage,
                "Top_Search_Seat_" + (position + 1));
    }
}
