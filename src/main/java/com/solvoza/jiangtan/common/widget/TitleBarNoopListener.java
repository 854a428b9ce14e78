/*
 * Handles clicks by doing nothing, giving a title bar view a listener with no effect.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class TitleBarNoopListener implements View.OnClickListener {
	TitleBarNoopListener(CustomTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	final CustomTitleBar titleBar;

	@Override
	public final void onClick(View v) {
	}
}
