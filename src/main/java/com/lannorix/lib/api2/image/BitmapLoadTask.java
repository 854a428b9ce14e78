package com.lannorix.lib.api2.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lannorix.lib.api2.image.ImageLoader.ProcessOptions;

final class BitmapLoadTask extends BackgroundTask<Object, Object, Bitmap> {
    final Bitmap bitmap;
    final com.e.a.a.b.c_2 cache;
    final String cacheKey;
    final com.e.a.b.e.a_2 target;
    final ProcessOptions options;

    BitmapLoadTask(Bitmap bitmap, ProcessOptions options, com.e.a.b.e.a_2 target, com.e.a.a.b.c_2 cache) {
        this.bitmap = bitmap;
        this.options = options;
        this.target = target;
        this.cache = cache;
        this.cacheKey = null;
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        // Removes the entry only if it still maps to this task. A newer task for the same view may
        // already have replaced it.
        if (equals(ImageLoader.sRequests.get(this.target.f()))) {
            ImageLoader.sRequests.remove(Integer.valueOf(this.target.f()));
        }
        if (!isCancelled() && bitmap != null && !bitmap.isRecycled()) {
            this.target.a(bitmap);
            if (this.cache != null && !TextUtils.isEmpty(this.cacheKey)) {
                this.cache.a(this.cacheKey, bitmap);
            }
        }
    }

    @Override
    protected final Bitmap doInBackground(Object... params) {
        // A task cancelled before it started skips processing and returns null.
        return isCancelled() ? null : ImageLoader.processBitmap(this.bitmap, this.options);
    }

    @Override
    protected final void onCancelled() {
        // Cancellation clears the registry too, so the view does not keep a reference to a dead
        // task.
        if (equals(ImageLoader.sRequests.get(this.target.f()))) {
            ImageLoader.sRequests.remove(Integer.valueOf(this.target.f()));
        }
        super.onCancelled();
    }
}
