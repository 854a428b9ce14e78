/*
 * Loading header variant that supplies the flip drawable as its default image. Every pull-state
 * callback writes a warning-level log under the "dev" tag. startRefreshingAnimation is empty, so a
 * refresh starts no motion from this class.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.AppLogger;

/**
 * Loading layout using the flip drawable; its state callbacks only log.
 */
@SuppressLint("ViewConstructor")
public final class FlipLoadingLayout extends LoadingLayout {

	private boolean l = true;
	
	public FlipLoadingLayout(Context context, final PullToRefreshBase.Mode mode,
			final int headerHeight, final TypedArray attrs) {
		super(context, mode, headerHeight, attrs);

		PullToRefreshBase.Mode startMode = PullToRefreshBase.Mode.PULL_FROM_START;
	}

	/**
	 * Each override below does nothing beyond its log call, so this class itself never changes the
	 * header's image or text.
	 */
	@Override
	protected final void pullToRefreshImpl() {

		AppLogger.w("dev", "pullToRefreshImpl()");
	}

	@Override
	protected final void refreshingImpl() {
		
		AppLogger.w("dev", "refreshingImpl()");
	}

	@Override
	protected final void onPullImpl(float scaleOfLayout) {
		AppLogger.w("dev", " onPullImpl()");
	}

	@Override
	protected final void releaseToRefreshImpl() {
		AppLogger.w("dev", "releaseToRefreshImpl() ");

	}

	@Override
	protected final void resetImpl() {
      AppLogger.w("dev", "resetImpl()");
	}

	@Override
	protected final int getDefaultDrawableResId() {
		return R.drawable.default_ptr_flip;
	}

	@Override
	protected final void startRefreshingAnimation() {
	}
	
	

}
