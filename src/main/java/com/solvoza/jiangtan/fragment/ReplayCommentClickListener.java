/*
 * Opens the reply screen for a comment on the play page. A click passes the fragment, its current
 * track and the comment captured at construction to TrackCommentActivity.startReply, then logs a
 * "replay_comments" event.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserComment;
import com.solvoza.jiangtan.activity.TrackCommentActivity;

final class ReplayCommentClickListener implements View.OnClickListener
{
	final PlayFragment playFragment;
	final UserComment comment;

	ReplayCommentClickListener(PlayFragment fragment, UserComment userComment)
	{
		playFragment = fragment;
		comment = userComment;
	}

	@Override
	public final void onClick(View view)
	{
		Track track = playFragment.getCurrentTrack();
		TrackCommentActivity.startReply(playFragment, track, comment);
		com.lannorix.statistics.EventTracker.logEvent(view.getContext(), "play page", "replay_comments", null);
	}
}
