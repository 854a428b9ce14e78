package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its adapter's items out side by side and scrolls them horizontally. Only the
 * items in sight are attached; those scrolled out are kept for reuse as convert views. Scrolling
 * and flinging come from HorizontalListGestureListener, adapter changes from
 * HorizontalListDataObserver, and a running fling lays out again through
 * HorizontalListLayoutRunnable.
 *
 * Positions: the attached children cover adapter positions leftViewIndex + 1 up to
 * rightViewIndex - 1. nextX is the scroll offset wanted on the next layout, currentX the one of
 * the last layout.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    int leftViewIndex = -1;
    private int rightViewIndex = 0;
    private int currentX;
    int nextX;
    private int maxX = Integer.MAX_VALUE;
    private int displayOffset = 0;
    private boolean dataChanged = false;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private final LinkedList<View> recycledViews = new LinkedList<View>();
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);

    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    OnItemSelectedListener onItemSelectedListener;

    public HorizontialListView(Context context) {
        super(context);
        initView();
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        if (scroller == null) {
            scroller = new Scroller(getContext());
        }
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        resetViews();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Nothing is ever selected in this list.
        return null;
    }

    /**
     * Scrolls so that the item at position starts at the left edge, taking the first attached
     * child's width as the width of every item.
     */
    @Override
    public void setSelection(int position) {
        View first = getChildAt(0);
        int itemWidth = first == null ? 0 : first.getMeasuredWidth();
        synchronized (this) {
            nextX = Math.max(0, position) * itemWidth;
        }
        requestLayout();
    }

    /**
     * The adapter's data changed: the next layout rebuilds the children at the same offset.
     */
    final synchronized void markDataChanged() {
        dataChanged = true;
    }

    /**
     * The adapter's data is gone: offsets go back to the start and all children are dropped.
     */
    final synchronized void resetViews() {
        initView();
        removeAllViewsInLayout();
        recycledViews.clear();
    }

    /**
     * A finger went down: a running fling stops where it is.
     */
    final boolean handleDown() {
        scroller.forceFinished(true);
        return true;
    }

    final boolean handleFling(float velocityX) {
        synchronized (this) {
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            int oldX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        int count = adapter.getCount();
        while (rightEdge + dx < getWidth() && rightViewIndex < count) {
            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == count - 1) {
                // The last item is in: the list can scroll no further than to show its right end.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }
}
