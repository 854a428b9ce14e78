/*
 * Background work that empties the app cache and both image-loader caches, then posts a size
 * refresh to the activity's handler.
 */
package com.solvoza.jiangtan.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvoza.lib.util.CacheUtil;

/**
 * 清除缓存
 */
final class CleanCacheTask implements Runnable {
    final CleanCacheCallback callback;

    CleanCacheTask(CleanCacheCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CacheUtil.clearAllCache();
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        // Posting moves the label update onto that handler's thread instead of this worker thread.
        callback.activity.handler.post(new CacheSizeRefreshTask(this));
    }
}
