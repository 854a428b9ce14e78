/*
 * Receives a broadcast for SettingFragment carrying the seconds left before auto-exit. Only while
 * auto-exit is enabled in AppSettings, it writes that value, formatted as minutes and seconds,
 * into the fragment's autoExitValue label.
 */
package com.solvoza.jiangtan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;

final class AutoExitTimeReceiver extends BroadcastReceiver
{
  final SettingFragment fragment;

  AutoExitTimeReceiver(SettingFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // A broadcast without this extra reads as 0 seconds.
    int i = paramIntent.getIntExtra("Extra_auto_senconds", 0);
    Log.d("SettingFragment", "updateAutoExitTimeReceiver autoSenconds == " + i);
    if (AppSettings.isAutoExitEnabled())
    	fragment.autoExitValue.setText(FormatUtils.formatMinuteSecond(i));
  }
}
