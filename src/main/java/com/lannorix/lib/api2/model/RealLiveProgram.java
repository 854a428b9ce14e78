/*
 * Extends LiveProgram with string fields for a live state, current time, share URL, state image,
 * mini-player image and a third title, logo and URL. The state is a plain String to be compared
 * against the STATE_* constants, which are the digit strings 0, 1, 2 and 9.
 */
package com.lannorix.lib.api2.model;

public class RealLiveProgram extends LiveProgram{
	/**
	 * Stored as a String, so compare it with equals against the STATE_* constants, not with ==.
	 * Any other value is left uninterpreted here.
	 */
	String state;
	/**
	 * Kept as raw text; this class does no time parsing or formatting.
	 */
	String cur_time;
	String share_url;
	String state_image;
	String third_title;
	String third_logo;
	String third_url;
	/**
	 * Used only through its own getter and setter; nothing here derives it from the other image
	 * fields.
	 */
	String mini_player_image;

	public String getMini_player_image() {
		return mini_player_image;
	}

	public void setMini_player_image(String mini_player_image) {
		this.mini_player_image = mini_player_image;
	}

	public static final String STATE_WAITING = "0";//该节目未开始，不允许点击
	public static final String STATE_LIVE = "1";//该节目正在播放，允许直播，允许重播
	public static final String STATE_OVER = "2";//该节目已播放完毕，允许重播，不允许直播
	public static final String STATE_UN_CLEAR = "9";//状态不明，不允许点击

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCur_time() {
		return cur_time;
	}

	public void setCur_time(String cur_time) {
		this.cur_time = cur_time;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getState_image() {
		return state_image;
	}

	public void setState_image(String state_image) {
		this.state_image = state_image;
	}

	public String getThird_title() {
		return third_title;
	}

	public void setThird_title(String third_title) {
		this.third_title = third_title;
	}

	public String getThird_logo() {
		return third_logo;
	}

	public void setThird_logo(String third_logo) {
		this.third_logo = third_logo;
	}

	public String getThird_url() {
		return third_url;
	}

	public void setThird_url(String third_url) {
		this.third_url = third_url;
	}
}
