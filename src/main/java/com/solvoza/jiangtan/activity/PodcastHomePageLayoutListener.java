/*
 * Runs on every global layout of the podcaster home page and decides whether the description
 * toggle is shown.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.view.ViewTreeObserver;

final class PodcastHomePageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PodcastHomePageActivity activity;

    PodcastHomePageLayoutListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // More than 3 rendered lines, say 5, shows the toggle and collapses the text. Otherwise
        // the toggle shows only once hasLoaded is set.
        if (activity.descriptionText.getLineCount() > 3) {
            activity.descriptionToggle.setVisibility(View.VISIBLE);
            PodcastHomePageActivity.collapseDescription(activity);
        } else if (activity.hasLoaded) {
            activity.descriptionToggle.setVisibility(View.VISIBLE);
        } else {
            activity.descriptionToggle.setVisibility(View.GONE);
        }

    }

}
