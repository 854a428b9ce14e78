/*
 * Runs off the UI thread and asks the shared activity stack to exit the app, passing the main
 * activity's application context.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.activity.ActivityStack;

final class ClearCacheThread extends Thread {

	ClearCacheThread(ClearCacheClickListener clearlistener) {
		super();
		this.listener = clearlistener;
	}

	final ClearCacheClickListener listener;

	@Override
	public final void run() {
		ActivityStack activityStack = ActivityStack.getInstance();
		activityStack.exitApp(this.listener.activity.getApplicationContext());
	}
}
