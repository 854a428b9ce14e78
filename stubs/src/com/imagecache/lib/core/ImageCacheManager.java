/*
 * Stand-in for a renamed image-cache helper (com.imagecache.lib.core, origin not served under this
 * name) over Universal-Image-Loader: clearMemoryCache / clearDiskCache hand on to the same calls of
 * com.nostra13.universalimageloader.core.ImageLoader.getInstance().
 */
package com.imagecache.lib.core;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageCacheManager {

    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    protected ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public void clearDiskCache() {
        ImageLoader.getInstance().clearDiskCache();
    }
}
