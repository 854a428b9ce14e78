/*
 * Translates gestures on HorizontialListView into scrolling and item callbacks: down and fling go
 * to the view's own handlers, scrolls shift its nextX, and taps or long presses are matched to a
 * child and reported with an adapter position.
 */
package com.solvoza.jiangtan.activity;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

	HorizontalListGestureListener(HorizontialListView view) {
		this.view = view;
	}

	private final HorizontialListView view;

	@Override
	public boolean onDown(MotionEvent e) {
		return view.handleDown();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return view.handleFling(velocityX);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		synchronized (view) {
			// Synchronized on the view, as markDataChanged is in HorizontalListDataObserver; a
			// leftward drag gives a positive distanceX and raises nextX, which the next layout
			// applies.
			view.nextX += (int) distanceX;
		}
		view.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int i = 0; i < view.getChildCount(); i++) {
			View child = view.getChildAt(i);
			if (isTouchInsideView(e, child)) {
				// The child at index i maps to adapter position leftViewIndex + 1 + i, so with
				// leftViewIndex 2 the third child (i = 2) reports position 5; the click and
				// selection listeners both fire, and the first child hit ends the search.
				if (view.onItemClickListener != null)
					view.onItemClickListener.onItemClick(view, child, view.leftViewIndex + 1 + i,
							view.adapter.getItemId(view.leftViewIndex + 1 + i));
				if (view.onItemSelectedListener != null)
					view.onItemSelectedListener.onItemSelected(view, child, view.leftViewIndex + 1 + i,
							view.adapter.getItemId(view.leftViewIndex + 1 + i));
				break;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Same position mapping as a tap, reported only to the long-click listener.
		int childCount = view.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = view.getChildAt(i);
			if (isTouchInsideView(e, child)) {
				if (view.onItemLongClickListener != null)
					view.onItemLongClickListener.onItemLongClick(view, child, view.leftViewIndex + 1 + i,
							view.adapter.getItemId(view.leftViewIndex + 1 + i));
				break;
			}
		}
	}

	/**
	 * Compares screen coordinates on both sides, getLocationOnScreen for the child and raw event
	 * coordinates, so parent offsets cancel out; Rect.contains includes the left and top edges but
	 * not the right and bottom.
	 */
	private static boolean isTouchInsideView(MotionEvent e, View v) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
		v.getLocationOnScreen(childPosition);
		int left = childPosition[0];
		int right = left + v.getWidth();
		int top = childPosition[1];
		int bottom = top + v.getHeight();
		viewRect.set(left, top, right, bottom);
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}
}
