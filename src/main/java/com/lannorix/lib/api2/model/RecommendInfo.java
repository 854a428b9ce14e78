/*
 * Read-only after Gson parsing. The album, track and podcaster come from the JSON keys named in
 * SerializedName.
 */
package com.lannorix.lib.api2.model;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐条目：专辑、最新节目和主播
 */
public class RecommendInfo {

	@SerializedName("album")
	private Album album;
	/**
	 * The JSON key is content, not track.
	 */
	@SerializedName("content")
	private Track track;
	@SerializedName("podcast")
	private Podcaster podcaster;

	public Album getAlbum() {
		return album;
	}

	public Track getTrack() {
		return track;
	}

	public Podcaster getPodcaster() {
		return podcaster;
	}
}
