/*
 * Saves the vertical ranking list's first laid-out item position and that item's left edge into
 * static LannoRixApplication fields on each scroll state change; RecommendViewFactory reads them
 * back to restore scrolling. The same fields serve the board and slides rows too, so the last list
 * to change state wins.
 */
package com.solvoza.jiangtan.business.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.common.widget.SyLayoutManager;

final class DefaultScrollListener extends RecyclerView.OnScrollListener {
	final RecommendViewFactory factory;
	final SyLayoutManager layoutManager;

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int i) {
		super.onScrollStateChanged(recyclerView, i);
		// A laid-out child must exist here, since the view is used without a null check.
		View view = layoutManager.getChildAt(0);
		LannoRixApplication.launchCount = view.getLeft();
		LannoRixApplication.activityCount = layoutManager.getPosition(view);
	}

	DefaultScrollListener(RecommendViewFactory factory, SyLayoutManager manager) {
		this.factory = factory;
		layoutManager = manager;
	}
}
