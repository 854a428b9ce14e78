/*
 * Posted to the UI thread by WxAuthTask when no usable access token came back; it shows a long
 * toast and finishes the entry activity.
 */
package com.solvoza.jiangtan.wxapi;

import android.widget.Toast;

final class TokenFailTask implements Runnable {

	final WxAuthTask parent;

	TokenFailTask(WxAuthTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		Toast.makeText(parent.activity, "获取微信口令失败", Toast.LENGTH_LONG).show();
		parent.activity.finish();
	}
}
