/*
 * Serializable user profile whose fields mostly use the JSON key names, filled through setters.
 * Flags such as is_v, is_podcaster and is_followed are ints, not booleans. Only some fields have
 * getters.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 用户信息，字段与接口同名
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed, so persisted profiles stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String userName; // 用户名
	private String real_name; // 昵称
	/**
	 * Any other int is stored as given; setSex does no range check.
	 */
	private int sex; // 0 女 1 男
	private String image_url; // 头像
	/**
	 * Not transient, so it is written out with the profile whenever a UserInfo is serialized.
	 */
	private String user_key; // 登录凭证
	/**
	 * Kept as an int flag rather than a boolean, and written only through its setter.
	 */
	private int is_v; // 是否v认证
	private int is_podcaster; // 是否主播
	private int is_followed; // 是否已关注
	/**
	 * An int, so counts above Integer.MAX_VALUE cannot be held.
	 */
	private int followed_num; // 粉丝数
	private String qq;
	private String mobile;
	private String signature; // 签名
	private String platform; // 注册平台
	private String email;
	private String wechat_id;
	/**
	 * Numeric, while car_name beside it is text; the two are set independently.
	 */
	private int car_model;
	private String car_name;
	/**
	 * Kept as text, with no date parsing or validation.
	 */
	private String birthday;
	private String car_mac;
	private String open_platform; // 第三方登录平台

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getImage_url() {
		return image_url;
	}

	/**
	 * 更新资料时回传的头像地址，即 image_url 本身
	 */
	public String getRealImageUrl() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

	public void setIs_v(int is_v) {
		this.is_v = is_v;
	}

	public void setIs_podcaster(int is_podcaster) {
		this.is_podcaster = is_podcaster;
	}

	public void setIs_followed(int is_followed) {
		this.is_followed = is_followed;
	}

	public void setFollowed_num(int followed_num) {
		this.followed_num = followed_num;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWechat_id(String wechat_id) {
		this.wechat_id = wechat_id;
	}

	public void setCar_model(int car_model) {
		this.car_model = car_model;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCar_mac(String car_mac) {
		this.car_mac = car_mac;
	}

	public String getOpen_platform() {
		return open_platform;
	}

	public void setOpen_platform(String open_platform) {
		this.open_platform = open_platform;
	}
}
