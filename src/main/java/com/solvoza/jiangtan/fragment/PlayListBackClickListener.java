/*
 * Handles the play list's back button by logging a "nav_back" event under "playlist page" and
 * popping the player activity's fragment back stack, rather than finishing the activity as the
 * play page's back button does.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class PlayListBackClickListener
	implements View.OnClickListener
{
	final PlayListFragment playListFragment;

	PlayListBackClickListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		EventTracker.logEvent(view.getContext(), "playlist page", "nav_back", null);
		playListFragment.playerActivity.getSupportFragmentManager().popBackStack();
	}
}
