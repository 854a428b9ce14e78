/*
 * Click handler for the slide-down arrow; it opens the tag popup just below the action bar.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.view.View;

final class TagButtonClickListener implements View.OnClickListener
{

    public final void onClick(View view)
    {
    	activity.tagPopup.showAsDropDown(activity.actionBar);
    }
    
	final PodcastActivity activity;

    TagButtonClickListener(PodcastActivity podcastactivity)
    {
        super();
    	activity = podcastactivity;
    }
}
