/*
 * Stands in for PullToRefreshBase of the pull-to-refresh library com.handmark.pulltorefresh
 * (Android-PullToRefresh), which no registry serves. Own code written from the project's callers:
 * the member names they call, and the nested listeners they implement (c_2 keeps its obfuscated
 * name).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.RotateLoadingLayout;

/**
 * A vertical LinearLayout holding a header loading layout, the refreshable view (in a
 * FrameLayout) and a footer loading layout. Header and footer sit outside the visible area
 * (negative padding); pulling past the start or the end of the refreshable view scrolls them in.
 * Released beyond their height, the view enters REFRESHING and calls the refresh listener: for a
 * pull from the start {@link OnRefreshListener2#onPullDownToRefresh}, for a pull from
 * the end {@link OnRefreshListener2#onPullUpToRefresh}, or
 * {@link OnRefreshListener#onRefresh} for either. {@link #onRefreshComplete()} ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private static final float FRICTION = 2.0f;
	private static final int LOADING_SIZE_DP = 64;
	/** Slots of the attribute array handed to the loading layouts (RotateLoadingLayout reads slot 15). */
	private static final int LOADING_ATTR_SLOTS = 16;
	/** Animation styles of the (Context, Mode, int) constructor. */
	static final int ANIM_ROTATE = 0;
	static final int ANIM_FLIP = 1;

	/** Which edges may be pulled. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/** Called when a refresh starts, whichever edge was pulled. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Refresh listener that tells the edges apart. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told every state change (set with {@link #setOnPullEventListener}). */
	public interface OnPullEventListener<V extends View> {
		void onPullEvent(State state);
	}

	/**
	 * Listener tag set with PullToRefreshAdapterViewBase.a(c_2). The classes of the code that
	 * implement it declare no callback of it, so it has no method.
	 */
	public interface c_2 {
	}

	/** Label, drawable and colour of both loading layouts. */
	public final class LoadingLayoutProxy {
		LoadingLayoutProxy() {
		}

		public void setLastUpdatedLabel(CharSequence label) {
			for (LoadingLayout layout : layouts()) {
				layout.setLastUpdatedLabel(label);
			}
		}

		public void setLoadingDrawable(Drawable drawable) {
			PullToRefreshBase.this.setLoadingDrawable(drawable);
		}

		public void setTextColor(ColorStateList color) {
			for (LoadingLayout layout : layouts()) {
				layout.setTextColor(color);
			}
		}
	}

	protected T mRefreshableView;

	private Mode mode = Mode.PULL_FROM_START;
	/** The edge being pulled or refreshed: PULL_FROM_START or PULL_FROM_END. */
	private Mode currentMode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private int animStyle = ANIM_ROTATE;

	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;
	private FrameLayout refreshableViewWrapper;
	private LoadingLayoutProxy proxy;
	private int loadingSize;
	private int touchSlop;

	private boolean isBeingDragged;
	private float initialY;
	private float lastX;
	private float lastY;

	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private OnPullEventListener<T> onPullEventListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode, int animStyle) {
		super(context);
		this.mode = mode;
		this.animStyle = animStyle;
		init(context, null);
	}

	/** Creates the view that is pulled: a ListView, GridView, ScrollView … */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its very first content, so a pull down may start. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its very last content, so a pull up may start. */
	protected abstract boolean isReadyForPullEnd();

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		loadingSize = Math.round(LOADING_SIZE_DP * getResources().getDisplayMetrics().density);

		mRefreshableView = createRefreshableView(context, attrs);
		// The inner view takes the XML attributes (divider, numColumns …) but not the id, which
		// stays the outer view's. A list takes android.R.id.list, as in the library: its fragment
		// then saves and restores its state, and the restore lays it out again for what its
		// adapter changed while it was off the window.
		mRefreshableView.setId(mRefreshableView instanceof ListView ? android.R.id.list : View.NO_ID);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TypedArray loadingAttrs = context.obtainStyledAttributes(attrs, new int[LOADING_ATTR_SLOTS]);
		headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, loadingAttrs);
		footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, loadingAttrs);
		loadingAttrs.recycle();

		super.addView(headerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingSize));
		super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingSize));
		// Header and footer lie just outside the visible area until pulled in.
		setPadding(0, -loadingSize, 0, -loadingSize);
	}

	/** The project's own loading layouts: RotateLoadingLayout (the default) or FlipLoadingLayout. */
	private LoadingLayout createLoadingLayout(Context context, Mode layoutMode, TypedArray attrs) {
		return animStyle == ANIM_FLIP
				? new com.handmark.pulltorefresh.library.internal.FlipLoadingLayout(context, layoutMode, loadingSize, attrs)
				: new RotateLoadingLayout(context, layoutMode, loadingSize, attrs);
	}

	private LoadingLayout[] layouts() {
		return new LoadingLayout[] { headerLayout, footerLayout };
	}

	private LoadingLayout currentLayout() {
		return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
	}

	/** Children given in XML go into the refreshable view (e.g. the content of a ScrollView). */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof android.widget.AdapterView)) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("The refreshable view takes no child views");
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		if (proxy == null) {
			proxy = new LoadingLayoutProxy();
		}
		return proxy;
	}

	public final void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			if (state != State.REFRESHING) {
				setState(State.RESET, false);
			}
		}
	}

	public final Mode getMode() {
		return mode;
	}

	/** The edge last pulled or refreshing. */
	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final boolean isPullToRefreshEnabled() {
		return mode.permitsPullFromStart() || mode.permitsPullFromEnd();
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	public final State getState() {
		return state;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	/** Told every state change. */
	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		onPullEventListener = listener;
	}

	public final void setPullLabel(CharSequence label) {
		for (LoadingLayout layout : layouts()) {
			layout.setPullLabel(label);
		}
	}

	public final void setRefreshingLabel(CharSequence label) {
		for (LoadingLayout layout : layouts()) {
			layout.setRefreshingLabel(label);
		}
	}

	public final void setReleaseLabel(CharSequence label) {
		for (LoadingLayout layout : layouts()) {
			layout.setReleaseLabel(label);
		}
	}

	public final void setLoadingDrawable(Drawable drawable) {
		// One drawable object can only show in one view at a time, so the footer gets a copy.
		headerLayout.setLoadingDrawable(drawable);
		Drawable.ConstantState constant = drawable != null ? drawable.getConstantState() : null;
		footerLayout.setLoadingDrawable(constant != null ? constant.newDrawable(getResources()) : drawable);
	}

	public final void setLastUpdatedLabel(CharSequence label) {
		getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	/**
	 * = setRefreshing: shows the refreshing header (the footer when only the end may be pulled).
	 * The callers start their own load right after it and end it with onRefreshComplete(), so no refresh listener
	 * is called here (it would send the request twice).
	 */
	public final void setRefreshing() {
		if (state != State.REFRESHING) {
			currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
			setState(State.REFRESHING, false);
		}
	}

	/** Ends a refresh: the loading layout resets and scrolls out. */
	public final void onRefreshComplete() {
		if (state != State.RESET) {
			setState(State.RESET, false);
		}
	}

	private void setState(State newState, boolean callListener) {
		state = newState;
		LoadingLayout layout = currentLayout();
		switch (newState) {
			case RESET:
				isBeingDragged = false;
				scrollTo(0, 0);
				for (LoadingLayout each : layouts()) {
					each.reset();
				}
				break;
			case PULL_TO_REFRESH:
				layout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case REFRESHING:
				scrollTo(0, currentMode == Mode.PULL_FROM_END ? loadingSize : -loadingSize);
				layout.refreshing();
				if (callListener) {
					callRefreshListener();
				}
				break;
		}
		if (onPullEventListener != null) {
			onPullEventListener.onPullEvent(newState);
		}
	}

	private void callRefreshListener() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
		if (onRefreshListener2 != null) {
			if (currentMode == Mode.PULL_FROM_END) {
				onRefreshListener2.onPullUpToRefresh(this);
			} else {
				onRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = initialY = event.getY();
				isBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (state == State.REFRESHING) {
					break;
				}
				float dy = event.getY() - lastY;
				float dx = event.getX() - lastX;
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
					if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
						startDrag(event, Mode.PULL_FROM_START);
					} else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
						startDrag(event, Mode.PULL_FROM_END);
					}
				}
				break;
		}
		return isBeingDragged;
	}

	private void startDrag(MotionEvent event, Mode edge) {
		lastY = initialY = event.getY();
		lastX = event.getX();
		currentMode = edge;
		isBeingDragged = true;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (state != State.REFRESHING && (isReadyForPullStart() || isReadyForPullEnd())) {
					lastX = event.getX();
					lastY = initialY = event.getY();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (!isBeingDragged && state != State.REFRESHING) {
					float dy = event.getY() - initialY;
					if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
						startDrag(event, Mode.PULL_FROM_START);
					} else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
						startDrag(event, Mode.PULL_FROM_END);
					}
				}
				if (isBeingDragged) {
					lastY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					if (state == State.RELEASE_TO_REFRESH) {
						setState(State.REFRESHING, true);
					} else if (state != State.REFRESHING) {
						setState(State.RESET, false);
					}
					return true;
				}
				break;
		}
		return false;
	}

	/** Moves the loading layout with the finger (at half its speed) and updates the state. */
	private void pullEvent() {
		float distance = initialY - lastY;
		int scroll = currentMode == Mode.PULL_FROM_END
				? Math.round(Math.max(distance, 0) / FRICTION)
				: Math.round(Math.min(distance, 0) / FRICTION);
		scrollTo(0, scroll);
		int pulled = Math.abs(scroll);
		if (pulled == 0 || state == State.REFRESHING) {
			return;
		}
		currentLayout().onPull(pulled / (float) loadingSize);
		if (pulled < loadingSize) {
			if (state != State.PULL_TO_REFRESH) {
				setState(State.PULL_TO_REFRESH, false);
			}
		} else if (state != State.RELEASE_TO_REFRESH) {
			setState(State.RELEASE_TO_REFRESH, false);
		}
	}
}
