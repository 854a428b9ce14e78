/*
 * Starts loading the podcast page on tap. It shows the progress bar over hidden content. It then
 * searches by the current tag at pageIndex when a tag is set, or fetches the station index
 * otherwise.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.lib.ApiConfigImpl;

final class PodcastPlayClickListener implements View.OnClickListener {
    final PodcastActivity activity;

    PodcastPlayClickListener(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.INVISIBLE);
        if (null != activity.podcastTag) {
            activity.searchTagView.setText(activity.podcastTag.getName());
            activity.searchTagView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.INVISIBLE);
            // Results go to listCallback for a tag search and to homeCallback for the index.
            ApiConfigImpl.getClient().searchTag(activity, activity.listCallback, activity.pageIndex, activity.podcastTag.getId());
        } else {
            ApiConfigImpl.getClient().fetchRadioIndex(activity, activity.homeCallback);
        }
    }
}
