/*
 * Mutable pairing of a podcaster with that podcaster's album list, filled through setters.
 */
package com.lannorix.lib.api2.model;

import java.util.ArrayList;

/**
 * 主播主页：主播信息和他的专辑（每张专辑带最新节目）
 */
public class PodcasterCenter {

	private Podcaster user;
	/**
	 * Held by reference: setAlbumList does not copy the list.
	 */
	private ArrayList<Album> albumList;

	public Podcaster getUser() {
		return user;
	}

	public void setUser(Podcaster user) {
		this.user = user;
	}

	public ArrayList<Album> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(ArrayList<Album> albumList) {
		this.albumList = albumList;
	}
}
