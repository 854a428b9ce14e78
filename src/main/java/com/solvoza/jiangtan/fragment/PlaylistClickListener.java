/*
 * Handles the play page's playlist button by logging a "playlist" event under "play page" and,
 * unless the fragment is detached, asking the player activity to show the play list.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class PlaylistClickListener
	implements View.OnClickListener
{
	final PlayFragment playFragment;

	PlaylistClickListener(PlayFragment fragment)
	{
		playFragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		EventTracker.logEvent(view.getContext(), "play page", "playlist", null);
		if(!playFragment.isDetached())
			playFragment.playerActivity.showPlayList();
	}
}
