/*
 * Adapter for the obfuscated name com.e.a.b.e.c_2, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.core.imageaware.NonViewAware (1.9.5, served). It is a real
 * NonViewAware. The code's subclasses override a(Bitmap), the obfuscated name of
 * setImageBitmap(Bitmap): ImageLoader's call of setImageBitmap is routed there, and a(Bitmap) itself
 * does what NonViewAware does.
 *
 * The code hands the view scale type around as an int (com.e.a.b.a.h.b and its listeners'
 * constructors), so the constructor takes ViewScaleType's ordinal.
 */
package com.e.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

public class c_2 extends NonViewAware implements a_2 {

    /** NonViewAware(String imageUri, ImageSize, ViewScaleType) */
    public c_2(String imageUri, ImageSize imageSize, int scaleType) {
        super(imageUri, imageSize, ViewScaleType.values()[scaleType]);
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        return a(bitmap);
    }

    /** setImageBitmap(Bitmap) */
    @Override
    public boolean a(Bitmap bitmap) {
        return super.setImageBitmap(bitmap);
    }

    @Override
    public boolean a(Drawable drawable) {
        return setImageDrawable(drawable);
    }

    @Override
    public View d() {
        return getWrappedView();
    }

    @Override
    public int f() {
        return getId();
    }
}
