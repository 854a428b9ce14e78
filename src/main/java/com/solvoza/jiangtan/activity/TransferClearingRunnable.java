/*
 * Posted once migration tasks are processed. It shows a clearing message in the progress text and
 * centres that text horizontally by adding a rule to its existing RelativeLayout params.
 */
package com.solvoza.jiangtan.activity;

import android.widget.RelativeLayout;

final class TransferClearingRunnable implements Runnable {
  final TransferProgressListener listener;

  TransferClearingRunnable(TransferProgressListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    listener.activity.progressText.setText("清理残余...");
    RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) listener.activity.progressText.getLayoutParams();
    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    listener.activity.progressText.setLayoutParams(textParams);
  }
}
