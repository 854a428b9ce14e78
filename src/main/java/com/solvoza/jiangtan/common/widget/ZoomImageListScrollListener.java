/*
 * Over-scroll handler that turns clamped vertical drags into resizing the list's header image
 * between minHeight and maxZoomHeight, and while zooming is set scrolls the list itself once the
 * header is at minHeight. It returns true only after shrinking the header or scrolling the list.
 */
package com.solvoza.jiangtan.common.widget;

final class ZoomImageListScrollListener implements ZoomImageListView.OverScrollHandler {
	final ZoomImageListView view;

	ZoomImageListScrollListener(ZoomImageListView view) {
		this.view = view;
	}

	@Override
	public final boolean onOverScroll(int distanceY, boolean clampedY) {
		// A null headerImage, an unclamped over-scroll or a header taller than maxZoomHeight
		// leaves the event unhandled.
		if (view.headerImage != null && view.headerImage.getHeight() <= view.maxZoomHeight && clampedY) {
			// Negative distanceY grows the header by half the drag, capped at maxZoomHeight:
			// height 300 and distanceY -40 give 320; this branch still returns false.
			if (distanceY < 0) {
				if (view.headerImage.getHeight() - distanceY / 2 >= view.minHeight) {
					view.headerImage.getLayoutParams().height = view.headerImage.getHeight() - distanceY / 2 < view.maxZoomHeight ? view.headerImage
							.getHeight()
							- distanceY / 2
							: view.maxZoomHeight;
					view.headerImage.requestLayout();

					if (view.zoomListener != null) {
						ZoomImageListView.ZoomListener listener = view.zoomListener;
						int state = ((ZoomImageListView.ScrollState) null).ZOOMED;
					}
				}
			} else {
				// Zero or positive distanceY shrinks the header by the full distance, floored at
				// minHeight: height 300, distanceY 40 and minHeight 200 give 260.
				if (view.headerImage.getHeight() > view.minHeight) {
					view.headerImage.getLayoutParams().height = view.headerImage.getHeight() - distanceY > view.minHeight ? view.headerImage
							.getHeight() - distanceY : view.minHeight;
					view.headerImage.requestLayout();
					return true;
				} else {
					// At minHeight the list scrolls by half the distance only while zooming is
					// set; otherwise the method falls through to false.
					if (view.zooming) {
						view.scrollBy(0, distanceY / 2);
						if (view.zoomListener != null) {
							ZoomImageListView.ZoomListener listener = view.zoomListener;
							int state = ((ZoomImageListView.ScrollState) null).IDLE;
						}
						return true;
					}
				}
			}
		}
		return false;
	}
}
