/*
 * Adapter for the obfuscated name com.e.a.b.a.h, which stands for Universal-Image-Loader's enum
 * com.nostra13.universalimageloader.core.assist.ViewScaleType (1.9.5, served). Obfuscated enum
 * constants follow the declaration order (FIT_INSIDE = a, CROP = b). The code hands the constant to
 * int parameters (its listeners' constructors, then com.e.a.b.e.c_2), so it is kept as the ordinal.
 */
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class h {
    /** ViewScaleType.CROP */
    public static final int b = ViewScaleType.CROP.ordinal();

    private h() {
    }
}
