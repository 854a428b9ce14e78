package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A horizontal progress bar whose percentage label moves along with the end of the progress.
 */
public class IndicativeProgressBar extends ProgressBar {
    private TextView progressTextView;

    public IndicativeProgressBar(Context context) {
        this(context, null);
    }

    public IndicativeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * The label that follows the progress; it should sit at the bar's left edge.
     */
    public final void setProgressTextView(TextView textView) {
        this.progressTextView = textView;
        moveProgressText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        moveProgressText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        moveProgressText();
    }

    /**
     * Centres the label over the progress end, kept inside the bar.
     */
    private void moveProgressText() {
        if (progressTextView == null || getMax() <= 0) {
            return;
        }
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        float end = getPaddingLeft() + track * (float) getProgress() / getMax();
        float x = end - progressTextView.getWidth() / 2f;
        x = Math.max(0, Math.min(x, getWidth() - progressTextView.getWidth()));
        progressTextView.setTranslationX(x);
    }
}
