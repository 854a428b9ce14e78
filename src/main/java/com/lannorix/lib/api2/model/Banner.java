/*
 * Mutable holder for one banner entry. Because content is typed Object, readers must check type
 * before casting content.
 */
package com.lannorix.lib.api2.model;

/**
 * 轮播图。type 1 专辑、2 节目、4 网页链接，content 为对应的 Album、Track 或链接
 */
public class Banner {

	private String title;
	private String imageUrl;
	private int type;
	/**
	 * Untyped. The caller picks the cast from type, and a cast chosen for the wrong type throws
	 * ClassCastException.
	 */
	private Object content;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}
}
