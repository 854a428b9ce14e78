/*
 * Click listener bound to one SingleLineMultiLineView; on a click it checks that view's
 * tagListener and takes a local reference to it only when one has been set.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

/**
 * 自定义LineView的监听器.
 */
final class SingleLineViewClickListener implements View.OnClickListener {
	final SingleLineMultiLineView view;

	SingleLineViewClickListener(SingleLineMultiLineView view) {
		this.view = view;
	}

	/**
	 * 自定义点击事件.
	 */
	@Override
	public final void onClick(View v) {
		if (view.tagListener != null) {
			SingleLineMultiLineView.SelectionCallback listener = view.tagListener;
		}
	}
}
