package com.lannorix.lib.api2.model;

import com.a.a.a.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * 一条专辑搜索结果：专辑和命中的节目
 */
public class SearchAlbum implements Serializable {

	private static final long serialVersionUID = 1L;

	@b_2(a = "album")
	private Album album;
	@b_2(a = "content_list")
	private List<Track> contentList;

	public Album getAlbum() {
		return album;
	}

	public List<Track> getContentList() {
		return contentList;
	}
}
