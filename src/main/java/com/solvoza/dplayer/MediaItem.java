/*
 * Holds one playable source and its saved playback position, in milliseconds.
 */
package com.solvoza.dplayer;

final public class MediaItem {
	public long position = 0;
	public String url;
	public long duration;
	public boolean resumable = true;

}
