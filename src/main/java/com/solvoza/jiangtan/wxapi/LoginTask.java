/*
 * Runs on the UI thread after WxAuthTask has fetched the WeChat profile. It passes the open id,
 * nickname, avatar URL and numeric sex to ApiClient.loginWithAuth, with a LoginCallback that
 * handles the server's answer.
 */
package com.solvoza.jiangtan.wxapi;

import com.lannorix.lib.api2.ApiClient;
import com.solvoza.jiangtan.business.playback.UserInfo2;
import com.solvoza.lib.ApiConfigImpl;

final class LoginTask implements Runnable {

	final WxAuthTask task;
	final String openId;
	final String nickname;
	final String avatarUrl;
	final int sex;

	LoginTask(WxAuthTask task, String openId, String nickname,
			String avatarUrl, int sex) {
		this.task = task;
		this.openId = openId;
		this.nickname = nickname;
		this.avatarUrl = avatarUrl;
		this.sex = sex;
	}

	@Override
	public final void run() {
		UserInfo2 model = new UserInfo2();
		model.setAccount(openId);
		model.setSex(nickname);
		model.setImage(avatarUrl);
		model.setQq(String.valueOf(sex));
		model.setToken("weixin");

		ApiClient client = ApiConfigImpl.getClient();
		// The argument order follows the getters: account holds the open id, getSex returns the
		// nickname, getQq returns the sex as text such as "1", then come the fixed "weixin" token
		// and the avatar URL.
		client.loginWithAuth(task.activity, model.getAccount(),
				model.getSex(), model.getQq(), model.getToken(),
				model.getImage(), new LoginCallback(this));
	}
}
