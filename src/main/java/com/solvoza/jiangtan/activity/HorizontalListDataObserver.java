/*
 * Relays adapter data changes to HorizontialListView: a change marks the data dirty under the
 * view's lock, an invalidation resets its child views, and both trigger a redraw and relayout.
 */
package com.solvoza.jiangtan.activity;

import android.database.DataSetObserver;

final class HorizontalListDataObserver extends DataSetObserver {

	HorizontalListDataObserver(HorizontialListView view) {
		this.view = view;
	}

	private final HorizontialListView view;

	@Override
	public void onChanged() {
		synchronized (view) {
			view.markDataChanged();
		}
		view.invalidate();
		view.requestLayout();
	}

	@Override
	public void onInvalidated() {
		view.resetViews();
		view.invalidate();
		view.requestLayout();
	}
}
