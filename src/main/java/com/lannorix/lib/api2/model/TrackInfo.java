/*
 * Mutable holder for one track-detail response. It bundles the track with its album, its podcaster
 * and a page of comments.
 */
package com.lannorix.lib.api2.model;

/**
 * 节目详情：节目、所属专辑、主播和最新评论
 */
public class TrackInfo {

	private Track track;
	private Album album;
	private Podcaster podcaster;
	/**
	 * A ResultList, so the comments arrive with paging data. Its hasNext tells whether more
	 * comments exist beyond this page.
	 */
	private ResultList<UserComment> commentList;

	public Track getTrack() {
		return track;
	}

	public void setTrack(Track track) {
		this.track = track;
	}

	public Album getAlbum() {
		return album;
	}

	public void setAlbum(Album album) {
		this.album = album;
	}

	public Podcaster getPodcaster() {
		return podcaster;
	}

	public void setPodcaster(Podcaster podcaster) {
		this.podcaster = podcaster;
	}

	public ResultList<UserComment> getCommentList() {
		return commentList;
	}

	public void setCommentList(ResultList<UserComment> commentList) {
		this.commentList = commentList;
	}
}
