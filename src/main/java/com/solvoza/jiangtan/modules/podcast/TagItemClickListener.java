/*
 * Click handler for items in the tag popup: it closes the popup and smoothly scrolls the pager to
 * the index stored as the clicked view's tag.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.view.View;

final class TagItemClickListener implements View.OnClickListener
{

    public final void onClick(View view)
    {
    	activity.tagPopup.dismiss();
        int i = ((Integer)view.getTag()).intValue();
        activity.viewPager.setCurrentItem(i, true);
    }
    
    final PodcastActivity activity;

    TagItemClickListener(PodcastActivity podcastactivity)
    {
        super();
    	activity = podcastactivity;
    }
}
