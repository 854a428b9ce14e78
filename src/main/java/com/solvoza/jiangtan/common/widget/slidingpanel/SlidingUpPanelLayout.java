package com.solvoza.jiangtan.common.widget.slidingpanel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout of two children: the main content, and a panel that slides up over it from the bottom.
 * Collapsed, only panelHeight pixels of the panel show; expanded, it covers the layout; anchored,
 * it stops at anchorPoint of the way; hidden, it is out of sight. The panel follows a drag and
 * settles in the nearest state when released.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

    private int panelHeight;
    private float anchorPoint = 1.0f;
    /**
     * 0 when collapsed, 1 when expanded, negative while hidden.
     */
    private float slideOffset;
    private PanelState panelState = PanelState.COLLAPSED;
    private final ViewDragHelper dragHelper;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
    }

    public final void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
        requestLayout();
    }

    public final void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
        }
    }

    public final PanelState getPanelState() {
        return panelState;
    }

    /**
     * Moves the panel to the state's position; DRAGGING cannot be asked for.
     */
    public final void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        View panel = getPanel();
        if (panel == null || getHeight() == 0) {
            // laid out later from the stored state
            panelState = state;
            slideOffset = offsetFor(state);
            return;
        }
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topFor(offsetFor(state)))) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        panelState = state;
    }

    private float offsetFor(PanelState state) {
        switch (PanelStateSwitchMap.PANEL_STATE[state.ordinal()]) {
            case 1:
                return 1.0f;
            case 2:
                return anchorPoint;
            case 3:
                return -(float) panelHeight / Math.max(getSlideRange(), 1);
            case 4:
            default:
                return 0.0f;
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getSlideRange() {
        View panel = getPanel();
        return panel == null ? 0 : panel.getMeasuredHeight() - panelHeight;
    }

    private int topFor(float offset) {
        return (int) (getMeasuredHeight() - getPaddingBottom() - panelHeight - offset * getSlideRange());
    }

    private float offsetForTop(int top) {
        int range = getSlideRange();
        return range == 0 ? 0 : (float) (getMeasuredHeight() - getPaddingBottom() - panelHeight - top) / range;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = innerHeight;
            if (i == 0 && panelState != PanelState.HIDDEN) {
                // the content ends where the collapsed panel begins
                childHeight -= panelHeight;
            }
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = i == 1 ? topFor(slideOffset) : getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getPanel() && panelState != PanelState.HIDDEN;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            slideOffset = offsetForTop(top);
            panelState = PanelState.DRAGGING;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                slideOffset = offsetForTop(getPanel().getTop());
                if (slideOffset >= 1.0f) {
                    panelState = PanelState.EXPANDED;
                } else if (slideOffset <= 0.0f) {
                    panelState = slideOffset < 0 ? PanelState.HIDDEN : PanelState.COLLAPSED;
                } else {
                    panelState = PanelState.ANCHORED;
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float offset = offsetForTop(releasedChild.getTop());
            // settle toward the fling, otherwise to the nearer stop
            float target;
            if (yvel < 0) {
                target = offset < anchorPoint ? anchorPoint : 1.0f;
            } else if (yvel > 0) {
                target = offset > anchorPoint ? anchorPoint : 0.0f;
            } else if (offset > (1.0f + anchorPoint) / 2) {
                target = 1.0f;
            } else if (offset > anchorPoint / 2) {
                target = anchorPoint;
            } else {
                target = 0.0f;
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getSlideRange();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.min(Math.max(top, topFor(1.0f)), topFor(0.0f));
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.panelState = panelState == PanelState.DRAGGING ? PanelState.COLLAPSED : panelState;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        panelState = savedState.panelState;
        slideOffset = offsetFor(panelState);
        requestLayout();
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        PanelState panelState;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            String name = in.readString();
            panelState = name == null ? PanelState.COLLAPSED : PanelState.valueOf(name);
        }

        SavedState(Parcel in, byte b) {
            this(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(panelState == null ? null : panelState.name());
        }
    }
}
