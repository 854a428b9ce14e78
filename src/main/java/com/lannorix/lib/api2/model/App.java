/*
 * Serializable value holder for one recommended app. It is filled through setters and read through
 * getters, with appType readable through getAppType.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 推荐应用
 */
public class App implements Serializable {

	/**
	 * Fixed, so serialized instances stay readable after compatible field changes instead of
	 * failing on a computed version mismatch.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String content; // 描述
	private String imageUrl;
	private String installAddress; // 下载地址
	private int appType; // 1 为本应用（升级包），其它为推荐的第三方应用

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getInstallAddress() {
		return installAddress;
	}

	public void setInstallAddress(String installAddress) {
		this.installAddress = installAddress;
	}

	public int getAppType() {
		return appType;
	}
}
