/*
 * Serializable holder for one comment with its context, filled and read through plain accessors.
 * Each of the six parts is set on its own and stays null until it is set.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 用户评论：评论本身、被回复的评论、评论者、被回复者，以及评论所在的专辑和节目
 */
public class UserComment implements Serializable {

	/**
	 * Serializing a UserComment also serializes every non-null nested object. Each nested type
	 * must therefore be Serializable, or writing fails with NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The comment itself. The reply target and its author sit in fromComment and criticInfo.
	 */
	private Comment comment;
	private Comment fromComment; // 被回复的评论
	private UserInfo userInfo; // 评论者
	private UserInfo criticInfo; // 被回复的用户
	private Album album;
	private Track track;

	public Comment getComment() {
		return comment;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

	public Comment getFromComment() {
		return fromComment;
	}

	public void setFromComment(Comment fromComment) {
		this.fromComment = fromComment;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UserInfo getCriticInfo() {
		return criticInfo;
	}

	public void setCriticInfo(UserInfo criticInfo) {
		this.criticInfo = criticInfo;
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
