/*
 * Turns the keyboard's action key into a search. For any of the listed IME actions, it trims the
 * box text, asks the activity to search with it and logs a search-button event. Returning true
 * marks the action as handled; other action ids return false and get the editor's default
 * handling.
 */
package com.solvoza.jiangtan.modules.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean processed = false;
        switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:
        case EditorInfo.IME_ACTION_DONE:
        case EditorInfo.IME_ACTION_NEXT:
        case EditorInfo.IME_ACTION_SEND:
        case EditorInfo.IME_ACTION_GO:
        // IME_NULL is the id reported for Enter on a hardware keyboard, and event then holds that
        // key event.
        case EditorInfo.IME_NULL:
            // A key event arrives for both down and up; search only on key down and consume the rest.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                processed = true;
                break;
            }
            // Trimming means "  cats " searches for "cats", and an all-space entry searches for
            // "".
            String keyword = v.getText().toString().trim();
            activity.performSearch(keyword);
            StatisticsUtils.logEvent(activity.actionBar.getContext(),
                    StatisticsUtils.StatEvent.SearchPage, "Search_Button");
            processed = true;
            break;
        default:
            break;
        }
        return processed;
    }
}
