package com.lannorix.lib.api2.widgets;

import android.view.View;

/**
 * Set on the end text in single-line mode. When the owning view's listener is null, a click has no
 * effect.
 */
final class EndTextClickListener implements View.OnClickListener {
	/**
	 * The view whose end text was clicked.
	 */
	final SingleLineMultiLineView ls;

	/**
	 * Constructor to initialize values.
	 * 
	 * @param view
	 *            the view owning the end text
	 */
	EndTextClickListener(SingleLineMultiLineView view) {
		ls = view;
	}

	@Override
	public final void onClick(View v) {
		if(ls.listener != null) {
			SingleLineMultiLineView.OnSelectListener selectListener = ls.listener;
		}
	}
}
