/*
 * Relays migration callbacks to the activity's handler. Each callback posts a runnable, so the
 * progress update, the clearing message and the final finish all run on the handler's thread and
 * not on the caller's.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.business.upgrade.MigrationCallback;

final class TransferProgressListener implements MigrationCallback {
  final TransferAndUpgradeActivity activity;

  TransferProgressListener(TransferAndUpgradeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onProgress(final int current, final int total) {
    activity.handler.post(new TransferProgressRunnable(this, current, total));
  }

  @Override
  public final void onFinished() {
    activity.handler.post(new TransferFinishRunnable(this));
  }

  @Override
  public final void onTasksProcessed() {
    activity.handler.post(new TransferClearingRunnable(this));
  }
}
