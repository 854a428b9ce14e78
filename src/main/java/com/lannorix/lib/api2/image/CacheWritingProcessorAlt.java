package com.lannorix.lib.api2.image;

import android.graphics.Bitmap;

import com.lannorix.lib.api2.image.ImageLoader.ProcessOptions;

/**
 * Behaves exactly like CacheWritingProcessor. The public doDisplayImage uses this one.
 */
final class CacheWritingProcessorAlt implements com.e.a.b.g.a_2 {
    final com.e.a.a.b.c_2 cache;
    final String cacheKey;
    final ProcessOptions options;

    CacheWritingProcessorAlt(ProcessOptions options, com.e.a.a.b.c_2 cache, String cacheKey) {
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
                    // The key must be built the same way as the lookup in ImageLoader, or
                    // processed copies are never found again.
                    this.cache.a(ImageLoader.buildCacheKey(this.cacheKey, this.options), procBitmap);
                }
                bitmap = procBitmap;
            }
        }
        return bitmap;
    }
}
