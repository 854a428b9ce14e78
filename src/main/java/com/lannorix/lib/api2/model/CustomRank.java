/*
 * Mutable holder for a custom rank list. It has an id, a title and an ArrayList of nested Content
 * entries. Each entry describes one ranked album or podcaster with its counts and three boolean
 * flags.
 */
package com.lannorix.lib.api2.model;

import java.util.ArrayList;

/**
 * 自定义排行榜：榜单信息和上榜的专辑或主播
 */
public class CustomRank {

	private int id;
	private String title;
	/**
	 * Stored by reference: setContents does not copy, so later changes to the passed list show
	 * here.
	 */
	private ArrayList<Content> contents;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<Content> getContents() {
		return contents;
	}

	public void setContents(ArrayList<Content> contents) {
		this.contents = contents;
	}

	/**
	 * 上榜的一项
	 */
	public static class Content {

		private int id;
		private String title;
		private String imageUrl;
		private String describe;
		/**
		 * An int, so counts above Integer.MAX_VALUE cannot be held.
		 */
		private int subscribeNumber; // 订阅数
		private int followNum; // 粉丝数
		private boolean v;
		private boolean subscribe;
		private boolean follow;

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

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public int getSubscribeNumber() {
			return subscribeNumber;
		}

		public void setSubscribeNumber(int subscribeNumber) {
			this.subscribeNumber = subscribeNumber;
		}

		public int getFollowNum() {
			return followNum;
		}

		public void setFollowNum(int followNum) {
			this.followNum = followNum;
		}

		public boolean isV() {
			return v;
		}

		/**
		 * Named setIsV while the getter is isV, so the write and read names differ.
		 */
		public void setIsV(boolean v) {
			this.v = v;
		}

		public boolean isSubscribe() {
			return subscribe;
		}

		public void setIsSubscribe(boolean subscribe) {
			this.subscribe = subscribe;
		}

		public boolean isFollow() {
			return follow;
		}

		public void setIsFollow(boolean follow) {
			this.follow = follow;
		}
	}
}
