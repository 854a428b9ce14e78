/*
 * A RelativeLayout whose height follows its width. The ratio values come from XML attributes or
 * from setRatio, and both default to 280, which gives a square. onMeasure turns the width into an
 * exact height before the normal RelativeLayout measuring runs.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solvoza.jiangtan.R;

/**
 * 按宽高比设置高度的布局
 */
public class ResizeLayout extends RelativeLayout {

    int heightRatio = 280, widthRatio = 280;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(attrs, 0);
    }

    public ResizeLayout(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        this.readAttributes(attrs, defStyle);
    }

    public ResizeLayout(Context context) {
        super(context);
        this.readAttributes(null, 0);
    }

    /**
     * Shared by all three constructors; when no XML values are given, both ratios fall back to
     * 280.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.ResizeLayout, defStyle, 0);
        this.widthRatio = typedArray.getInt(0, 280);
        this.heightRatio = typedArray.getInt(1, 280);
        typedArray.recycle();
    }

    /**
     * Takes the height ratio first and the width ratio second; layout is requested only when one
     * of them changes, so repeating the same values does nothing.
     */
    public final void setRatio(int heightRatio, int widthRatio) {
        if ((this.heightRatio != heightRatio) || (this.widthRatio != widthRatio)) {
            this.heightRatio = heightRatio;
            this.widthRatio = widthRatio;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 560 with widthRatio 280 and heightRatio 140 gives 560 × 280 / 140 = 1120.
        int height = (int) ((float) (width * this.widthRatio) / this.heightRatio);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}
