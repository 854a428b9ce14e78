/*
 * Events the player reports to the app; onError's result becomes the native error listener's
 * return value.
 */
package com.solvoza.dplayer;

public interface PlaybackCallback {
	void onPlaying();
	void onSeeking();
	void onSeekCompleted();
	void onProgress(MediaItem item, long pos);
	void onCompleted();
	boolean onError(int errorCode);
	void onBufferingUpdate(int percent);
	void onPreparing();
	void onPaused();
}
