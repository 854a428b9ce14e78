/*
 * Handles clicks on a search-screen view with an empty body, so a click changes nothing.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class SearchNoOpClickListener implements View.OnClickListener {
    final SearchableActivity activity;

    SearchNoOpClickListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
