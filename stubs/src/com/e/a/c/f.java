/*
 * Adapter for the obfuscated name com.e.a.c.f, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.utils.StorageUtils (1.9.5, served).
 */
package com.e.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class f {
    private f() {
    }

    /** getCacheDirectory(Context) */
    public static File a(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }

    /** getCacheDirectory(Context, boolean preferExternal) */
    public static File a(Context context, boolean preferExternal) {
        return StorageUtils.getCacheDirectory(context, preferExternal);
    }
}
