/*
 * Background work for cache cleaning: clears the app cache and the image loader's memory and disk
 * caches, then posts CleanCacheDoneRunnable to the fragment's handler so the views are updated on
 * that handler's thread.
 */
package com.solvoza.jiangtan.fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvoza.lib.util.CacheUtil;

final class CleanCacheRunnable
  implements Runnable
{
final CleanCacheClickListener listener;

CleanCacheRunnable(CleanCacheClickListener listener)
{
  this.listener = listener;
}

  public final void run()
  {
    CacheUtil.clearAllCache();
    ImageLoader.getInstance().clearMemoryCache();
    ImageLoader.getInstance().clearDiskCache();
    listener.fragment.handler.post(new CleanCacheDoneRunnable(this));
  }
}
