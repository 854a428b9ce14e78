/*
 * Task that starts the upgrader's migration, passing the activity's progressListener to receive
 * its callbacks.
 */
package com.solvoza.jiangtan.activity;

final class TransferUpgradeRunnable implements Runnable {
  final TransferAndUpgradeActivity activity;

  TransferUpgradeRunnable(TransferAndUpgradeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.upgrader.migrate(activity, activity.progressListener);
  }
}
