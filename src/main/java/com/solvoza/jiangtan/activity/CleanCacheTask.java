package com.solvoza.jiangtan.activity;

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
        com.e.a.b.d_2.a().e();
        com.e.a.b.d_2.a().c();
        // Views must be touched on the UI thread, so the size refresh goes through the activity's
        // handler.
        callback.activity.handler.post(new CacheSizeRefreshTask(this));
    }
}
