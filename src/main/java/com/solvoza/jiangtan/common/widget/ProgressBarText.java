/*
 * Shows a centered horizontal row of a progress spinner and a text label, both inflated from
 * R.layout.progressbar_text into this layout. Each constructor inflates first through
 * applyAttributes, which also reads the text, color and size from XML when attributes are given.
 * onFinishInflate then finds the two child views and applies those values. setLoadingText changes
 * the label afterwards.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

/**
 * 加载中...效果，自定义控件
 */
public class ProgressBarText extends LinearLayout {

    private String loadingText = "页面正在加载···";
    private TextView infoText;
    private ProgressBar progressBar;
    private int textColor;
    /**
     * Used as pixels, because onFinishInflate sets it with COMPLEX_UNIT_PX; a view built in code
     * keeps this 14.
     */
    private float textSize = 14;

    public ProgressBarText(Context context) {
        super(context);
        applyAttributes(null);
        textColor = getResources().getColor(R.color.light_gray);
        // Called directly because onFinishInflate runs by itself only when the view is inflated
        // from XML; textColor is set just before so the label picks it up.
        onFinishInflate();
    }

    public ProgressBarText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    /**
     * util method for attributes
     */
    private void applyAttributes(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.progressbar_text, this, true);
        if (null != attrs) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressBarText, 0, 0);
            if (array.hasValue(0)) {
                loadingText = array.getString(0);
            }
            textColor = array.getColor(1,
                    getResources().getColor(R.color.light_gray));
            textSize = array.getDimensionPixelSize(2, 14);
            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        infoText = (TextView) findViewById(R.id.progressbar_info);
        progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        infoText.setText(loadingText);
        infoText.setTextColor(textColor);
    }

    public final String getLoadingText() {
        return loadingText;
    }

    /**
     * Works only after onFinishInflate has run, since infoText is null until then; a null argument
     * is ignored and the current text stays.
     */
    public final void setLoadingText(String loadingText) {
        if (loadingText != null) {
            this.loadingText = loadingText;
            infoText.setText(loadingText);
        }
    }
}
