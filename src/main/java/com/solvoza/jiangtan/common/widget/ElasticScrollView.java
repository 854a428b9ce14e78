/*
 * Gives a ScrollView an elastic edge by moving its first child directly with `layout()` while the
 * user drags past the top or bottom. `dispatchTouchEvent` sees every event first: MOVE computes a
 * per-event offset, saves the child's bounds once per gesture and shifts the child, and UP decides
 * whether the pull counts, slides the child back and clears the saved bounds. `originalBounds`,
 * `direction` and `isPulling` carry the gesture between events, and UP resets them for the next
 * one.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.Scroller;

public class ElasticScrollView extends ScrollView {
    private static final String tag = ElasticScrollView.class.getSimpleName();

    /**
     * Pixels the content's top must move past its saved top for a downward pull to set TRIGGERED.
     */
    private float pullThreshold = 50f;
    /**
     * Stays 0 in this class, so the `pullCount` guard stops the count at 1.
     */
    private int startOffset     = 0;
    private float downY;
    private int moveOffset;
    private int direction           = PullDirection.PULLING_DOWN;
    private int state               = ScrollState.IDLE;
    private boolean isPulling       = false;
    /**
     * Empty means the content is at its laid-out position; a nonempty value holds the bounds to
     * restore on release.
     */
    private Rect originalBounds     = new Rect();
    private View contentView;
    private Marker touchCallback;
    /**
     * Counts MOVE events of a downward pull at an edge and is reset on every UP.
     */
    private int pullCount = 0;
    private Scroller scroller;

    private OverScrollListener listener;

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is moved. If there is no child, `contentView` stays null and every
        // event goes straight to the superclass.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (contentView == null) 
            return super.dispatchTouchEvent(event);

        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (touchCallback != null) {
            }
            break;

        case MotionEvent.ACTION_UP:
            // The restore below runs only if a MOVE at an edge captured bounds during this
            // gesture.
            pullCount = 0;
            if (!originalBounds.isEmpty()) { // need to restore to original position
                // A pull counts only if the view is still at an edge when the finger lifts.
                if (isAtEdge()) {
                    if (direction == PullDirection.PULLING_UP) {
                        // For example, a content top at 80 with a saved top of 0 gives 80, which
                        // passes the 50 px threshold.
                        float delta = contentView.getTop() - originalBounds.top;
                        if (delta > pullThreshold && listener != null) {
                            if (state == ScrollState.IDLE) {
                                state = ScrollState.TRIGGERED;
                            }
                        }
                    } else if (direction == PullDirection.NONE) {
                        // An upward pull needs no distance check; reaching the edge is enough.
                        if (listener != null) {
                            if (state == ScrollState.IDLE) {
                                state = ScrollState.TRIGGERED;
                            }
                        }
                    }
                }

                // The deltas are taken from the two tops; with a saved top of 0 and a current top
                // of 60, the child is drawn 60 px down and slides back to rest over 200 ms.
                TranslateAnimation transAnim = new TranslateAnimation(0f, 0f, contentView.getTop(), originalBounds.top);
                transAnim.setDuration(200);
                contentView.startAnimation(transAnim);
                // The real layout is restored at once, so the animation only changes where the
                // child is drawn, and the cleared bounds mark the gesture as finished.
                contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                originalBounds.setEmpty();
                isPulling = false;
            }

            isPulling = false;
            // Restoring PULLING_DOWN lets the next gesture's first nonzero move pick the direction
            // again.
            direction = PullDirection.PULLING_DOWN;
            break;

        case MotionEvent.ACTION_MOVE:
            float currentY = event.getY();
            // Integer division of the per-event travel: downY 300 and currentY 340 give -20, so
            // the finger moved down and the content will shift 20 px lower.
            moveOffset = (int)(downY - currentY) / 2;
            // The first MOVE after a release is zeroed because `isPulling` is false, so the value
            // of downY left over from the last gesture is never applied.
            moveOffset = isPulling ? moveOffset : 0;
            if (moveOffset > 0 && direction == PullDirection.PULLING_DOWN) {
                direction = PullDirection.NONE;
            } else if (moveOffset < 0 && direction == PullDirection.PULLING_DOWN) {
                direction = PullDirection.PULLING_UP;
            }
            // Because downY moves with the finger, every later offset is the change since the
            // previous MOVE and not since touch down.
            downY = currentY;

            if (isAtEdge()) {
                // Saving only while the bounds are empty keeps the position from before the pull,
                // not an already shifted one.
                if (originalBounds.isEmpty()) {
                    originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                }
                if (direction == PullDirection.PULLING_UP && !(startOffset == 0 && pullCount > 0)) {
                    pullCount += 1;
                }

                // shift the content view by the pull offset; restored on release
                contentView.layout(contentView.getLeft(), contentView.getTop() - moveOffset, 
                                   contentView.getRight(), contentView.getBottom() - moveOffset);
            }

            isPulling = true;
            break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * At the top when scrollY is 0, and at the bottom when scrollY equals content height minus
     * view height; for example, content 1500 and view 1000 give a bottom edge at 500.
     */
    private boolean isAtEdge() {
        boolean atEdge = false;
        int contentHeight = contentView.getMeasuredHeight();
        int scrollHeight = getHeight();
        int heightDelta = contentHeight - scrollHeight;
        int scrollOffset = getScrollY();
        if (scrollOffset == 0 || scrollOffset == heightDelta) 
            atEdge = true;
        return atEdge;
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
