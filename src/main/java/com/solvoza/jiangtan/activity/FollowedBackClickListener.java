package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * Despite the name, a click reloads the list and does not close the page.
 */
final class FollowedBackClickListener implements View.OnClickListener {

    FollowedBackClickListener(FollowedActivity activity) {
        this.activity = activity;
    }
    
    private final FollowedActivity activity;

    @Override
    public void onClick(View v) {
        activity.showLoading();
    }
}
