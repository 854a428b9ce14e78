/*
 * Stand-in for a renamed cache-folder helper (com.imagecache.lib.utils, origin not served under
 * this name) over Universal-Image-Loader's StorageUtils, handing on to its adapter com.e.a.c.f:
 *   getDefaultCacheDir(context)            = StorageUtils.getCacheDirectory(context)
 *   getCacheDir(context, preferExternal)   = StorageUtils.getCacheDirectory(context, preferExternal)
 */
package com.imagecache.lib.utils;

import android.content.Context;

import com.e.a.c.f;

import java.io.File;

public final class CacheDirUtils {

    public static File getDefaultCacheDir(Context context) {
        return f.a(context);
    }

    public static File getCacheDir(Context context, boolean preferExternal) {
        return f.a(context, preferExternal);
    }
}
