/*
 * Adapter for the obfuscated name com.e.a.b.f.a_2, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.core.listener.ImageLoadingListener (1.9.5, served), in the
 * reduced form the code implements. com.e.a.b.d_2 hands the real listener's callbacks on to it:
 * onLoadingComplete to a(Bitmap), onLoadingFailed and onLoadingCancelled to b().
 */
package com.e.a.b.f;

import android.graphics.Bitmap;

public interface a_2 {
    /** onLoadingComplete: the bitmap was loaded and shown */
    void a(Bitmap loadedImage);

    /** onLoadingFailed / onLoadingCancelled: no bitmap came */
    void b();
}
