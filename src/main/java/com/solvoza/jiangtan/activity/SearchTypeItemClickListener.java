/*
 * Changes the search type from the action bar's type popup and, when there is text in the search
 * box, searches again with the new type. Positions 0, 1 and 2 map to types 0, 1 and 2. Each type
 * is logged under its own event name.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.widget.DTActionBar;

final class SearchTypeItemClickListener implements AdapterView.OnItemClickListener {
    final SearchableActivity activity;

    SearchTypeItemClickListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the chosen row before the position is mapped, so an out-of-range position is
        // still selected while the search uses type 0.
        this.activity.actionBar.setSelectedIndex(position);
        switch (position) {
            case 0:
                this.activity.searchType = 0;
                // Every branch resets the action bar's shared state in the same way after storing
                // the type.
                DTActionBar.resetState();
                StatisticsUtils.logEvent(this.activity, StatisticsUtils.StatEvent.SearchPage, "SearchAll");
                break;
            case 1:
                this.activity.searchType = 1;
                DTActionBar.resetState();
                StatisticsUtils.logEvent(this.activity, StatisticsUtils.StatEvent.SearchPage, "SearchAlbum");
                break;
            case 2:
                this.activity.searchType = 2;
                DTActionBar.resetState();
                StatisticsUtils.logEvent(this.activity, StatisticsUtils.StatEvent.SearchPage, "SearchTrack");
                break;
            // Any position past 2 behaves like position 0, setting type 0 and logging "SearchAll".
            default:
                this.activity.searchType = 0;
                DTActionBar.resetState();
                StatisticsUtils.logEvent(this.activity, StatisticsUtils.StatEvent.SearchPage, "SearchAll");
                break;
        }
        this.activity.actionBar.getPopupWindow().dismiss();
        // The keyword is re-read from the search box, so a search uses the text as it is now and
        // not a keyword saved earlier.
        this.activity.currentKeyword = this.activity.actionBar.getSearchText();
        // With a null or empty keyword only the type changes, and no request is sent.
        if (this.activity.currentKeyword != null && !this.activity.currentKeyword.isEmpty()) {
            this.activity.searchCurrentText();
        }
    }
}
