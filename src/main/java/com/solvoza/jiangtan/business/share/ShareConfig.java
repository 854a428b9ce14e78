package com.solvoza.jiangtan.business.share;

/**
 * 第三方平台的应用 key (分享、统计). The values are placeholders like the other keys in the code
 * (YOUR_QQ_APP_ID, YOUR_WEIBO_APP_KEY …); the real keys are filled in for a release.
 */
public final class ShareConfig {

	// 微信开放平台 AppID
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	// 友盟统计 AppKey
	public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

	// 百度统计 AppKey
	public static final String BAIDU_APP_KEY = "YOUR_BAIDU_APP_KEY";

	/**
	 * Track type of a category: its code is the value CategoryGroup.getTrackType() reports.
	 */
	public static enum MediaType {
		AUDIO(1), MUSIC(2);

		private final int code;

		MediaType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}
}
