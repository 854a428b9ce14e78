/*
 * Drawable that paints the wheel's two horizontal divider lines across viewWidth, at the y values
 * returned by WheelView.getSelectionBounds, using the wheel's divider paint.
 */
package com.solvoza.jiangtan.common.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

final class WheelLineDrawable extends Drawable {
	final WheelView wheel;
	
	WheelLineDrawable(WheelView wheel) {
		this.wheel = wheel;
	}
	
	@Override
	public final void draw(Canvas canvas) {
		
		// Only indexes 0 and 1 are read, so the returned array needs at least two entries.
		final int[] lines = WheelView.getSelectionBounds(wheel);
		canvas.drawLine(0f, lines[0], wheel.viewWidth, lines[0], wheel.dividerPaint);
		canvas.drawLine(0f, lines[1], wheel.viewWidth, lines[1], wheel.dividerPaint);
	}
	
	@Override
	public final void setAlpha(int i) {
	}
	
	@Override
	public final void setColorFilter(ColorFilter colorfilter) {
	}
	
	@Override
	public final int getOpacity() {
		// 0 equals PixelFormat.UNKNOWN.
		return 0;
	}
}
