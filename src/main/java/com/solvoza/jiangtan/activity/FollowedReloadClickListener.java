/*
 * A reload click on the followed screen does one thing: it calls showLoading() on
 * FollowedActivity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class FollowedReloadClickListener implements View.OnClickListener {

    FollowedReloadClickListener(FollowedActivity activity) {
        this.activity = activity;
    }
    
    private final FollowedActivity activity;

    @Override
    public void onClick(View v) {
        activity.showLoading();
    }
}
