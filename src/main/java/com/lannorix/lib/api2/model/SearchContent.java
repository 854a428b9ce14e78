package com.lannorix.lib.api2.model;

import com.a.a.a.b_2;

import java.io.Serializable;

/**
 * 一条节目搜索结果：节目和所属专辑
 */
public class SearchContent implements Serializable {

	private static final long serialVersionUID = 1L;

	@b_2(a = "content")
	private Track content;
	@b_2(a = "album")
	private Album album;

	public Track getContent() {
		return content;
	}

	public Album getAlbum() {
		return album;
	}
}
