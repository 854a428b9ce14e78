package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures to the full height of its rows, so it can sit inside a scrolling list
 * or page without scrolling on its own.
 */
public class HeightAtMostGridView extends GridView {

    public HeightAtMostGridView(Context context) {
        super(context);
    }

    public HeightAtMostGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightAtMostGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the grid lay out every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
