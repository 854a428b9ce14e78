/*
 * Holder for a system message sender's name and image URL, written only through setters.
 */
package com.lannorix.lib.api2.model;

/**
 * 系统消息的发布者
 */
public class SystemUserInfo {

	private String name;
	private String imageUrl;

	public void setName(String name) {
		this.name = name;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
