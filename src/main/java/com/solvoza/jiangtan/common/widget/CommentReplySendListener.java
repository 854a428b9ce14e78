/*
 * Guards the reply dialog's send button: it measures the trimmed input against the dialog's length
 * limit and runs the caller's handler only when the text is neither empty nor too long.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class CommentReplySendListener implements View.OnClickListener {

    final CommentReplyDialog dialog;
    final View.OnClickListener l;

    CommentReplySendListener(CommentReplyDialog dialog, View.OnClickListener l) {
        this.dialog = dialog;
        this.l = l;
    }

    @Override
    public final void onClick(View v) {
        String content = dialog.mContentEdit.getText().toString().trim();
        // Whitespace-only input trims to length 0 and shows the too-short toast; with mMaxLength
        // at 144, 145 characters show the too-long toast; only 1 to 144 reach the handler.
        if (content.length() == 0) {
            ToastUtil.showBottomToast(dialog.mContext, dialog.mContext.getString(R.string.track_comment_reply_too_short));
            return;
        } else if (content.length() > dialog.mMaxLength) {
            ToastUtil.showBottomToast(dialog.mContext, dialog.mContext.getString(R.string.track_comment_reply_too_long));
            return;
        }
        if (l != null)
            l.onClick(v);
    }
}
