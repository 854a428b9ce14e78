package com.solvoza.jiangtan.modules.home.danxingben;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvoza.lib.util.CacheUtil;

final class CacheClearTask implements Runnable {

    final CleanCacheConfirmListener parent;

    CacheClearTask(CleanCacheConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Clears the app cache and the image caches, then updates the size label on the main thread.
        CacheUtil.clearAllCache();
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        // Posting is needed because this runs on a worker thread and views must not be touched
        // there.
        parent.fragment.mainHandler.post(new CacheSizeUpdateTask(this));
    }

}
