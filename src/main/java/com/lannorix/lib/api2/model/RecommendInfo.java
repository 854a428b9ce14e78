package com.lannorix.lib.api2.model;

import com.a.a.a.b_2;

/**
 * 推荐条目：专辑、最新节目和主播
 */
public class RecommendInfo {

	@b_2(a = "album")
	private Album album;
	@b_2(a = "content")
	private Track track;
	@b_2(a = "podcast")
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
