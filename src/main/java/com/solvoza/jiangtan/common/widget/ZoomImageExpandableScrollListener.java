/*
 * Over-scroll handler that turns clamped vertical drags into resizing the list's header image
 * between minHeight and maxZoomHeight, and scrolls the list itself once the header is at
 * minHeight. It returns true when it shrank the header or scrolled the list, and false otherwise,
 * including after it enlarges the header.
 */
package com.solvoza.jiangtan.common.widget;

final class ZoomImageExpandableScrollListener implements ZoomImageExpandableListView.OverScrollHandler {
	final ZoomImageExpandableListView view;

	ZoomImageExpandableScrollListener(ZoomImageExpandableListView view) {
		this.view = view;
	}

	@Override
	public final boolean onOverScroll(int distanceY, boolean clampedY) {
		// Nothing is done unless the over-scroll is clamped and the header is not already taller
		// than maxZoomHeight.
		if (view.headerImage.getHeight() <= view.maxZoomHeight && clampedY) {
			// Zero or positive distanceY shrinks the header by the full distance, floored at
			// minHeight: height 300, distanceY 40 and minHeight 200 give 260.
			if (distanceY >= 0) {
				if (view.headerImage.getHeight() > view.minHeight) {
					view.headerImage.getLayoutParams().height = view.headerImage.getHeight() - distanceY > view.minHeight ? view.headerImage
							.getHeight() - distanceY : view.minHeight;
					view.headerImage.requestLayout();
					return true;
				} else {
					// Once the header is at minHeight, the list scrolls by half the distance with
					// integer division, 41 giving 20.
					view.scrollBy(0, distanceY / 2);
					if (view.zoomListener != null) {
						ZoomImageExpandableListView.ZoomListener listener = view.zoomListener;
						int state = ((ZoomImageExpandableListView.ScrollState) null).IDLE;
					}
					return true;
				}
			} else {
				// Negative distanceY grows the header by half the drag, capped at maxZoomHeight:
				// height 300 and distanceY -40 give 320; Java division truncates, so -41 also adds
				// 20.
				if (view.headerImage.getHeight() - distanceY / 2 >= view.minHeight) {
					view.headerImage.getLayoutParams().height = view.headerImage.getHeight() - distanceY / 2 < view.maxZoomHeight ? view.headerImage
							.getHeight() - distanceY / 2 : view.maxZoomHeight;
					view.headerImage.requestLayout();
					if (view.zoomListener != null) {
						ZoomImageExpandableListView.ZoomListener listener = view.zoomListener;
						int state = ((ZoomImageExpandableListView.ScrollState) null).ZOOMED;
					}
				}
			}
		}
		return false;
	}
}
