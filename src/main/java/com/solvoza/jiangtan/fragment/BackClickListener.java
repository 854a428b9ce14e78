/*
 * Handles the play page's back button by logging a "nav_back" event under "play page" and then
 * finishing the hosting player activity.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class BackClickListener
	implements View.OnClickListener
{
	final PlayFragment playFragment;

	BackClickListener(PlayFragment fragment)
	{
		playFragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		EventTracker.logEvent(view.getContext(), "play page", "nav_back", null);
		playFragment.playerActivity.finish();
	}
}
