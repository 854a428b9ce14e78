/*
 * One-shot layout listener that sizes a text view's left compound drawable to a square matching
 * the text size, then installs it. TextDrawableUtil registers it on Honeycomb and later. It
 * removes itself after the first layout change, so later text size changes are not followed.
 */
package com.solvoza.jiangtan.common.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

final class CompoundDrawableResizer implements View.OnLayoutChangeListener {

    private final Drawable leftDrawable;
    private final Drawable topDrawable;
    private final Drawable rightDrawable;
    private final Drawable bottomDrawable;

    private final TextView textView;

    CompoundDrawableResizer(Drawable drawable, TextView textView) {
        this.leftDrawable = drawable;
        this.textView = textView;

        // Only the left slot is filled; the other three stay null, so installing clears any top,
        // right or bottom drawable the view had.
        this.topDrawable = null;
        this.rightDrawable = null;
        this.bottomDrawable = null;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (leftDrawable != null) {
            // Bounds must be set before setCompoundDrawables, which draws with them; a 14.5px text
            // size gives a 14 by 14 box after truncation.
            leftDrawable.setBounds(0, 0, (int) textView.getTextSize(), (int) textView.getTextSize());
        }
        if (topDrawable != null) {
            topDrawable.setBounds(0, 0, (int) textView.getTextSize(), (int) textView.getTextSize());
        }
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, (int) textView.getTextSize(), (int) textView.getTextSize());
        }
        if (bottomDrawable != null) {
            bottomDrawable.setBounds(0, 0, (int) textView.getTextSize(), (int) textView.getTextSize());
        }

        textView.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            textView.removeOnLayoutChangeListener(this);
        }
    }
}
