/*
 * Key listener for the comment input that consumes no key: returning false leaves every key event
 * to the view's default handling.
 */
package com.solvoza.jiangtan.activity;

import android.view.KeyEvent;
import android.view.View;

final class CommentKeyListener implements View.OnKeyListener {
  final TrackCommentActivity activity;

  CommentKeyListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    return false;
  }
}
