/*
 * Back button of the storage path screen; it finishes the activity without logging anything.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class StoragePathBackClickListener implements View.OnClickListener {
  final StoragePathOptActivity activity;

  StoragePathBackClickListener(StoragePathOptActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
