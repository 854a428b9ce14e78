/*
 * One delayed step of the splash skip countdown: it passes index minus one to updateSkipCountdown,
 * e.g. a task built with 3 passes 2.
 */
package com.solvoza.jiangtan.activity;

final class SplashDelayRunnable implements Runnable {
  final SplashActivity activity;
  final int index;

  SplashDelayRunnable(SplashActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public final void run() {
    SplashActivity.updateSkipCountdown(activity, index - 1);
  }
}
