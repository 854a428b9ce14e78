/*
 * Mutable pair of a share type code and its text, set and read through plain accessors.
 */
package com.lannorix.lib.api2.model;

/**
 * 分享文案，type 区分分享场景
 */
public class ShareContent {

	private int type;
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
