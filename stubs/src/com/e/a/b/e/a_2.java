/*
 * Adapter for the obfuscated name com.e.a.b.e.a_2, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.core.imageaware.ImageAware (1.9.5, served). It is a real
 * ImageAware (so it goes straight to ImageLoader) and adds the obfuscated names the code calls;
 * com.e.a.b.e.b_2 and c_2 implement them by handing on to ImageAware's methods.
 */
package com.e.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface a_2 extends ImageAware {
    /** setImageBitmap(Bitmap) */
    boolean a(Bitmap bitmap);

    /** setImageDrawable(Drawable) */
    boolean a(Drawable drawable);

    /** getWrappedView() */
    View d();

    /** getId() */
    int f();
}
