/*
 * Sets a drawable as a text view's left compound drawable. From Honeycomb on, installation waits
 * for the next layout so CompoundDrawableResizer can size it to the text; earlier versions set it
 * at once with whatever bounds it already has.
 */
package com.solvoza.jiangtan.common.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

public final class TextDrawableUtil {
    public static void setDrawableWithSize(TextView textView, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            textView.addOnLayoutChangeListener(new CompoundDrawableResizer(drawable, textView));
        } else {
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public static void setDrawableResource(TextView textView, int drawableResource) {
        // A resource id of 0 yields a null drawable, which clears the left slot.
        Drawable drawable = (drawableResource != 0) ? textView.getResources().getDrawable(drawableResource) : null;
        setDrawableWithSize(textView, drawable);
    }
}
