/*
 * Stand-in for a renamed cache-folder helper (com.imagecache.lib.utils, origin not served under
 * this name) over Universal-Image-Loader's StorageUtils:
 *   getDefaultCacheDir(context)            = StorageUtils.getCacheDirectory(context)
 *   getCacheDir(context, preferExternal)   = StorageUtils.getCacheDirectory(context, preferExternal)
 */
package com.imagecache.lib.utils;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class CacheDirUtils {

    private CacheDirUtils() {
    }

    public static File getDefaultCacheDir(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }

    public static File getCacheDir(Context context, boolean preferExternal) {
        return StorageUtils.getCacheDirectory(context, preferExternal);
    }
}
