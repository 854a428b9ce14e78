/*
 * Adds pull feedback to a ListView by watching raw touch events. ACTION_DOWN resets the
 * per-gesture fields, and ACTION_MOVE measures finger travel from the down point, fixes the pull
 * direction on the first nonzero move and records a pull distance when the list is at its edge.
 * ACTION_UP moves `state` from IDLE to TRIGGERED after a long enough pull, or when the last row is
 * fully visible, if a listener is set. When the view is scrolled, the Scroller and `computeScroll`
 * animate it back to zero.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Scroller;

public class ElasticListViewBase extends ListView {
    private static final String tag = ElasticListViewBase.class.getSimpleName();

    /**
     * Pixels, compared against `pullDistance`, which is one third of the finger travel, so a drag
     * of just over 150 px is needed to pass it.
     */
    private float pullThreshold = 50f;
    private float downY;
    private float startY;
    private float deltaY;
    private float currentY;
    /**
     * Set only while `atEdge` holds, as deltaY / 3 truncated; for example, a 180 px drag gives 60.
     */
    private int pullDistance;
    private int direction           = PullDirection.PULLING_DOWN;
    private int state               = ScrollState.IDLE;
    /**
     * Once set during a MOVE it stays true until the next ACTION_DOWN, so the rest of the gesture
     * counts as a pull.
     */
    private boolean atEdge          = false;
    private boolean isPulling       = false;
    private boolean hasMoved        = false;

    private Scroller scroller;
    /**
     * Receives an empty message 500 ms after a release that starts the settle animation.
     */
    private Handler handler = new ScrollbarRefreshHandler(this);

    private OverScrollListener listener;

    public ElasticListViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * While the Scroller is running, each frame moves the view to the scroller's current position
     * and posts another invalidate, so the call repeats until `computeScrollOffset` returns false.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
        // Every gesture starts with direction PULLING_DOWN and `atEdge` false, which lets the
        // first MOVE decide them again.
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            startY = downY;
            pullDistance = 0;
            direction = PullDirection.PULLING_DOWN;
            atEdge = false;
            break;

        case MotionEvent.ACTION_UP:
            if (isPulling) {
                isPulling = false;
                if (pullDistance > pullThreshold && listener != null) {
                    if (state == ScrollState.IDLE) {
                        state = ScrollState.TRIGGERED;
                    }
                }

                hasMoved = false;
            }

            // Positive when the finger lifted above the point where it went down.
            float upDelta = startY - event.getY();
            int childCount = getChildCount();
            // The bottom edge of the last attached child, which is the last visible row.
            int childHeight = childCount > 0 ? getChildAt(childCount - 1).getBottom() : 0;
            int listHeight = getListPaddingBottom();
            // True only when the adapter's last item is visible, its bottom is inside the padded
            // area, and the finger did not end lower than it started; for example, height 800,
            // bottom padding 0 and a last row ending at 780 qualify.
            boolean scrollBottom = childCount > 0
                                   && getLastVisiblePosition() == getCount() -1 
                                   && childHeight <= getHeight() - listHeight
                                   && upDelta >= 0
                                   ? true
                                   : false;

            if (scrollBottom && listener != null) {
                // the last item is fully visible
                if (state == ScrollState.IDLE) {
                    state = ScrollState.TRIGGERED;
                }
            }

            // Cleared so a stale value is not used by the next gesture before ACTION_DOWN sets it
            // again.
            startY = 0f;
            // Returning true here means `super.onTouchEvent` never sees this ACTION_UP, so the
            // list's own release handling is skipped while the view settles.
            if (getScrollY() != 0) {
                // animate the list back to its resting position
                scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1000);
                invalidate();
                handler.sendEmptyMessageDelayed(0, 500);
                return true;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            currentY = event.getY();
            deltaY = currentY - downY;
            // Travel counts as zero while `hasMoved` is false; `hasMoved` is set at the end of
            // every MOVE and cleared only by an UP that ends a pull.
            deltaY = hasMoved ? deltaY : 0;

            // The direction is classified only while it still holds the PULLING_DOWN value that
            // ACTION_DOWN restores, so the first nonzero travel fixes it for the whole gesture:
            // upward becomes NONE and downward becomes PULLING_UP.
            if (deltaY < 0 && direction == PullDirection.PULLING_DOWN) {
                direction = PullDirection.NONE;
                deltaY = (deltaY < 0) ? deltaY : 0; 
                atEdge = false;
            } else if (deltaY > 0 && direction == PullDirection.PULLING_DOWN) {
                direction = PullDirection.PULLING_UP;
                // The list counts as at its top edge when the downward travel is at least the
                // current scroll offset; for example, scrollY 0 and deltaY 30 qualify.
                if (getScrollY() <= deltaY) {
                    atEdge = true;
                }
                deltaY = (deltaY < 0) ? 0 : deltaY;
            }

            // While pulling, the list drops its focus and pressed state so rows do not stay
            // highlighted under the finger.
            if (atEdge) {
                setFocusable(false);
                setPressed(false);
                setFocusableInTouchMode(false);
                isPulling = true;
                if (deltaY > 0) {
                    pullDistance = (int)(deltaY / 3);
                }
            }
            hasMoved = true;
            break;
        }

        return super.onTouchEvent(event);
    }

    public interface OverScrollListener {
    }

    private static final class ScrollState {
        public static final int IDLE        = 1;
        public static final int TRIGGERED   = 2;
    }

    private static final class PullDirection {
        public static final int NONE        = 1;
        public static final int PULLING_UP  = 2;
        public static final int PULLING_DOWN= 3;
    }
}
