/*
 * Serializable search hit that pairs a track with its album. Gson fills both from the
 * SerializedName keys, and no setters exist.
 */
package com.lannorix.lib.api2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 一条节目搜索结果：节目和所属专辑
 */
public class SearchContent implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("content")
	private Track content;
	@SerializedName("album")
	private Album album;

	public Track getContent() {
		return content;
	}

	public Album getAlbum() {
		return album;
	}
}
