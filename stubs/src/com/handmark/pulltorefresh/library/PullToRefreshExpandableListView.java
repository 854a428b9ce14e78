/*
 * Stands in for PullToRefreshExpandableListView of the pull-to-refresh library
 * com.handmark.pulltorefresh (Android-PullToRefresh), which no registry serves. Own code written
 * from the project's callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/** Pull-to-refresh around an ExpandableListView (its adapter is set on getRefreshableView()). */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// As in the library, the inner list hands an empty view without a parent to this wrapper,
		// which puts it over the list and sets it back here.
		return new ExpandableListView(context, attrs) {
			@Override
			public void setEmptyView(View emptyView) {
				if (emptyView != null && emptyView.getParent() == null) {
					PullToRefreshExpandableListView.this.setEmptyView(emptyView);
				} else {
					super.setEmptyView(emptyView);
				}
			}
		};
	}
}
