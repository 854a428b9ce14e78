/*
 * Fades every bitmap set through `setImageBitmap` in from transparent to opaque.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;

public class FadeImageView extends ImageView {

    public FadeImageView(Context context) {
        super(context);
    }

    public FadeImageView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeImageView(Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call restarts the alpha animation at 0 and runs it over 1000 ms, so back-to-back calls
     * restart the fade.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // fade the new bitmap in
        ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F, 1.0F }).setDuration(1000L).start();
    }
}
