/*
 * Abstract list scroll listener that turns onScroll callbacks into onScrollUp and onScrollDown. It
 * compares the first visible position and its top offset with the values from the previous call.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;
import android.widget.AbsListView;

public abstract class ScrollDirectionListener implements AbsListView.OnScrollListener {

	/**
	 * Minimum change in pixels of the top child's offset between two calls with the same first
	 * visible item.
	 */
	private int scrollThreshold = 50;
	private int lastFirstVisible = 0;
	private int lastTop = 0;
	private AbsListView.OnScrollListener listener = null;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listener != null) {
			listener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (listener != null) {
			listener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		View topChild = view.getChildAt(0);
		int childTop = 0;
		if (topChild != null) {
			childTop = topChild.getTop();
		}

		// 根据首个可见项的位置及其顶部偏移判断滚动方向
		if (firstVisibleItem != lastFirstVisible) {
			if (firstVisibleItem > lastFirstVisible) {
				onScrollDown();
			} else {
				onScrollUp();
			}
		} else {
			// lastTop is updated on every call, so movement of 50 px or less per callback reports
			// nothing. For example, a top going from -10 to -70 counts as down.
			if (lastTop - childTop > scrollThreshold) {
				onScrollDown();
			} else if (childTop - lastTop > scrollThreshold) {
				onScrollUp();
			}
		}

		lastFirstVisible = firstVisibleItem;
		lastTop = childTop;
	}

	public abstract void onScrollUp();

	public abstract void onScrollDown();
}
