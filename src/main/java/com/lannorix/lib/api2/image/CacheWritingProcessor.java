package com.lannorix.lib.api2.image;

import android.graphics.Bitmap;

import com.lannorix.lib.api2.image.ImageLoader.ProcessOptions;

/**
 * Processes each loaded bitmap with the given options and stores the result in the memory cache.
 * It uses the same key that ImageLoader checks before loading.
 */
final class CacheWritingProcessor implements com.e.a.b.g.a_2 {
    final com.e.a.a.b.c_2 cache;
    final String cacheKey;
    final ProcessOptions options;

    CacheWritingProcessor(ProcessOptions options, com.e.a.a.b.c_2 cache, String cacheKey) {
        this.options = options;
        this.cache = cache;
        this.cacheKey = cacheKey;
    }

    @Override
    public final Bitmap a(Bitmap bitmap) {
        if (this.options != null) {
            Bitmap procBitmap = ImageLoader.processBitmap(bitmap, this.options);
            if (procBitmap != null) {
                if (this.cache != null) {
                    // cacheKey holds the sized URL, and buildCacheKey adds the options so the key
                    // matches the lookup in ImageLoader.
                    this.cache.a(ImageLoader.buildCacheKey(this.cacheKey, this.options), procBitmap);
                }
                bitmap = procBitmap;
            }
        }
        return bitmap;
    }
}
