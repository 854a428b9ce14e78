/*
 * Watches the search box text and asks the server for suggestions as the user types. A change made
 * right after a listener set the searching flag clears the suggestion adapter instead.
 */
package com.solvoza.jiangtan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.solvoza.lib.ApiConfigImpl;

final class SearchTextWatcher implements TextWatcher {
    final SearchableActivity activity;

    SearchTextWatcher(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or whitespace-only text leaves the suggestions as they are.
        if (!s.toString().trim().isEmpty()) {
            if (this.activity.searching) {
                this.activity.actionBar.setSearchAdapter((ArrayAdapter) null);
            } else if (before != count) {
                ApiConfigImpl.getClient().fetchSearchSuggest(this.activity, s.toString(), new SearchSuggestResultCallback(this));
            }
        }
        // Reset after every change, so the searching flag covers only the one text change that
        // follows the listener that set it.
        this.activity.searching = false;
    }

    @Override
    public void afterTextChanged(Editable e) {
    }
}
