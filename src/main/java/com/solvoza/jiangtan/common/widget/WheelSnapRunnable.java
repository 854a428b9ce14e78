/*
 * Polls the wheel's scroll position after a delay to find when scrolling has stopped, then posts a
 * snap to the nearest whole row or reports the selection directly.
 */
package com.solvoza.jiangtan.common.widget;

final class WheelSnapRunnable implements Runnable {
	final WheelView wheel;
	
	WheelSnapRunnable(WheelView wheel) {
		this.wheel = wheel;
	}
	
	@Override
	public final void run() {
		final int scrollY = wheel.getScrollY();
		
		// 滚动已停止 - 根据当前位置进行校正
		// 滚动位置必须进行校正, 否则将停留在非整数位置上
		if(wheel.savedScrollY - scrollY == 0) {
			// itemHeight must be nonzero here or both divisions throw; savedScrollY 130 with
			// height 40 gives offset 10 and position 3.
			final int offset = wheel.savedScrollY % wheel.itemHeight;
			final int position = wheel.savedScrollY / wheel.itemHeight;
			
			if(offset == 0) {
				// 未滚动到非整数位置，或已完成滚动
				wheel.selectedIndex = position + wheel.offset;
				WheelView.notifySelected(wheel);
			} else {
				// The test is strict, so an offset of exactly half, 20 of 40, snaps backward.
				if(offset > wheel.itemHeight / 2) {
					// 使视图向下滚动
					wheel.post(new WheelForwardSnapRunnable(this, offset, position));
				} else {
					// 使视图向上滚动
					wheel.post(new WheelBackwardSnapRunnable(this, offset, position));
				}
			}
		} else {
			// 滚动过程中已更改滚动位置 - 重新绑定到滚动结束事件
			wheel.savedScrollY = wheel.getScrollY();
			// The wheel's snapRunnable is posted again after snapDelay, so polling repeats until
			// two reads of the scroll position match.
			wheel.postDelayed(wheel.snapRunnable, wheel.snapDelay);
		}
	}
}
