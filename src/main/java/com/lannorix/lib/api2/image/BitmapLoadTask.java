/*
 * Runs ImageLoader.processBitmap on an already decoded bitmap off the main thread and sets the
 * processed bitmap on the target view. ImageLoader.displayBitmap registers the task in
 * ImageLoader.sRequests under the target's id. onPostExecute and onCancelled both remove that
 * entry, but only while it still refers to this task, because a newer request for the same view
 * may have replaced it.
 */
package com.lannorix.lib.api2.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lannorix.lib.api2.image.ImageLoader.ProcessOptions;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

final class BitmapLoadTask extends BackgroundTask<Object, Object, Bitmap> {
    final Bitmap bitmap;
    final MemoryCache cache;
    final String cacheKey;
    final ImageAware target;
    final ProcessOptions options;

    BitmapLoadTask(Bitmap bitmap, ProcessOptions options, ImageAware target, MemoryCache cache) {
        this.bitmap = bitmap;
        this.options = options;
        this.target = target;
        this.cache = cache;
        this.cacheKey = null;
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        if (equals(ImageLoader.sRequests.get(this.target.getId()))) {
            ImageLoader.sRequests.remove(Integer.valueOf(this.target.getId()));
        }
        // A cancelled task, a null result or a recycled bitmap leaves the view unchanged.
        if (!isCancelled() && bitmap != null && !bitmap.isRecycled()) {
            this.target.setImageBitmap(bitmap);
            if (this.cache != null && !TextUtils.isEmpty(this.cacheKey)) {
                this.cache.put(this.cacheKey, bitmap);
            }
        }
    }

    @Override
    protected final Bitmap doInBackground(Object... params) {
        // Returns null without processing when the task was cancelled before it started working.
        return isCancelled() ? null : ImageLoader.processBitmap(this.bitmap, this.options);
    }

    @Override
    protected final void onCancelled() {
        if (equals(ImageLoader.sRequests.get(this.target.getId()))) {
            ImageLoader.sRequests.remove(Integer.valueOf(this.target.getId()));
        }
        super.onCancelled();
    }
}
