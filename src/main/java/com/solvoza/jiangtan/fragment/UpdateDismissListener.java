/*
 * Update-check listener that hides the settings screen's check progress bar when a result arrives.
 * It then calls UpdateChecker's clearListener, whatever the result.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.solvoza.lib.util.UpdateChecker;

final class UpdateDismissListener  implements UpdateChecker.UpdateListener
{
  final SettingFragment fragment;

  UpdateDismissListener(SettingFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onUpdateChecked(boolean paramBoolean)
  {
    fragment.checkProgressBar.setVisibility(View.GONE);
    UpdateChecker.getInstance().clearListener();
  }
}
