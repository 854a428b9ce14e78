/*
 * Click handler set on the action bar's back button in onCreate; a click finishes the podcast
 * activity.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.view.View;

/**
 * @desc 返回点击事件
 * 
 */
final class BackClickListener implements View.OnClickListener
{
	final PodcastActivity activity;
    public final void onClick(View view)
    {
    	activity.finish();
    }

    BackClickListener(PodcastActivity podcastactivity)
    {
        activity = podcastactivity;
    }
}
