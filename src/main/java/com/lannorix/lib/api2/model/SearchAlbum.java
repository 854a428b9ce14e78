/*
 * Serializable search hit that pairs an album with the tracks that matched. It is read-only after
 * Gson fills it through the SerializedName keys.
 */
package com.lannorix.lib.api2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一条专辑搜索结果：专辑和命中的节目
 */
public class SearchAlbum implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("album")
	private Album album;
	/**
	 * The JSON key content_list maps to the track list.
	 */
	@SerializedName("content_list")
	private List<Track> contentList;

	public Album getAlbum() {
		return album;
	}

	public List<Track> getContentList() {
		return contentList;
	}
}
