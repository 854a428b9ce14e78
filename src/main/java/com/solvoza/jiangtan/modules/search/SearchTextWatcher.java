/*
 * Reacts to typing in the search box. Unless the activity is setting the text itself, it brings
 * back the start fragment and requests suggestions for non-empty text. After each change it shows
 * either the front page or the clear button.
 */
package com.solvoza.jiangtan.modules.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // updatingSearchText marks text set by code, which must not start a suggestion query.
        if (activity.updatingSearchText) {
            return;
        }
        if (!activity.startFragment.isVisible()) {
            activity.switchFragment(activity.startFragment);
        }
        View currentFocus = activity.actionBar.findFocus();
        // Only text in a focused EditText within the action bar triggers queries.
        if (!(currentFocus instanceof EditText)) {
            return;
        }
        if (!TextUtils.isEmpty(s.toString())) {
            activity.queryKeyword(s.toString());
        } else {
            // An empty box passes null to the suggestion list.
            activity.startFragment.showSuggestions(null);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            activity.startFragment.showFrontPage();
        } else {
            activity.actionBar.showSearchClear();
        }
    }
}
