/*
 * Turns a progress count into a whole percent for the bar and label, e.g. 3 of 8 gives 300 / 8 =
 * 37. total must be non-zero, since integer division by 0 throws.
 */
package com.solvoza.jiangtan.activity;

final class TransferProgressRunnable implements Runnable {
  final TransferProgressListener listener;
  final int                      current;
  final int                      total;

  TransferProgressRunnable(TransferProgressListener listener, int current, int total) {
    this.listener = listener;
    this.current = current;
    this.total = total;
  }

  @Override
  public final void run() {
    int percent = (current * 100) / total;
    listener.activity.progressBar.setProgress(percent);
    listener.activity.progressText.setText(String.format("%d%%", percent));
  }
}
