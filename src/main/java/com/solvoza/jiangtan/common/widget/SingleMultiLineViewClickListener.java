/*
 * Click listener bound to one SinleMultiLineView; on a click it checks that view's marker field
 * and takes a local reference to it only when it is non-null.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class SingleMultiLineViewClickListener implements View.OnClickListener {
	final SinleMultiLineView view;

	SingleMultiLineViewClickListener(SinleMultiLineView view) {
		this.view = view;
	}

	/**
	 * 自定义点击事件
	 */
	@Override
	public final void onClick(View v) {
		if (view.marker != null) {
			SinleMultiLineView.Marker listener = view.marker;
		}
	}
}
