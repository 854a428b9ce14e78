package com.solvoza.jiangtan.fragment;

import com.image.loader.core.ImageCacheManager;
import com.solvoza.lib.util.CacheUtil;

final class CleanCacheRunnable
  implements Runnable
{
final CleanCacheClickListener listener;

CleanCacheRunnable(CleanCacheClickListener listener)
{
  this.listener = listener;
}

  /**
   * Runs on a background thread. The result goes back through the fragment's handler so the view
   * is touched on that handler's thread.
   */
  public final void run()
  {
    CacheUtil.clearAllCache();
    ImageCacheManager.getInstance().clearMemoryCache();
    ImageCacheManager.getInstance().clearDiskCache();
    listener.fragment.handler.post(new CleanCacheDoneRunnable(this));
  }
}
