/*
 * Handles the play page's share button by logging a "share" event under "play page" and calling
 * the player activity's postShareTrack.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class ShareClickListener
	implements View.OnClickListener
{
	final PlayFragment playFragment;

	ShareClickListener(PlayFragment fragment)
	{
		playFragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		EventTracker.logEvent(view.getContext(), "play page", "share", null);
		playFragment.playerActivity.postShareTrack();
	}
}
