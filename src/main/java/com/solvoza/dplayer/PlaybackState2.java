package com.solvoza.dplayer;

/**
 * A player of one MediaItem at a time, as DMediaPlayer implements it and the controllers drive it.
 * getState() returns one of the PlaybackStateKind values.
 */
public interface PlaybackState2 {

	/**
	 * Engine states. STOPPED is also the state before anything was loaded and after a release;
	 * play() then loads the current item again.
	 */
	public static final class PlaybackStateKind {
		public static final int STOPPED = 0;
		public static final int PREPARING = 1;
		public static final int PLAYING = 2;
		public static final int PAUSED = 3;
	}

	long getDuration();

	int getState();

	MediaItem getCurrentItem();

	void load(MediaItem item);

	void play();

	void stop();

	void seekTo(long ms);

	void pause();

	void setAutoPlay(boolean value);

	boolean isAutoPlay();

	void setCallback(PlaybackCallback callback);
}
