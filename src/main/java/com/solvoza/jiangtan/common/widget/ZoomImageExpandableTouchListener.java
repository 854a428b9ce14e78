/*
 * Settles the zoomable header when a finger lifts. updateZoomState runs first; then a positive
 * scroll offset, as left by the over-scroll handler's scrollBy, is scrolled back to 0 over 1000 ms
 * by the view's scroller, and otherwise the header is animated back to minHeight over 300 ms.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.MotionEvent;

final class ZoomImageExpandableTouchListener implements ZoomImageExpandableListView.TouchHandler {
	
	final ZoomImageExpandableListView view;
	
	ZoomImageExpandableTouchListener(ZoomImageExpandableListView view) {
		this.view = view;
	}
	
	@Override
	public final void onTouch(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			ZoomImageExpandableListView.updateZoomState(view);
			
			if (view.getScrollY() > 0) {
				// The scroll runs from the current offset by its negative, so it always ends at y
				// 0.
				view.scroller.startScroll(0, view.getScrollY(), 0, -view.getScrollY(), 1000);
				view.invalidate();

				if (view.zoomListener != null) {
					ZoomImageExpandableListView.ZoomListener listener = view.zoomListener;
					int state = ((ZoomImageExpandableListView.ScrollState) null).IDLE;
				}
			} else {
				// For ints, minHeight - 1 < height means height >= minHeight, so a header already
				// at exactly minHeight still gets an animation to that same height.
				if (view.minHeight - 1 < view.headerImage.getHeight()) {
					final ZoomImageExpandableListView.HeightAnimation heightAnima = view.new HeightAnimation(view.headerImage, view.minHeight);
					heightAnima.setDuration(300L);
					view.headerImage.startAnimation(heightAnima);
				}
				
				if (view.zoomListener != null) {
					ZoomImageExpandableListView.ZoomListener listener = view.zoomListener;
					int state = ((ZoomImageExpandableListView.ScrollState) null).ZOOMED;
				}
			}
		}
	}
}
