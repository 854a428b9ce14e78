/*
 * Read-only podcaster record. Fields have getters and no setters, so unfilled ints stay 0 and
 * strings stay null.
 */
package com.lannorix.lib.api2.model2;

/**
 * 主播（Gson 按接口字段解析）
 */
public class PodCast {

	private int id;
	private String real_name;
	private String image_url;
	private int is_v; // 是否v认证
	private int followed_num; // 粉丝数

	public int getId() {
		return id;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getImage_url() {
		return image_url;
	}

	public int getIs_v() {
		return is_v;
	}

	public int getFollowed_num() {
		return followed_num;
	}
}
