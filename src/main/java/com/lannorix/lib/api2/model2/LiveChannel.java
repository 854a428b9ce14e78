/*
 * Serializable live channel that Gson fills from JSON keys matching the field names, read through
 * getters. A detail object can be attached afterwards.
 */
package com.lannorix.lib.api2.model2;

import java.io.Serializable;

/**
 * 直播频道（/live/list，Gson 按接口字段解析）。type 为字符串，如 "4"、"6"
 */
public class LiveChannel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String type;
	private String image_url;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * A String, so compare it with equals("4") rather than ==.
	 */
	public String getType() {
		return type;
	}

	public String getImage_url() {
		return image_url;
	}

	/**
	 * 详情由客户端另行请求后挂上，不随频道序列化
	 */
	private transient LiveDetail liveDetail;

	/**
	 * Both Gson and Java serialization skip the transient field, so a deserialized channel has a
	 * null detail until this method is called.
	 */
	public void setLiveDetail(LiveDetail liveDetail) {
		this.liveDetail = liveDetail;
	}
}
