/*
 * Shows a list whose header ImageView shrinks as the list scrolls up, but never below a minimum
 * height. Each constructor wraps this view in an over-scroll handler and a touch handler.
 * overScrollBy asks the first before the default behaviour, and onTouchEvent passes every event to
 * the second before ListView handles it. Package-visible fields (header image, heights, state,
 * threshold, scroller) hold the shared zoom data, and computeScroll plays Scroller animations.
 * Without a header image, the shrink step and the height check in updateZoomState are skipped.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Scroller;

public class ZoomImageListView extends ListView implements AbsListView.OnScrollListener {
    private OverScrollHandler overScrollHandler;
    private TouchHandler touchHandler;
    ImageView headerImage;
    /**
     * Both heights stay −1 until something assigns them.
     */
    int maxZoomHeight = -1;
    int minHeight = -1;
    int state = ZoomState.IDLE;
    int zoomThreshold = 50;
    ZoomListener zoomListener;
    Scroller scroller;
    ScrollListener scrollListener;
	boolean zooming = false;
    private int scrollDuration = 0;

    /**
     * Switches to the zoomed state once the scroll offset or the header height passes the threshold.
     */
    static void updateZoomState(ZoomImageListView view) {
        // Both checks need a zoom listener and the IDLE state. With threshold 50, a scroll offset
        // of 60, or a header image at least 50 px taller than minHeight, moves the state to
        // ZOOMED.
        if (view.getScrollY() > view.zoomThreshold && view.zoomListener != null && view.state == ZoomState.IDLE) {
            view.state = ZoomState.ZOOMED;
        }
        if (view.headerImage != null && view.headerImage.getHeight() >= view.minHeight + view.zoomThreshold && view.zoomListener != null && view.state == ZoomState.IDLE) {
            view.state = ZoomState.ZOOMED;
        }
    }

    public ZoomImageListView(Context context) {
        super(context);
		this.overScrollHandler = new ZoomImageListScrollListener(this);
        this.touchHandler = new ZoomImageListTouchListener(this);
        init(context);
    }

    public ZoomImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
		this.overScrollHandler = new ZoomImageListScrollListener(this);
        this.touchHandler = new ZoomImageListTouchListener(this);
        init(context);
    }

    public ZoomImageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		this.overScrollHandler = new ZoomImageListScrollListener(this);
        this.touchHandler = new ZoomImageListTouchListener(this);
        init(context);
    }

    private void init(Context context) {
        // Sets the scroll duration to 300.
        this.scrollDuration = 300;
        this.scroller = new Scroller(context);
    }

    public void computeScroll() {
        // Each frame of a running scroller jumps to its current position and requests another
        // frame until the scroller finishes.
        if(this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical delta is offered to the handler. The default over-scroll runs only
        // when the handler returns false.
        boolean handled = this.overScrollHandler.onOverScroll(deltaY, isTouchEvent);
        if(!handled) {
            handled = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        return handled;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (headerImage != null) {
            View header = (View) this.headerImage.getParent();
            // When the header's top is above the top padding, the image shrinks by that gap, never
            // below minHeight, and the header is laid out again at top 0. With padding 0, top −30,
            // height 400 and minHeight 300, the new height is 370.
            if (header.getTop() < getPaddingTop()) {
                if(this.headerImage.getHeight() > this.minHeight) {
                    this.headerImage.getLayoutParams().height = Math.max(this.headerImage.getHeight() - (getPaddingTop() - header.getTop()), this.minHeight);

                    header.layout(header.getLeft(), 0, header.getRight(), header.getHeight());

                    this.headerImage.requestLayout();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // let touch listener do its job
        this.touchHandler.onTouch(event);
        // in a separate step let the default listener react: user might still want to scroll the list
        return super.onTouchEvent(event);
    }

    public final class HeightAnimation extends Animation {
        View target;
        int targetHeight;
        int initialHeight;
        int heightDelta;

        HeightAnimation(View view, int targetHeight) {
            this.target = view;
            this.targetHeight = targetHeight;
            // The start height is read when the animation is constructed.
            this.initialHeight = view.getHeight();
            this.heightDelta = this.targetHeight - this.initialHeight;
        }

        /**
         * Moves linearly from the start height to targetHeight, so 200 to 500 at time 0.5 gives
         * 500 − 300 × 0.5 = 350.
         */
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight = (int)(this.targetHeight - this.heightDelta * (1.0F - interpolatedTime));

            this.target.getLayoutParams().height = newHeight;

            this.target.requestLayout();
        }
    }

    public static interface ZoomListener {
    }

    interface OverScrollHandler {
        /**
         * Returns true when it consumed the vertical over-scroll.
         */
        boolean onOverScroll(int deltaY, boolean isTouchEvent);
    }

    interface TouchHandler {
        void onTouch(MotionEvent event);
    }

    private static final class ZoomState {
        public static final int IDLE = 1;
        public static final int ZOOMED = 2;
        private static final int[] VALUES = new int[]{1, 2};

        protected ZoomState() {
        }
    }

    public interface ScrollListener {
    }

    public static final class ScrollState {
        public static final int IDLE = 1;
        public static final int ZOOMED = 2;
        private static final int[] VALUES = new int[]{1, 2};

        protected ScrollState() {
        }
    }
}
