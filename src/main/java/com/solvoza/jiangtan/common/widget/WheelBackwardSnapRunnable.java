/*
 * Posted by WheelSnapRunnable when the wheel stopped no more than half an item past a row
 * boundary; it scrolls back by that remainder, e.g. itemHeight 40 and savedScrollY 130 give offset
 * 10 and a target of 120, and selects row 3 plus the wheel's offset.
 */
package com.solvoza.jiangtan.common.widget;

final class WheelBackwardSnapRunnable implements Runnable {
	final WheelSnapRunnable outer;
	final int offset;
	final int position;
	
	WheelBackwardSnapRunnable(WheelSnapRunnable outer, int offset, int position) {
		this.outer = outer;
		this.offset = offset;
		this.position = position;
	}
	
	@Override
	public final void run() {
		outer.wheel.smoothScrollTo(0, outer.wheel.savedScrollY - offset);
		outer.wheel.selectedIndex = position + outer.wheel.offset;
		WheelView.notifySelected(outer.wheel);
	}
}
