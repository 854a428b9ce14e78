/*
 * Adapter for the obfuscated name com.e.a.b.a.d_2, which stands for Universal-Image-Loader's enum
 * com.nostra13.universalimageloader.core.assist.ImageScaleType (1.9.5, served). Obfuscated enum
 * constants follow the declaration order (NONE = a, NONE_SAFE = b, IN_SAMPLE_POWER_OF_2 = c, ...);
 * the code uses c only, handed to DisplayImageOptions.Builder.imageScaleType.
 */
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class d_2 {
    /** ImageScaleType.IN_SAMPLE_POWER_OF_2 */
    public static final ImageScaleType c = ImageScaleType.IN_SAMPLE_POWER_OF_2;

    private d_2() {
    }
}
