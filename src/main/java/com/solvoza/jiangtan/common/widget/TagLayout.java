/*
 * Measures and places children that are not GONE in wrapping rows, with the same fits-or-wraps
 * test in both passes, so layout puts each child in the row onMeasure counted it in. The width
 * follows the spec mode: the given size for EXACTLY, otherwise the widest row plus padding, capped
 * by the size for AT_MOST.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvoza.jiangtan.common.util.DisplayUtil;

/**
 * Lays out its children (the hot-word tags) left to right, wrapping to a new row when a child
 * no longer fits, with a fixed gap between tags and between rows.
 */
public class TagLayout extends ViewGroup {
    /**
     * Both gaps are 10dp in pixels, set once at construction.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        horizontalSpacing = DisplayUtil.dpToPx(context, 10);
        verticalSpacing = DisplayUtil.dpToPx(context, 10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, rows never wrap and all children share one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take neither space nor a gap, in both passes.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first child of a row never wraps. Example: max 300, gap 10, row 250, child 60:
            // 250 + 10 + 60 = 320 > 300, so a new row starts.
            if (rowWidth > 0 && rowWidth + horizontalSpacing + childWidth > maxRowWidth) {
                // wrap to the next row
                height += rowHeight + verticalSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            // Tracks the widest row for the non-EXACTLY width.
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // The last row is added here, since the loop adds a row's height only when it wraps.
        height += rowHeight;

        // Example: AT_MOST 1080, widest row 500, padding 20 each side gives 540, which is under
        // 1080 and kept.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // Vertical padding is added once and the total is fit to the height spec.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x holds the left padding plus the previous gap, so this matches the width test in
            // onMeasure.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // Moving past the gap puts it into the next child's fit test.
            x += childWidth + horizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
