/*
 * A post-processor that ImageLoader's private doDisplayImage hands to Universal Image Loader. It
 * runs ImageLoader.processBitmap on the decoded bitmap and stores the result in the memory cache
 * under buildCacheKey(cacheKey, options). That is the same key doDisplayImage checks before
 * loading, so a later display of that sized URL with equal options skips the load. With null
 * options, or a null processed result, the input bitmap is returned unchanged.
 */
package com.lannorix.lib.api2.image;

import android.graphics.Bitmap;

import com.lannorix.lib.api2.image.ImageLoader.ProcessOptions;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class CacheWritingProcessor implements BitmapProcessor {
    final MemoryCache cache;
    final String cacheKey;
    final ProcessOptions options;

    CacheWritingProcessor(ProcessOptions options, MemoryCache cache, String cacheKey) {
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
