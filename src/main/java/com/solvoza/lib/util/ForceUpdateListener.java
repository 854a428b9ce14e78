/*
 * Dialog action callback bound to a context. When the action fires, it asks the app's activity
 * stack to exit the app using that context.
 */
package com.solvoza.lib.util;

import android.content.Context;

import com.solvoza.jiangtan.common.activity.ActivityStack;
import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

final class ForceUpdateListener implements ActionCallback {
	
	final UpdateChecker owner;
	final Context context;

	ForceUpdateListener(UpdateChecker updateChecker, Context context) {
		this.owner = updateChecker;
		this.context = context;
	}

	@Override
	public final void onAction() {
		ActivityStack.getInstance().exitApp(context);
	}
}
