/*
 * Serializable tag-filter option. It holds a long id plus a string title, type and value, all set
 * through setters.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 子分类（标签筛选项）
 */
public class SubCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A long rather than an int, unlike Category's id, so ids above Integer.MAX_VALUE fit.
	 */
	private long id;
	private String title;
	private String type;
	private String value;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
