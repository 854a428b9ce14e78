/*
 * Mutable title and URL pair for one settings entry, set and read through plain accessors.
 */
package com.lannorix.lib.api2.model;

/**
 * 设置页的扩展项（标题 + 链接）
 */
public class SettingItem {

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
