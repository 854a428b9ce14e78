/*
 * Does the same work as CacheWritingProcessor but is used by the public doDisplayImage overload.
 * It runs ImageLoader.processBitmap on the decoded bitmap and caches the processed copy under
 * buildCacheKey(cacheKey, options), so the pre-load lookup finds it next time. The input is
 * returned unchanged when options are null or processing yields null.
 */
package com.lannorix.lib.api2.image;

import android.graphics.Bitmap;

import com.lannorix.lib.api2.image.ImageLoader.ProcessOptions;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class CacheWritingProcessorAlt implements BitmapProcessor {
    final MemoryCache cache;
    final String cacheKey;
    final ProcessOptions options;

    CacheWritingProcessorAlt(ProcessOptions options, MemoryCache cache, String cacheKey) {
        this.options = options;
        this.cache = cache;
        this.cacheKey = cacheKey;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        if (this.options != null) {
            Bitmap procBitmap = ImageLoader.processBitmap(bitmap, this.options);
            if (procBitmap != null) {
                if (this.cache != null) {
                    this.cache.put(ImageLoader.buildCacheKey(this.cacheKey, this.options), procBitmap);
                }
                bitmap = procBitmap;
            }
        }
        return bitmap;
    }
}
