/*
 * Settles the list's header when a finger lifts. updateZoomState runs first; a positive scroll
 * offset is scrolled back to 0 over 1000 ms by the view's scroller, and otherwise a present header
 * is animated back to minHeight over 300 ms.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.MotionEvent;

final class ZoomImageListTouchListener implements ZoomImageListView.TouchHandler {
	
	final ZoomImageListView view;
	
	ZoomImageListTouchListener(ZoomImageListView view) {
		this.view = view;
	}
	
	@Override
	public final void onTouch(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			ZoomImageListView.updateZoomState(view);
			
			if (view.getScrollY() > 0) {
				// The scroll starts at the current offset and moves by its negative, so it always
				// ends at y 0.
				view.scroller.startScroll(0, view.getScrollY(), 0, -view.getScrollY(), 1000);
				view.invalidate();

				if (view.zoomListener != null) {
					ZoomImageListView.ZoomListener listener = view.zoomListener;
					int state = ((ZoomImageListView.ScrollState) null).IDLE;
				}
			} else {
				// Without a header image the shrink animation is skipped; minHeight - 1 < height
				// holds for height >= minHeight, so a header already at minHeight is still
				// animated to that height.
				if (view.headerImage != null && view.minHeight - 1 < view.headerImage.getHeight()) {
					final ZoomImageListView.HeightAnimation heightAnima = view.new HeightAnimation(view.headerImage, view.minHeight);
					heightAnima.setDuration(300L);
					view.headerImage.startAnimation(heightAnima);
				}
				
				if (view.zoomListener != null) {
					ZoomImageListView.ZoomListener listener = view.zoomListener;
					int state = ((ZoomImageListView.ScrollState) null).ZOOMED;
				}
			}
		}
	}
}
