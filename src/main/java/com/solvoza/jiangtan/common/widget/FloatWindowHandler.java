/*
 * Performs the small window's idle dimming. what 2 starts the view's fade animation, and what 1
 * swaps in the translucent icon. FloatWindowView schedules both messages and cancels them on every
 * touch.
 */
package com.solvoza.jiangtan.common.widget;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.solvoza.jiangtan.R;

final class FloatWindowHandler extends Handler {
	final FloatWindowView owner;

	FloatWindowHandler(FloatWindowView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Drawable dw = owner.getResources().getDrawable(
					R.drawable.ic_float_window_icon_alpha);
			owner.imageView.setImageDrawable(dw);

			break;
		case 2:
			if (owner.imageView != null) {
				owner.imageView.startAnimation(owner.fadeAnimation);
			}
			break;
		}
	}
}
