/*
 * Mutable holder for one search response. It keeps a count and a ResultList for each of albums,
 * tracks and podcasters, plus an untyped intervention list. The counts are stored apart from the
 * lists, so a count can differ from its list's size.
 */
package com.lannorix.lib.api2.model;

import java.util.List;

/**
 * 搜索结果（/search/*）：专辑、节目、主播三段分页列表和运营干预的条目
 */
public class SearchList {

	private int albumCount;
	private ResultList<Album> albumList;
	private int trackCount;
	private ResultList<Track> trackList;
	private int podcasterCount;
	private ResultList<Podcaster> podcasterList;
	private int interventionCount;
	/**
	 * The elements are plain Object, so readers cast each entry themselves.
	 */
	private List<Object> interventionList;

	public int getAlbumCount() {
		return albumCount;
	}

	public void setAlbumCount(int albumCount) {
		this.albumCount = albumCount;
	}

	public ResultList<Album> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(ResultList<Album> albumList) {
		this.albumList = albumList;
	}

	public int getTrackCount() {
		return trackCount;
	}

	public void setTrackCount(int trackCount) {
		this.trackCount = trackCount;
	}

	public ResultList<Track> getTrackList() {
		return trackList;
	}

	public void setTrackList(ResultList<Track> trackList) {
		this.trackList = trackList;
	}

	public void setPodcasterCount(int podcasterCount) {
		this.podcasterCount = podcasterCount;
	}

	public void setPodcasterList(ResultList<Podcaster> podcasterList) {
		this.podcasterList = podcasterList;
	}

	public void setInterventionCount(int interventionCount) {
		this.interventionCount = interventionCount;
	}

	public void setInterventionList(List<Object> interventionList) {
		this.interventionList = interventionList;
	}

	/**
	 * Returns false when no album list was set; otherwise it returns the list's own hasNext flag.
	 */
	public boolean hasNextAlbum() {
		return albumList != null && albumList.hasNext();
	}

	/**
	 * Uses the same null check for tracks. A trackList set with hasNext true gives true, and a
	 * null trackList gives false.
	 */
	public boolean hasNextTrack() {
		return trackList != null && trackList.hasNext();
	}
}
