/*
 * Holds read-only live-program fields whose names match the JSON keys, so Gson fills them without
 * annotations. With private fields and no setters, values arrive only through reflection-based
 * parsing such as Gson.
 */
package com.lannorix.lib.api2.model;

/**
 * 直播节目（RealLiveProgram 的基类，Gson 按接口字段解析），时间为字符串
 */
public class LiveProgram {

	private int id;
	private String title;
	private String href; // 直播流地址
	private String image_url;
	private String background_image;
	private String start_time;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getHref() {
		return href;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getBackground_image() {
		return background_image;
	}

	public String getStart_time() {
		return start_time;
	}
}
