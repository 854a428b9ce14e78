/*
 * Puts the comment input's default hint back when the input loses focus; gaining focus leaves the
 * hint as it is.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class CommentHintFocusListener implements View.OnFocusChangeListener {
  final TrackCommentActivity activity;

  CommentHintFocusListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) activity.commentInput.setHint("请输入评论");
  }
}
