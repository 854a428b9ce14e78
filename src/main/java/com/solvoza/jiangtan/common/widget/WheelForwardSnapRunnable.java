/*
 * Posted by WheelSnapRunnable when the wheel stopped more than half an item past a row boundary;
 * with itemHeight 40 and savedScrollY 150, offset 30 and position 3 give a target of 150 - 30 + 40
 * = 160 and select row 3 plus the wheel's offset plus 1.
 */
package com.solvoza.jiangtan.common.widget;

final class WheelForwardSnapRunnable implements Runnable {
	final WheelSnapRunnable outer;
	final int offset;
	final int position;
	
	WheelForwardSnapRunnable(WheelSnapRunnable outer, int offset, int position) {
		this.outer = outer;
		this.offset = offset;
		this.position = position;
	}
	
	@Override
	public final void run() {
		outer.wheel.smoothScrollTo(0, outer.wheel.savedScrollY - offset + outer.wheel.itemHeight);
		outer.wheel.selectedIndex = position + outer.wheel.offset + 1;
		WheelView.notifySelected(outer.wheel);
	}
}
