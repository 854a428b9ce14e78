/*
 * Click handler with an empty body, so a view given it takes the tap without any effect.
 */
package com.solvoza.jiangtan.modules.search;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final SearchActivity activity;

    NoOpClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View v) {
    }
}
