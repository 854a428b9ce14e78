/*
 * Finishes the activity passed in when clicked, closing that screen from the title bar.
 */
package com.solvoza.jiangtan.common.widget;

import android.app.Activity;
import android.view.View;

final class TitleBarBackListener implements View.OnClickListener {
	TitleBarBackListener(CustomTitleBar titleBar, Activity activity) {
		this.titleBar = titleBar;
		this.activity = activity;
	}

	final CustomTitleBar titleBar;
	final Activity activity;

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
