/*
 * Adapter for the obfuscated name com.e.a.c.c_2, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.utils.L (1.9.5, served), its logger.
 */
package com.e.a.c;

import com.nostra13.universalimageloader.utils.L;

public final class c_2 {
    private c_2() {
    }

    /** disableLogging() */
    @SuppressWarnings("deprecation")
    public static void a() {
        L.disableLogging();
    }
}
