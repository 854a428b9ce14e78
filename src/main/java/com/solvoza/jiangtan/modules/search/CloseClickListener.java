/*
 * Finishes the search activity when its view is clicked, which closes the search screen.
 */
package com.solvoza.jiangtan.modules.search;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final SearchActivity activity;

    CloseClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
