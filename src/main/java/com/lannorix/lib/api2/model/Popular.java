/*
 * Mutable triple tying a user to an album and a track through plain accessors. Each part stays
 * null until it is set.
 */
package com.lannorix.lib.api2.model;

/**
 * 大家都在听：用户、专辑和所听的节目
 */
public class Popular {

	private UserInfo user;
	private Album album;
	private Track track;

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public Album getAlbum() {
		return album;
	}

	public void setAlbum(Album album) {
		this.album = album;
	}

	public Track getTrack() {
		return track;
	}

	public void setTrack(Track track) {
		this.track = track;
	}
}
