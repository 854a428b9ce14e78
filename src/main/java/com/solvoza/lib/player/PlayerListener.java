package com.solvoza.lib.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

/***
 * <p>Player event listener</p>
 * All event come from  PlayerEngine
 *
 */
public interface PlayerListener {

	/***
	 * Notify user player already start player new track.
	 * @param track
	 */
	void onTrackStart(Track track);

	/***
	 * Notify user player already play to a new position.
	 * @param mCurrentTrack
	 * @param seconds current playback position in seconds
	 */
	void onPositionUpdate(Track mCurrentTrack, int seconds);

	/***
	 * Notify user of a playback error.
	 * @param track
	 */
	void onPlayError(Track track, int arg, int extra);

	/***
	 * Notify user on album switch
	 * @param previousTrack
	 * @param album 
	 */
	void onAlbumSwitch(Track previousTrack, Album album);

	/***
	 * Notify user on track player
	 * @param previousTrack
	 * @param currentTrack
	 */
	void onTrackSwitch(Track previousTrack, Track currentTrack);

	/***
	 * Notify user the start or the end of the playlist is reached
	 * @param edge
	 */
	void onEdgeReached(Edge edge);

	/***
	 * Notify user player can play  .
	 */
	boolean canPlay();

	/***
	 * Notify user there is no playlist to play
	 */
	void onNoPlaylist();

	/***
	 * After onTrackStop, player will be release . User must re-built  player if player need continually play.
	 * @param track
	 */
	void onTrackStop(Track track);

	/**
	 * fired when buffer update
	 * @param track 
	 * @param percentage
	 */
	void onBufferUpdate(Track track, int percentage);

	/***
	 * Notify user player is buffering .
	 */
	void onBuffering();

	/***
	 * Notify user track  is paused .
	 * @param track
	 */
	void onTrackPause(Track track);

	/***
	 * Notify user track  is finished
	 * @param track
	 */
	void onTrackFinish(Track track);

	/***
	 * Notify user track  is prepared
	 * @param track
	 */
	void onTrackPrepared(Track track);

	public enum Edge {
		TOP,
		BOTTOM
	}
}
