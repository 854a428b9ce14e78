/*
 * Click handler for the back button on the tabbed rank screen's action bar; it finishes that
 * activity.
 */
package com.solvoza.jiangtan.modules.home.ranklist;

import android.view.View;

final class RankPagesBackListener implements View.OnClickListener {
    final RankListPagesActivity activity;

    RankPagesBackListener(RankListPagesActivity rankListPagesActivity) {
        activity = rankListPagesActivity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
