/*
 * Requests a new layout of HorizontialListView when run, so a layout pass can be posted for later.
 */
package com.solvoza.jiangtan.activity;

final class HorizontalListLayoutRunnable implements Runnable {

	HorizontalListLayoutRunnable(HorizontialListView view) {
		this.view = view;
	}
	
	private final HorizontialListView view;

	public void run() {
		view.requestLayout();
	}
}
