package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.lib.ApiConfigImpl;

/**
 * Retry from the no-network view of the podcast station: shows the spinner again and repeats the
 * home request, whose answer goes to the activity's homeCallback.
 */
final class PodcastRecommendCallbackAlt implements View.OnClickListener {
    final PodcastActivity activity;

    PodcastRecommendCallbackAlt(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.INVISIBLE);
        ApiConfigImpl.getClient().fetchRadioIndex(activity, activity.homeCallback);
    }
}
