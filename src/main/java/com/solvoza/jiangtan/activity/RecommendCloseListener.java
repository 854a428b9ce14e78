/*
 * Closes the recommendation screen by finishing RecommendActivity when its view is clicked.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class RecommendCloseListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendCloseListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
