/*
 * Mutable holder for one podcast home-page slot, filled through setters. Getters exist for title,
 * href and imageUrl.
 */
package com.lannorix.lib.api2.model;

/**
 * 电台首页的推荐位
 */
public class PodcastRecommend {

	private int id;
	private String title;
	private String subhead;
	/**
	 * A separate field from subhead; setSubhead and setSubTitle write different fields.
	 */
	private String subTitle;
	private String href; // 跳转链接
	private String imageUrl;
	private String itemValue;
	private int type;
	/**
	 * Kept as a raw int. setIsFixed stores any value without a range check.
	 */
	private int isFixed;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubhead(String subhead) {
		this.subhead = subhead;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIsFixed(int isFixed) {
		this.isFixed = isFixed;
	}
}
