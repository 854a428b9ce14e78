/*
 * Push message handler that, while building each notification, resets three check flags in
 * preferences and reports the message's map for tracking, then returns the base handler's
 * notification. Custom messages are ignored by an empty override.
 */
package com.solvoza.jiangtan;

import android.app.Notification;
import android.content.Context;

import com.solvoza.jiangtan.common.util.PreferenceUtil;
import com.umeng.message.UmengMessageHandler;

final class PushMessageHandler extends UmengMessageHandler {
	private final LannoRixApplication si;

	PushMessageHandler(LannoRixApplication application) {
		si = application;
	}

	@Override
	public void dealWithCustomMessage(Context context, com.umeng.message.a.a_2 msg) {
	}

	/**
	 *  重置检查标记并处理推送附带的数据
	 */
	@Override
	public Notification getNotification(Context context, com.umeng.message.a.a_2 msg) {
		PreferenceUtil.resetBoolean(si, "hasCheckSub");
		PreferenceUtil.resetBoolean(si, "hasCheckDownload");
		PreferenceUtil.resetBoolean(si, "hasCheckFocused");
		LannoRixApplication.trackPushReceived(context, msg.u);
		return super.getNotification(context, msg);
	}
}
