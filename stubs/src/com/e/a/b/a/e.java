/*
 * Adapter for the obfuscated name com.e.a.b.a.e, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.core.assist.ImageSize (1.9.5, served). It is a real ImageSize.
 */
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class e extends ImageSize {
    /** ImageSize(int width, int height) */
    public e(int width, int height) {
        super(width, height);
    }
}
