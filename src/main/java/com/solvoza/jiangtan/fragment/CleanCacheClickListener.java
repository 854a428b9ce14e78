/*
 * Starts cache cleaning from the settings screen. It logs the event and shows a cleaning label,
 * then runs CleanCacheRunnable on a new thread, which later posts CleanCacheDoneRunnable back to
 * the fragment's handler.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class CleanCacheClickListener implements View.OnClickListener
{
final SettingFragment fragment;

CleanCacheClickListener(SettingFragment fragment)
{
  this.fragment = fragment;
}

  public final void onClick(View paramView)
  {
   StatisticsUtils.logEvent(fragment.getActivity(), StatisticsUtils.StatEvent.SettingPage, "CleanCaches");
    fragment.cacheTotal.setText(R.string.set_doing_clean_cache);
    // A separate thread keeps the file deletion off the UI thread.
    new Thread(new CleanCacheRunnable(this)).start();
  }
}
