/*
 * Stands in for PullToRefreshScrollView of the pull-to-refresh library com.handmark.pulltorefresh
 * (Android-PullToRefresh), which no registry serves. Own code written from the project's callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** Pull-to-refresh around a ScrollView; the child given in XML becomes the ScrollView's content. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View content = mRefreshableView.getChildAt(0);
		if (content == null) {
			return true;
		}
		return mRefreshableView.getScrollY() >= content.getHeight() - mRefreshableView.getHeight();
	}
}
