/*
 * Retry action for the activity's empty-state view: it shows the loading state again and
 * re-requests the tag list.
 */
package com.solvoza.jiangtan.modules.podcast;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class ActivityRetryListener implements DoneCallback
{
	final PodcastActivity activity;
	ActivityRetryListener(PodcastActivity podcastactivity)
    {
        super();
		activity = podcastactivity;
    }
    public final void onDone()
    {
    	activity.emptyView.showLoading();
    	activity.loadTags();
    }

}
