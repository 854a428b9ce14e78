/*
 * Stands in for PullToRefreshListView of the pull-to-refresh library com.handmark.pulltorefresh
 * (Android-PullToRefresh), which no registry serves. Own code written from the project's callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/** Pull-to-refresh around a ListView. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshListView(Context context, Mode mode, int animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		// The list holds one row of the library's own ahead of the adapter's rows (the frame of its
		// list loading header, not selectable). The code's item-click listeners count it: row i is
		// item i - 1 (LiveChannelClickListener, PodcastRefreshListener), or position minus
		// getHeaderViewsCount() (FavoriteActivity, TopicListActivity, ...).
		list.addHeaderView(new FrameLayout(context), null, false);
		return list;
	}
}
