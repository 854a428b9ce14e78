package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that measures to the full height its layout manager reports, so it can sit
 * inside a scrolling list or page without scrolling vertically on its own.
 */
public class HeightAtMostRecyclerView extends RecyclerView {

    public HeightAtMostRecyclerView(Context context) {
        super(context);
    }

    public HeightAtMostRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightAtMostRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
