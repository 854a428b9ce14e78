/*
 * Runs on the fragment's handler once cleaning is done. It shows the recomputed size of the app's
 * files directory and a success toast.
 */
package com.solvoza.jiangtan.fragment;

import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.ToastUtil;

 final class CleanCacheDoneRunnable
  implements Runnable
{
final CleanCacheRunnable runnable;

CleanCacheDoneRunnable(CleanCacheRunnable runnable)
{
  this.runnable = runnable;
}

  public final void run()
  {
    // The fragment can be detached while the background thread runs; without an activity there is
    // no files directory to measure and no context for the toast.
    if (runnable.listener.fragment.getActivity() == null) {
      return;
    }
    runnable.listener.fragment.cacheTotal.setText(StorageUtils.formatSize(StorageUtils.getDirSize(runnable.listener.fragment.getActivity().getFilesDir())));
    ToastUtil.showToast(runnable.listener.fragment.getActivity(), runnable.listener.fragment.getActivity().getString(R.string.set_clean_success));
  }
}
