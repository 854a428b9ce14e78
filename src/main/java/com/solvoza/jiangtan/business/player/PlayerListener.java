/*
 * Callback contract for player events. PlayerController2 reports to a single instance,
 * PlayerEventDispatcher replays each event to many, and EmptyPlayerListener supplies empty
 * defaults.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

public interface PlayerListener {
	/**
	 * oldAlbum is null when PlayerController2 sends this; onTrackChanged gets a null oldTrack the
	 * same way.
	 */
	public void onAlbumChanged(Album oldAlbum, Album newAlbum);

	public void onStatusChanged(int state);

	/**
	 * Callers pass the player error code, and 0 as extra.
	 */
	public void onPlayError(Track track, int errorCode, int extra);

	public void onTrackChanged(Track oldTrack, Track newTrack);

	public void  onTimeUpdated(Track track, long time);

	public void onTrackProgress(Track track, int progress);

	public void onTrackStarted(Track track);

	public void onTrackPaused(Track track);

	public void onTrackCompleted(Track track);

	public void onPlaybackStopped();

	public void onPlaybackResumed();

	public void onPlaybackEnded();
}
