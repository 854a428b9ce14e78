/*
 * Posted to the UI thread by WxAuthTask when the profile request returns nothing or unparsable
 * JSON; it shows a long toast and finishes the entry activity.
 */
package com.solvoza.jiangtan.wxapi;

import android.widget.Toast;

final class UserInfoFailTask implements Runnable {

	final WxAuthTask parent;

	UserInfoFailTask(WxAuthTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		Toast.makeText(parent.activity, "获取用户信息失败", Toast.LENGTH_LONG).show();
		parent.activity.finish();
	}
}
