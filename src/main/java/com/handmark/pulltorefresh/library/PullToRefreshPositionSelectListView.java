/*
 * Adds scroll-to-row and select-row calls to a pull-to-refresh list, each forwarding to the
 * wrapped list view after marking it selected. smoothScrollToPosition shifts the data position
 * past the list's header views. On SDKs above Honeycomb it aligns the row's top with the list's
 * top padding, and on older ones it falls back to the plain smooth scroll.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshPositionSelectListView extends PullToRefreshListView {

	public PullToRefreshPositionSelectListView(Context context) {
		super(context);
	}

	public PullToRefreshPositionSelectListView(Context context,
			Mode mode, int animStyle) {
		super(context, mode, animStyle);
	}

	public PullToRefreshPositionSelectListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshPositionSelectListView(Context context, Mode mode) {
		super(context, mode);
	}

	/**
	 * 平滑滚动到Position位置 SDK大于11时按顶部对齐滚动 否则使用smoothScrollToPosition
	 */
	public final void smoothScrollToPosition(int position) {
		this.mRefreshableView.setSelected(true);
		int offsetY = 0;
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
			int headerViewsCount = this.mRefreshableView
					.getHeaderViewsCount();
			offsetY = -this.mRefreshableView.getPaddingTop();
			// With 2 header views, data position 3 becomes list index 5.
			int mSelectIndex = position + headerViewsCount;
			this.mRefreshableView
					.smoothScrollToPositionFromTop(mSelectIndex, offsetY);
		} else {
			// This branch also shifts the position past the header views.
			int mSelectIndex = position
					+ this.mRefreshableView.getHeaderViewsCount();
			View v = this.mRefreshableView.getChildAt(0);
			offsetY = (v == null) ? 0 : v.getTop();
			this.mRefreshableView.smoothScrollToPosition(
					mSelectIndex);
		}
	}

	public final void setSelection(int position) {
		this.mRefreshableView.setSelected(true);
		// Unlike smoothScrollToPosition, this does not shift the position past the header views.
		this.mRefreshableView.setSelection(position);
	}

}
