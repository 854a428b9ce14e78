/*
 * Click handler for the close image inside the tag popup; a click dismisses that popup and leaves
 * the current page as it is.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.view.View;

final class ClosePopupListener implements View.OnClickListener
{

    public final void onClick(View view)
    {
        activity.tagPopup.dismiss();
    }
    
    final PodcastActivity activity;

    ClosePopupListener(PodcastActivity podcastactivity)
    {
        super();
    	activity = podcastactivity;
    }
}
