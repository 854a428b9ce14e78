package com.solvoza.lib.player;

import android.content.Context;

import com.solvoza.jiangtan.business.playback.PlaybackQueue;

public abstract interface PlayerEngine {

	/**
	 * test if player is able to control playback
	 * 
	 * @return true : player ready; false : not available, need initialize
	 *         PlayerEngineImpl
	 */
	boolean isPlayerReady();

	/**
	 * stop playback and release resources
	 */
	void stop();

	/**
	 * pause PlayerEngineImpl hold resources
	 */
	void pause();

	/**
	 * continue playing
	 */
	void play();

	/**
	 * play the next track if possible, otherwise
	 * @see PlayerListener#onEdgeReached(com.solvoza.lib.player.PlayerListener.Edge)
	 * 	is called with PlayerListener.Edge.TOP
	 */
	void playNext();

	/**
	 * play the previous track if possible, otherwise
	 * 	@see PlayerListener#onEdgeReached(com.solvoza.lib.player.PlayerListener.Edge) 
	 * 	is called with PlayerListener.Edge.BOTTOM
	 */
	void playPrevious();

	void setListener(PlayerListener playerListener);

	int getPlaybackSeconds();

	int getDuration();

	boolean isLocalPlayback();

	boolean isStreamMode();

	int getPlayMode();

	PlaybackQueue getPlaylist();

	void setPlaylist(PlaybackQueue pq);

	boolean isPreparing();

	boolean isPlaying();

	void setResumeSeconds(int secs);

	void seekForward(int millis);

	void seekBackward(int millis);

	void seekTo(int position);

	void setContext(Context context);

}
