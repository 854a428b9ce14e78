/*
 * Updates the send button after every edit, counting the trimmed text against a 140-character
 * limit. Empty or whitespace-only text disables the button. Text over the limit keeps the button
 * enabled but uses the disabled background with red text. Text within the limit gets the enabled
 * background with white text.
 */
package com.solvoza.jiangtan.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.solvoza.jiangtan.R;

final class CommentTextWatcher implements TextWatcher {
  final TrackCommentActivity activity;

  CommentTextWatcher(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

  @Override
  public final void afterTextChanged(Editable editable) {
    String content = editable.toString().trim();
    int length = content.length();
    int max    = 140;
    // The counter label is set first, e.g. 12 characters passes 12 and 140 to the format string.
    // For empty text, the label is then replaced by a fixed one.
    activity.sendButton.setText(activity.getString(R.string.track_comment_reply_btn, length, max));
    if (length == 0) {
      activity.sendButton.setEnabled(false);
      activity.sendButton.setBackgroundResource(R.drawable.sel_btn_dialog_reply_send_disable);
      activity.sendButton.setTextColor(activity.getResources().getColor(R.color.black));
      activity.sendButton.setText("发送");
    } else if (length > max) {
      activity.sendButton.setEnabled(true);
      activity.sendButton.setBackgroundResource(R.drawable.sel_btn_dialog_reply_send_disable);
      activity.sendButton.setTextColor(Color.RED);
    } else {
      activity.sendButton.setEnabled(true);
      activity.sendButton.setBackgroundResource(R.drawable.sel_btn_dialog_reply_send_enable);
      activity.sendButton.setTextColor(Color.WHITE);
    }
  }
}
