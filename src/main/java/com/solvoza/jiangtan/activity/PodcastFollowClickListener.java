/*
 * Handles taps on the podcaster follow toggle. A logged-in user's tap is logged and sent to follow
 * or unfollow, depending on the toggle's new state. A logged-out user gets the toggle reset and is
 * sent to the login guide.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;

final class PodcastFollowClickListener implements View.OnClickListener {
    final PodcastHomePageActivity activity;

    PodcastFollowClickListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (LannoRixApplication.getInstance().isLoggedIn()) {
            // The toggle flips before this listener runs (as in PlayFragment.toggleFollow): checked
            // now means the tap asked to follow.
            if (activity.followButton.isChecked()) {
                EventTracker.logEvent(v.getContext(), "personal podcast", "follow", null);
                PodcastHomePageActivity.follow(activity, activity.followButton);
            } else {
                EventTracker.logEvent(v.getContext(), "personal podcast", "unfollow", null);
                PodcastHomePageActivity.unfollow(activity, activity.followButton);
            }
        } else {
            // Unchecking undoes this tap's flip, because no follow request is sent without a
            // login. 50001 is the request code passed to the login guide.
            activity.followButton.setChecked(false);
            LoginGuideActivity.launch(activity, 50001);
        }
    }
}
