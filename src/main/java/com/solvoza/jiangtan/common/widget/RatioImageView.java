/*
 * Sets an image view's height from its width: the constructor reads two integer ratio attributes,
 * defaulting to 4 and 3, and onMeasure forces the computed height with an EXACTLY spec.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solvoza.jiangtan.R;

/**
 * 按宽高比设置图片高度的ImageView
 */
public class RatioImageView extends ImageView {
    /**
     * 高度比
     */
    private int heightRatio;
    /**
     * 宽度比
     */
    private int widthRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }
    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        heightRatio = a.getInt(1, 4);
        widthRatio = a.getInt(0, 3);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width × widthRatio ÷ heightRatio; with the defaults (3 and 4), a width of 400
        // gives 400 × 3 / 4 = 300.
        int height = (int) ((float) (width * widthRatio) / heightRatio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
