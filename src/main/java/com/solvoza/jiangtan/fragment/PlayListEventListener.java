/*
 * Keeps the play list in step with playback events. Each track start, pause, stop, finish or
 * switch only redraws the track adapter, so row states follow the player. When there is no
 * playlist, it reloads the list through refresh2 if the play mode is 1 or the activity's album
 * differs from the one shown, and then updates the header for that album.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;

final class PlayListEventListener extends com.solvoza.lib.player.TrackListenerAdapter
{
	final PlayListFragment playListFragment;

	PlayListEventListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void onNoPlaylist()
	{
		super.onNoPlaylist();
		Album album = playListFragment.playerActivity.getCurrentAlbum();
		// With no current album in the activity, neither the list nor the header changes.
		if(album != null)
		{
			PlaybackQueue playbackqueue;
			if(playListFragment.playbackManager != null)
				playbackqueue = playListFragment.playbackManager.getPlaylist();
			else
				playbackqueue = null;
			// Without a queue the mode defaults to 1, which always forces the refresh below.
			int i;
			if(playbackqueue != null)
				i = playbackqueue.getPlayMode();
			else
				i = 1;
			if(i == 1 || !album.equals(playListFragment.currentAlbum))
				playListFragment.refresh2();
			playListFragment.updateHeader(album);
		}
	}

	@Override
	public final void onTrackFinish(Track track)
	{
		super.onTrackFinish(track);
		playListFragment.trackAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onTrackPause(Track track)
	{
		super.onTrackPause(track);
		playListFragment.trackAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onTrackStart(Track track)
	{
		super.onTrackStart(track);
		playListFragment.trackAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onTrackStop(Track track)
	{
		super.onTrackStop(track);
		playListFragment.trackAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onTrackSwitch(Track oldTrack, Track newTrack)
	{
		super.onTrackSwitch(oldTrack, newTrack);
		playListFragment.trackAdapter.notifyDataSetChanged();
	}
}
