/*
 * Retry button on the splash screen; its only action is to call the activity's
 * checkDatabaseAndProceed.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class SplashRetryClickListener implements View.OnClickListener {
  final SplashActivity activity;

  SplashRetryClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.checkDatabaseAndProceed();
  }
}
