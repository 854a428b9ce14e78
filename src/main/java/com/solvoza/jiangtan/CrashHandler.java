/*
 * Uncaught-exception handler that first forwards the exception to the application's saved default
 * handler, if there is one, and then exits the app through the activity stack.
 */
package com.solvoza.jiangtan;

import android.util.Log;

import com.solvoza.jiangtan.common.activity.ActivityStack;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final LannoRixApplication si;
	CrashHandler(LannoRixApplication si){
		this.si = si;
	}
	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.d("ddddd","uncaughtExceptionHandler");
		// If no earlier handler was saved, the exception is only logged and exitApp still runs.
		if (si.defaultExceptionHandler != null) {
			//交给系统默认的异常处理器来处理
			si.defaultExceptionHandler.uncaughtException(thread, ex);
		}
		ActivityStack.getInstance();
		ActivityStack.exitApp(si);
	}
}
