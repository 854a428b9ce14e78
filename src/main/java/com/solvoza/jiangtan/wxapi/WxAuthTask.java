/*
 * Runs on a background thread and completes WeChat sign-in in two HTTP steps: it trades the
 * activity's authCode for an access token and open id, then fetches that user's profile. Each
 * outcome is posted back to the activity's UI thread as TokenFailTask, UserInfoFailTask or
 * LoginTask, so only those runnables touch the UI.
 */
package com.solvoza.jiangtan.wxapi;

import android.annotation.SuppressLint;

import com.solvoza.jiangtan.business.share.ShareConfig;
import com.solvoza.jiangtan.common.util.HttpUtil;
import com.solvoza.lib.ApiConfigImpl;

import org.json.JSONException;
import org.json.JSONObject;

final class WxAuthTask implements Runnable {

	private static final String WECHAT_API_KEY = "YOUR_WECHAT_APP_SECRET";// WECHAT API KEY

	final WXEntryActivity activity;

	WxAuthTask(WXEntryActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public final void run() {

		String url = "https://" + ApiConfigImpl.getWeChatHost() + "/sns/oauth2/access_token"
				+ "?appid=" + ShareConfig.WECHAT_APP_ID
				+ "&secret=" + WECHAT_API_KEY
				+ "&code=" + activity.authCode + "&grant_type=authorization_code";
		JSONObject token = null;
		// At most two attempts. A null response, a body carrying errcode, or unparsable JSON each
		// use one up, and token stays null unless a body without errcode parsed. For example, a
		// null first reply followed by a good one still succeeds.
		int retry = 2;
		while (retry > 0) {
			retry--;

			String response = HttpUtil.get(url);

			if (response == null) {
				continue;
			}

			try {
				token = new JSONObject(response);
				if (!token.has("errcode")) {
					break;
				}
				token = null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (token == null) {
			activity.runOnUiThread(new TokenFailTask(this));
			return;
		}

		String accessToken = token.optString("access_token");
		String openId = token.optString("openid");

		url = "https://" + ApiConfigImpl.getWeChatHost() + "/sns/userinfo?" + "access_token="
				+ accessToken + "&openid=" + openId;

		String userInfo = HttpUtil.get(url);
		if (userInfo == null) {
			activity.runOnUiThread(new UserInfoFailTask(this));
			return;
		}
		JSONObject userInfoObject = null;
		try {
			userInfoObject = new JSONObject(userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.runOnUiThread(new UserInfoFailTask(this));
			return;
		}
		String nickname = userInfoObject.optString("nickname");
		String headimgurl = userInfoObject.optString("headimgurl");
		// optInt gives 0 when sex is missing or not a number.
		int sex = userInfoObject.optInt("sex");

		activity.runOnUiThread(new LoginTask(this, openId, nickname, headimgurl,
				sex));
	}
}
