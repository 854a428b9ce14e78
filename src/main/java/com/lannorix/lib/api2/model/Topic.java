/*
 * Serializable holder for one topic: its ids, counts, text and image URL. All are set and read
 * through plain accessors with no checks.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 专题
 */
public class Topic implements Serializable {

	/**
	 * Fixed, so serialized topics stay readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * There is no equals override, so two Topic objects with the same id are still different
	 * objects to collections.
	 */
	private int id;
	/**
	 * A single album id, kept apart from albumCount; setting one never changes the other.
	 */
	private int albumId;
	private int albumCount; // 专辑数
	private String title;
	private String description;
	private String imageUrl;
	private int commentCount; // 评论数
	private int subscribeCount; // 关注数

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAlbumId() {
		return albumId;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public int getAlbumCount() {
		return albumCount;
	}

	public void setAlbumCount(int albumCount) {
		this.albumCount = albumCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getSubscribeCount() {
		return subscribeCount;
	}

	public void setSubscribeCount(int subscribeCount) {
		this.subscribeCount = subscribeCount;
	}
}
