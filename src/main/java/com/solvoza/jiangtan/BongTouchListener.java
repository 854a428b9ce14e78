/*
 * Handles touch events from the SDK's listener interface by starting the player service with an
 * action string. A plain touch sends the next-track action. A long touch first prepares playback
 * and then sends the launch-or-toggle action. Both handlers log every field of the event first.
 */
package com.solvoza.jiangtan;

import android.content.Intent;
import android.util.Log;

import com.solvoza.jiangtan.business.services.PlayerService;

final class BongTouchListener implements cn.bong.android.sdk.a.e {
	private final LannoRixApplication si;

	BongTouchListener(LannoRixApplication application) {
		si = application;
	}

	/**
	 * 	点击：切换到下一首
	 */
	@Override
	public void a(cn.bong.android.sdk.a.d_2 event) {
		// The touch type only goes into the log line; it does not affect which action is sent.
		int touchType = event.b();
		Log.d("bongteset", "onTouch event." + event.d() + " |  " + event.c() + " |  " + event.f() + " |  " + event.h() + " |  " + event.e() + " |  " + event.g() + " |  " + touchType + " |  " + event.a());
		
		LannoRixApplication app = LannoRixApplication.getInstance();
		Intent intent = new Intent(app, PlayerService.class);
		intent.setAction("com.solvoza.fm_NEXT");
		app.startService(intent);
	}

	/**
	 *  长按：播放或暂停
	 */
	@Override
	public void b(cn.bong.android.sdk.a.d_2 event) {
		Log.d("bongteset", "onLongTouch event." + event.d() + " |  " + event.c() + " |  " + event.f() + " |  " + event.h() + " |  " + event.e() + " |  " + event.g() + " |  " + event.b() + " |  " + event.a());
		
		LannoRixApplication app = LannoRixApplication.getInstance();
		// Called before the service is started, so whatever it prepares is already in place when
		// the toggle action is delivered.
		LannoRixApplication.getInstance().preparePlayback();

		Intent intent = new Intent(app, PlayerService.class);
		intent.setAction("com.solvoza.fm_LAUNCH_PLAY_H_OR_TOGGLE");
		app.startService(intent);
	}
}
