/*
 * Arranges child views left to right in rows and wraps to a new row when the next child, with its
 * horizontal margins, would pass the width left after padding. onMeasure does the whole placement
 * pass and stores one rectangle per child in childRects, relative to this view. onLayout only
 * applies those stored rectangles, so a measure pass has to run before each layout. Children have
 * to carry MarginLayoutParams, which generateLayoutParams supplies for children inflated from XML.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * One entry per child, in child order, rebuilt on every measure pass and read by index in
     * onLayout.
     */
    private List<ChildRect> childRects;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.childRects = new ArrayList<ChildRect>();
    }

    @Override
    protected void
            onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode1 = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        int childrenCount = this.getChildCount();
        // Cleared first so the indices match the children of this pass only.
        this.childRects.clear();

        int i = 0;
        // tmpWidth and tmpHeight track the current row: the width used so far and its tallest
        // child including vertical margins. maxHeight is the summed height of the rows already
        // closed.
        int tmpHeight = 0;
        int tmpWidth = 0;

        while (i < childrenCount) {
            View view = this.getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams layoutParams =
                    (MarginLayoutParams) view.getLayoutParams();
            int childTmpWidth =
                    view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childTmpHeight =
                    view.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            // Example with 300px available and children 120px wide (margins included) and 40, 50
            // and 30 tall: child 0 fits (120) and child 1 fits (240), giving a row height of 50.
            // Child 2 would reach 360, so the row closes with maxWidth 240 and maxHeight 50, and
            // child 2 opens a new row at top padding + 50.
            if (tmpWidth + childTmpWidth > width - getPaddingLeft() - getPaddingRight()) {
                maxWidth = Math.max(maxWidth, tmpWidth);
                maxHeight += tmpHeight;

                // The wrapped child starts its row at the left padding, below every closed row.
                // Margins are removed from the rectangle, so its width equals the child's measured
                // width.
                this.childRects.add(new ChildRect(getPaddingLeft() + layoutParams.leftMargin,
                        getPaddingTop() + maxHeight + layoutParams.topMargin,
                        getPaddingLeft() + childTmpWidth - layoutParams.rightMargin,
                        getPaddingTop() + maxHeight + childTmpHeight - layoutParams.bottomMargin));

                tmpWidth = childTmpWidth;
                tmpHeight = childTmpHeight;
            } else {
                this.childRects.add(new ChildRect(getPaddingLeft() + tmpWidth + layoutParams.leftMargin,
                        getPaddingTop() + maxHeight + layoutParams.topMargin,
                        getPaddingLeft() + tmpWidth + childTmpWidth - layoutParams.rightMargin,
                        getPaddingTop() + maxHeight + childTmpHeight - layoutParams.bottomMargin));

                tmpWidth += childTmpWidth;
                tmpHeight = Math.max(tmpHeight, childTmpHeight);
            }

            // A row is only closed when a child wraps, so the last row's width and height are
            // added here. With no children the loop never runs and the size comes from the padding
            // alone.
            if (i == childrenCount - 1) {
                maxWidth = Math.max(tmpWidth, maxWidth);
                maxHeight += tmpHeight;
            }

            i++;
        }


        // EXACTLY keeps the given size. AT_MOST and UNSPECIFIED both take the content extent plus
        // padding; in the example above that is 240 wide and 80 tall before padding.
        int resultWidth = mode1 == MeasureSpec.EXACTLY ? width : getPaddingLeft() + maxWidth + getPaddingRight();
        int resultHeight = mode2 == MeasureSpec.EXACTLY ? height : getPaddingTop() + maxHeight + getPaddingBottom();
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets XML-inflated children carry margins, which the cast in onMeasure depends on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
        int count = this.getChildCount();
        int i = 0;
        while (i < count) {
            View view = this.getChildAt(i);
            // Depends on onMeasure having stored a rectangle for this index. The l, t, r, b bounds
            // go unused because the rectangles are already relative to this view.
            ChildRect childRect = this.childRects.get(i);
            view.layout(childRect.left, childRect.top, childRect.right, childRect.bottom);
            i++;
        }
    }

    /**
     * Edges of one child's box in this layout's coordinates, with margins excluded.
     */
    private final class ChildRect {
        int left;
        int top;
        int right;
        int bottom;

        public ChildRect(int l, int t, int r, int b) {
            left = l;
            top = t;
            right = r;
            bottom = b;
        }
    }

}
