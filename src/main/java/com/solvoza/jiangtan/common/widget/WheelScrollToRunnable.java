/*
 * Deferred smooth scroll that places the item at position at the top of the wheel, at y = position
 * × itemHeight; position 4 with height 40 gives 160.
 */
package com.solvoza.jiangtan.common.widget;

final class WheelScrollToRunnable implements Runnable {
	
	final WheelView wheel;
	final int position;
	
	WheelScrollToRunnable(WheelView wheel, int position) {
		this.wheel = wheel;
		this.position = position;
	}
	
	@Override
	public final void run() {
		wheel.smoothScrollTo(0, position * wheel.itemHeight);
	}
}
