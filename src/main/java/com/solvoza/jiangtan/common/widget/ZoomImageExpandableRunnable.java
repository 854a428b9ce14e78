/*
 * Runnable that calls updateHeights on its ZoomImageExpandableListView, so that call can be posted
 * to run later instead of inline.
 */
package com.solvoza.jiangtan.common.widget;

final class ZoomImageExpandableRunnable implements Runnable {
	final ZoomImageExpandableListView view;
	
	ZoomImageExpandableRunnable(ZoomImageExpandableListView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		view.updateHeights();
	}
}
