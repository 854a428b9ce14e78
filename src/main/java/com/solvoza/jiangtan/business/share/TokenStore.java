/*
 * Keeps the two sign-in tokens apart: each platform has its own preference file, and the two files
 * share key names. Save writes the token's fields and commit() writes synchronously. Load rebuilds
 * a token object from those fields, or gives null. Clear wipes the whole file for one platform.
 * Every method does nothing, or returns null, when the context is null.
 */
package com.solvoza.jiangtan.business.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.connect.auth.QQToken;

/**
 * 保存第三方授权 token: the QQ token (login, binding, QZone share) and the Weibo token (login,
 * binding, Weibo share) in their own preference files, so a valid token skips the authorize step.
 */
public final class TokenStore {

	private static final String PREFS_TENCENT = "tencent_token";
	private static final String PREFS_WEIBO = "weibo_token";

	private static final String KEY_APP_ID = "app_id";
	private static final String KEY_OPEN_ID = "open_id";
	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES = "expires_time";

	/**
	 * A null token leaves any stored token in place; to forget one, call clearTencentToken.
	 */
	public static void saveTencentToken(Context context, QQToken token) {
		if (context == null || token == null) {
			return;
		}
		context.getSharedPreferences(PREFS_TENCENT, Context.MODE_PRIVATE).edit()
				.putString(KEY_APP_ID, token.getAppId())
				.putString(KEY_OPEN_ID, token.getOpenId())
				.putString(KEY_ACCESS_TOKEN, token.getAccessToken())
				.putLong(KEY_EXPIRES, token.getExpireTimeInSecond())
				.commit();
	}

	/**
	 * Null when nothing is stored; a stored token past its expiry is returned and reports
	 * isSessionValid() false.
	 */
	public static QQToken loadTencentToken(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_TENCENT, Context.MODE_PRIVATE);
		String accessToken = prefs.getString(KEY_ACCESS_TOKEN, null);
		// The access token alone decides whether anything is stored; the other keys fall back to
		// defaults.
		if (accessToken == null) {
			return null;
		}
		QQToken token = new QQToken(prefs.getString(KEY_APP_ID, ""));
		// setAccessToken takes the lifetime in seconds from now
		long expiresIn = (prefs.getLong(KEY_EXPIRES, 0L) - System.currentTimeMillis()) / 1000L;
		token.setAccessToken(accessToken, String.valueOf(expiresIn));
		token.setOpenId(prefs.getString(KEY_OPEN_ID, null));
		return token;
	}

	public static void clearTencentToken(Context context) {
		if (context == null) {
			return;
		}
		// clear() drops every key in the Tencent file, including the app id and open id.
		context.getSharedPreferences(PREFS_TENCENT, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Same pattern as the Tencent save, but with uid in place of app id and open id.
	 */
	public static void saveWeiboToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		context.getSharedPreferences(PREFS_WEIBO, Context.MODE_PRIVATE).edit()
				.putString(KEY_UID, token.getUid())
				.putString(KEY_ACCESS_TOKEN, token.getToken())
				.putLong(KEY_EXPIRES, token.getExpiresTime())
				.commit();
	}

	/**
	 * Null when nothing is stored.
	 */
	public static Oauth2AccessToken loadWeiboToken(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_WEIBO, Context.MODE_PRIVATE);
		String accessToken = prefs.getString(KEY_ACCESS_TOKEN, null);
		if (accessToken == null) {
			return null;
		}
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(prefs.getString(KEY_UID, ""));
		token.setToken(accessToken);
		// The stored expiry is set back as-is, with no conversion, unlike the Tencent load.
		token.setExpiresTime(prefs.getLong(KEY_EXPIRES, 0L));
		return token;
	}

	public static void clearWeiboToken(Context context) {
		if (context == null) {
			return;
		}
		context.getSharedPreferences(PREFS_WEIBO, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
