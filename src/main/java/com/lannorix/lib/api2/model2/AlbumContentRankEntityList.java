/*
 * Read-only rank entry that Gson fills from JSON keys matching the field names. Three static
 * nested beans hold the album, its latest content and the user. Each bean exposes getters but no
 * setters.
 */
package com.lannorix.lib.api2.model2;

/**
 * 排行榜的一项（Gson 按接口字段解析）：专辑、其最新节目和主播
 */
public class AlbumContentRankEntityList {

	private AlbumBean album;
	private ContentBean content;
	private UserBean user;

	public AlbumBean getAlbum() {
		return album;
	}

	public ContentBean getContent() {
		return content;
	}

	public UserBean getUser() {
		return user;
	}

	/**
	 * The album part of an entry. Its counts are ints and stay 0 when the JSON omits them.
	 */
	public static class AlbumBean {
		private int id;
		private String title;
		private String image_url;
		private int content_num; // 节目数
		private int play_num; // 播放数
		private int subscribe_num; // 订阅数

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getImage_url() {
			return image_url;
		}

		public int getContent_num() {
			return content_num;
		}

		public int getPlay_num() {
			return play_num;
		}

		public int getSubscribe_num() {
			return subscribe_num;
		}
	}

	/**
	 * Keeps only the id, title and image URL of the content; Gson ignores any other keys.
	 */
	public static class ContentBean {
		private int id;
		private String title;
		private String image_url;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getImage_url() {
			return image_url;
		}
	}

	/**
	 * The field is username, all lower case, so it maps from a JSON key spelled that way.
	 */
	public static class UserBean {
		private String username;
		private int is_v; // 是否v认证

		public String getUsername() {
			return username;
		}

		public int getIs_v() {
			return is_v;
		}
	}
}
