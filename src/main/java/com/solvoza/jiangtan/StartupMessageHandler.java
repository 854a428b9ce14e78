/*
 * Handler that calls setLastWifi(true) on the application for messages whose what is 1024, then
 * passes every message on to the base handling.
 */
package com.solvoza.jiangtan;

import android.os.Handler;
import android.os.Message;

final class StartupMessageHandler extends Handler {
	private final LannoRixApplication si;
	StartupMessageHandler(LannoRixApplication si){
		this.si = si;
	}
	@Override
	public void handleMessage(Message msg){
		if(msg.what==1024){
			si.setLastWifi(true);
		}
		super.handleMessage(msg);
	}
}
