/*
 * Splits one vertical drag between this layout's own scrollY and the content.
 * onInterceptTouchEvent claims the gesture while the header is at least partly shown, or on a pull
 * down when the content is at its top; onTouchEvent then moves the layout with scrollBy. Every
 * scroll, including flings that an OverScroller drives through computeScroll, ends in scrollTo,
 * which clamps to 0..getMaxScroll. onMeasure makes the content exactly fill the space under the
 * stuck bar. headerHeight, cached in onSizeChanged, sets the scroll range.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A vertical layout of three children: a header, a navigation bar (the tabs) and the content (a
 * ViewPager). Dragging up first scrolls the header away until the navigation bar sticks under
 * the top, stickyOffset pixels down; after that the content scrolls. Dragging down brings the
 * header back once the content is at its top. Each scroll is reported as (scrollY, maxScroll).
 */
public class StickyNavLayout extends LinearLayout {

    /**
     * Taken from the first three children in onFinishInflate; any of them stays null when fewer
     * children exist, and a null header or nav counts as height 0.
     */
    private View headerView;
    private View navView;
    private View contentView;

    /**
     * Feeds both the content height in onMeasure and the scroll range in getMaxScroll.
     */
    private int stickyOffset;
    /**
     * Cached in onSizeChanged, so getMaxScroll is 0 until the first size change.
     */
    private int headerHeight;

    private OnScrollChangedListener onScrollChangedListener;

    private final OverScroller scroller;
    /**
     * Created on the first onTouchEvent and recycled on UP or CANCEL, so it lives for one gesture.
     */
    private VelocityTracker velocityTracker;
    /**
     * Pixel thresholds scaled for the screen by ViewConfiguration.
     */
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;

    /**
     * In onInterceptTouchEvent it moves only on DOWN or when the gesture is taken, so the slop
     * test there measures from the down; while dragging it moves with each step, so scrollBy gets
     * per-step deltas.
     */
    private float lastY;
    private boolean dragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public final void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    /**
     * The distance from the top at which the navigation bar stops, e.g. below an action bar.
     */
    public final void setStickyOffset(int stickyOffset) {
        this.stickyOffset = stickyOffset;
        // The offset changes the content height computed in onMeasure, so a new layout pass is
        // needed.
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            headerView = getChildAt(0);
        }
        if (getChildCount() > 1) {
            navView = getChildAt(1);
        }
        if (getChildCount() > 2) {
            contentView = getChildAt(2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; the content is then re-measured with its own height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null) {
            return;
        }
        // The content fills what is left under the stuck navigation bar.
        int navHeight = navView == null ? 0 : navView.getMeasuredHeight();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Example: this view 1920 high, nav 120, stickyOffset 168 gives content 1632; with a 600
        // header the view measures 600 + 120 + 1632 = 2352, and scrolling by 432 puts the nav at
        // 168 from the top with the content filling the rest.
        params.height = getMeasuredHeight() - navHeight - stickyOffset;
        measureChild(contentView, widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Math.max(params.height, 0), MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), (headerView == null ? 0 : headerView.getMeasuredHeight())
                + navHeight + contentView.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        headerHeight = headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int getMaxScroll() {
        // Header 600 and offset 168 give 432; an offset at or above the header height gives 0, so
        // the layout cannot scroll.
        return Math.max(headerHeight - stickyOffset, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is not claimed, so children still get the gesture; it also stops a running
                // fling.
                lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    // Example with max 432: at scrollY 0 a drag up passes (header shown, dy < 0)
                    // while a drag down does not; at scrollY 432 neither passes unless the content
                    // cannot scroll up and the finger moves down.
                    boolean headerShown = getScrollY() < getMaxScroll();
                    boolean pullHeaderBack = dy > 0 && getScrollY() > 0 && !canScrollUp(contentView);
                    if ((headerShown && (dy < 0 || getScrollY() > 0)) || pullHeaderBack) {
                        dragging = true;
                        // Resetting lastY here keeps the first scrollBy from jumping by the slop
                        // distance already moved.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Claiming DOWN keeps the rest of the gesture coming here when the touch lands
                // where no child takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // The slop test also covers gestures that reach this view directly without going
                // through interception.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The sign is flipped so a finger moving up raises scrollY; scrollBy goes
                    // through the clamped scrollTo.
                    scrollBy(0, (int) -dy);
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 1000 gives pixels per second, capped at maximumVelocity.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minimumVelocity) {
                    // Negated for the same reason as in scrollBy; slower releases just stop where
                    // they are.
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            default:
                break;
        }
        // Reports the event handled while dragging even if super does not.
        return super.onTouchEvent(event) || dragging;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void fling(int velocityY) {
        // The fling stays within 0..getMaxScroll on Y, with X fixed at 0.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, getMaxScroll());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example with max 432: -30 becomes 0 and 500 becomes 432; an unchanged result skips
        // super, so no scroll change is reported.
        y = Math.max(0, Math.min(y, getMaxScroll()));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // Passes scrollY and the range, which the listener's x and y parameters receive.
            onScrollChangedListener.onScrollChanged(t, getMaxScroll());
        }
    }

    @Override
    public void computeScroll() {
        // Runs each frame and keeps posting frames until the fling finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Whether the shown page of the content can still scroll toward its top.
     */
    private static boolean canScrollUp(View view) {
        // Hidden or missing views count as unable to scroll.
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        // -1 asks about scrolling toward the top.
        if (ViewCompat.canScrollVertically(view, -1)) {
            return true;
        }
        // Pages lie side by side; with lefts 0, 1080, 2160 and scrollX 1080, just the second page
        // is checked.
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // the shown page is the one at the pager's scroll position
                if (page.getLeft() - pager.getScrollX() == 0 && canScrollUp(page)) {
                    return true;
                }
            }
            return false;
        }
        // Any other group counts as scrollable if any child, at any depth, can scroll up.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface OnScrollChangedListener {
        /**
         * @param x how far the header is scrolled away
         * @param y how far it can scroll in all
         */
        void onScrollChanged(int x, int y);
    }
}
