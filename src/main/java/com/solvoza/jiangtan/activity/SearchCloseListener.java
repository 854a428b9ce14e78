/*
 * Finishes SearchableActivity on click, which closes the search screen.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class SearchCloseListener implements View.OnClickListener {
    final SearchableActivity activity;

    SearchCloseListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
