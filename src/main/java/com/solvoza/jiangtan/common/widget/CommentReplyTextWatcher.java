/*
 * Runs after every edit of the reply box, rewriting the send button's counter and picking its
 * enabled state, text colour and background from the trimmed length of the input.
 */
package com.solvoza.jiangtan.common.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.solvoza.jiangtan.R;

final class CommentReplyTextWatcher implements TextWatcher {

    final CommentReplyDialog dialog;

    CommentReplyTextWatcher(CommentReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The length is read back from the edit box and trimmed, so leading and trailing spaces do
        // not count toward the limit.
        int len = dialog.mContentEdit.getText().toString().trim().length();
        dialog.mSend.setText(dialog.mContext.getString(R.string.track_comment_reply_btn, len, dialog.mMaxLength));
        // Three cases: 0 disables the button; above mMaxLength, say 150 of 144, it stays clickable
        // but greyed so the send listener can show the too-long toast; anything else gets the
        // enabled background and white text.
        if (len == 0) {
            dialog.mSend.setEnabled(false);
            dialog.mSend.setTextColor(dialog.mContext.getResources().getColor(R.color.light_gray));
            dialog.mSend.setBackgroundResource(R.drawable.sel_btn_dialog_reply_send_disable);
        } else if (len > dialog.mMaxLength) {
            dialog.mSend.setEnabled(true);
            dialog.mSend.setTextColor(dialog.mContext.getResources().getColor(R.color.light_gray));
            dialog.mSend.setBackgroundResource(R.drawable.sel_btn_dialog_reply_send_disable);
        } else {
            dialog.mSend.setEnabled(true);
            dialog.mSend.setBackgroundResource(R.drawable.sel_btn_dialog_reply_send_enable);
            dialog.mSend.setTextColor(dialog.mContext.getResources().getColor(R.color.white));
        }
    }
}
