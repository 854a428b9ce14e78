/*
 * Click handler for the back button on the single rank list screen's action bar; it finishes that
 * activity.
 */
package com.solvoza.jiangtan.modules.home.ranklist;

import android.view.View;

final class SingleRankBackListener implements View.OnClickListener {
    final SingleRankListActivity activity;

    SingleRankBackListener(SingleRankListActivity singleRankListActivity) {
        activity = singleRankListActivity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
