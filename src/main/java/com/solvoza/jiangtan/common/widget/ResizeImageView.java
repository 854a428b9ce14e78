/*
 * Extends RoundedImageView without changing its behavior: all three constructors pass their
 * arguments to the parent, and setImageBitmap only delegates to the parent method.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class ResizeImageView extends RoundedImageView {

    public ResizeImageView(Context context) {
        super(context);
    }

    public ResizeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ResizeImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

}
