/*
 * Posted by TransferProgressListener when migration finishes; its only action is to close the
 * transfer screen.
 */
package com.solvoza.jiangtan.activity;

final class TransferFinishRunnable implements Runnable {
  final TransferProgressListener listener;

  TransferFinishRunnable(TransferProgressListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    listener.activity.finish();
  }
}
