/*
 * Adapter for the obfuscated name com.e.a.b.g.a_2, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.core.process.BitmapProcessor (1.9.5, served); a(Bitmap) is
 * process(Bitmap). com.e.a.b.c_2.a_2 hands it to the real Builder as a BitmapProcessor.
 */
package com.e.a.b.g;

import android.graphics.Bitmap;

public interface a_2 {
    /** process(Bitmap) */
    Bitmap a(Bitmap bitmap);
}
