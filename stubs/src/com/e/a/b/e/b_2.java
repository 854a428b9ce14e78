/*
 * Adapter for the obfuscated name com.e.a.b.e.b_2, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.core.imageaware.ImageViewAware (1.9.5, served). It is a real
 * ImageViewAware. The code's subclasses override a(Bitmap, View), the obfuscated name of
 * setImageBitmapInto(Bitmap, View): ImageLoader's call of setImageBitmapInto is routed there, and
 * a(Bitmap, View) itself does what ImageViewAware does (puts the bitmap into the ImageView), so
 * super.a(...) keeps working.
 */
package com.e.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class b_2 extends ImageViewAware implements a_2 {

    /** ImageViewAware(ImageView) */
    public b_2(ImageView imageView) {
        super(imageView);
    }

    /** ImageViewAware(ImageView, boolean checkActualViewSize); the code passes the flag as a byte */
    public b_2(ImageView imageView, byte checkActualViewSize) {
        super(imageView, checkActualViewSize != 0);
    }

    @Override
    public boolean a(Bitmap bitmap) {
        return setImageBitmap(bitmap);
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

    /** getWrappedView() as the ImageView */
    public ImageView g() {
        return getWrappedView();
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        a(bitmap, view);
    }

    /** setImageBitmapInto(Bitmap, View) */
    protected void a(Bitmap bitmap, View view) {
        super.setImageBitmapInto(bitmap, view);
    }
}
