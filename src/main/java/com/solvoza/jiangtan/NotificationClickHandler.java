/*
 * Routes push notification clicks for the launch-app, open-activity and open-URL actions. A
 * notification whose map contains a type key goes to the application's openPushTarget. Any other
 * notification falls back to the base handler. A null notification is ignored in all three, and
 * custom actions do nothing.
 */
package com.solvoza.jiangtan;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;

import java.util.Map;

final class NotificationClickHandler extends UmengNotificationClickHandler {
	private final LannoRixApplication si;

	NotificationClickHandler(LannoRixApplication application) {
		si = application;
	}

	/**
	 *  带有 type 的推送由应用自行跳转
	 */
	@Override
	public void launchApp(Context context, com.umeng.message.a.a_2 umengNotification) {
		// A null notification triggers nothing, not even the default launch.
		if (umengNotification != null) {
			Map<String, String> map = umengNotification.u;
			// Only the presence of the key is checked here; the whole map is passed on.
			if ((map != null) && (map.containsKey("type"))) {
				LannoRixApplication.openPushTarget(si, context, map);
			} else {
				super.launchApp(context, umengNotification);
			}
		}
	}

	@Override
	public void openActivity(Context context, com.umeng.message.a.a_2 umengNotification) {
		if (umengNotification != null) {
			Map<String, String> map = umengNotification.u;
			if ((map != null) && (map.containsKey("type"))) {
				LannoRixApplication.openPushTarget(si, context, map);
			} else {
				super.openActivity(context, umengNotification);
			}
		}
	}

	@Override
	public void openUrl(Context context, com.umeng.message.a.a_2 umengNotification) {
		if (umengNotification != null) {
			Map<String, String> map = umengNotification.u;
			if ((map != null) && (map.containsKey("type"))) {
				LannoRixApplication.openPushTarget(si, context, map);
			} else {
				super.openUrl(context, umengNotification);
			}
		}
	}

	/**
	 * The body is empty, so custom-action notifications get no handling at all.
	 */
	@Override
	public void dealWithCustomAction(Context context, com.umeng.message.a.a_2 msg) {
	}
}
