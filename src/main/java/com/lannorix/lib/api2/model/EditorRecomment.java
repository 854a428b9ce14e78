/*
 * Same shape as Banner but with more type codes. Content is an Object that must be cast according
 * to type.
 */
package com.lannorix.lib.api2.model;

/**
 * 编辑推荐。type 1 专辑、2 节目、3 专题、4 网页链接、5 主播，content 为对应的对象或链接
 */
public class EditorRecomment {

	private String title;
	private String imageUrl;
	private int type;
	/**
	 * Untyped. A cast chosen for the wrong type code throws ClassCastException, for example
	 * treating a link string as an object when type is 4.
	 */
	private Object content;

	public String getTitle() {
		return title;
	}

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
