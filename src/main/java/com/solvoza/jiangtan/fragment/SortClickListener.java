/*
 * Handles the sort button in the play list. It logs a "sorting" event, asks PlayerController to
 * play the current album in reverse sequence with the queue's play mode, and toggles
 * subscriptionState. In play mode 0 it also reloads the album's current page.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.lib.util.PlayerController;

final class SortClickListener
	implements View.OnClickListener
{
	final PlayListFragment playListFragment;

	SortClickListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		EventTracker.logEvent(view.getContext(), "playlist page", "sorting", null);
		PlaybackQueue playbackqueue;
		if(playListFragment.playbackManager != null)
			playbackqueue = playListFragment.playbackManager.getPlaylist();
		else
			playbackqueue = null;
		if(playListFragment.currentAlbum != null && playbackqueue != null)
			PlayerController.playReverseSequence(playListFragment.currentAlbum.getId(), playbackqueue.getPlayMode());
		PlayListFragment playlistfragment = playListFragment;
		int i;
		// Any nonzero value becomes 0 and 0 becomes 1, so the field flips between two states on
		// each click.
		if(playlistfragment.subscriptionState == 0)
			i = 1;
		else
			i = 0;
		playlistfragment.subscriptionState = i;
		if(playListFragment.currentAlbum != null && playbackqueue != null && playbackqueue.getPlayMode() == 0)
			playListFragment.requestPage(playListFragment.currentAlbum.getCurrentPage());
	}
}
