/*
 * Stands in for PullToRefreshAdapterViewBase of the pull-to-refresh library
 * com.handmark.pulltorefresh (Android-PullToRefresh), which no registry serves. Own code written
 * from the project's callers (adapter, item click, scroll and empty-view calls, and the
 * obfuscated a(c_2)).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around an AbsListView (ListView, GridView, ExpandableListView): ready for a pull
 * down when its first item shows in full, for a pull up when its last item does (or when it is
 * empty).
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private c_2 lastItemListener;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode, int animStyle) {
		super(context, mode, animStyle);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public final void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		mRefreshableView.setOnItemLongClickListener(listener);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mRefreshableView.setOnScrollListener(listener);
	}

	/** Keeps the c_2 listener tag (see {@link PullToRefreshBase.c_2}). */
	public final void a(c_2 listener) {
		lastItemListener = listener;
	}

	/**
	 * Shows the view while the list is empty. A view without a parent is put over the list;
	 * one the caller already placed stays where it is.
	 */
	public final void setEmptyView(View emptyView) {
		if (emptyView != null && emptyView.getParent() == null) {
			FrameLayout wrapper = (FrameLayout) mRefreshableView.getParent();
			wrapper.addView(emptyView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mRefreshableView.setEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (mRefreshableView.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = mRefreshableView.getChildAt(0);
		return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int last = mRefreshableView.getCount() - 1;
		int lastVisible = mRefreshableView.getLastVisiblePosition();
		if (lastVisible < last) {
			return false;
		}
		View lastChild = mRefreshableView.getChildAt(lastVisible - mRefreshableView.getFirstVisiblePosition());
		return lastChild == null
				|| lastChild.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
	}
}
