/*
 * Serializable holder for a single comment: its id, its text, its creation time as text, and two
 * flags, all set through setters.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 一条评论
 */
public class Comment implements Serializable {

	/**
	 * Fixed, so serialized comments stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String content;
	/**
	 * Kept exactly as the text that was set. No date parsing happens here.
	 */
	private String createdTime; // 发表时间
	private boolean owner; // 是否本人的评论
	private boolean hasRead; // 是否已读

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}
}
