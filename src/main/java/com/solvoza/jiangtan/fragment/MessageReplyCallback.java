/*
 * Handles the outcome of sending a reply typed in ReplySendClickListener's dialog. On success it
 * resets the dialog's send state, tells the fragment's listener, dismisses the dialog and shows a
 * success toast. On failure it puts the typed text on the clipboard, marks the dialog STATE_SENT
 * and shows an error toast. Both paths stop early once the activity is gone or finishing.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.CommentReplyDialog;
import com.solvoza.lib.util.MiscUtil;
import com.solvoza.lib.util.ToastUtil;

final class MessageReplyCallback extends RequestCallback {
    MessageReplyCallback(ReplySendClickListener listener, String comment) {
        this.listener = listener;
        this.comment = comment;
    }

    final ReplySendClickListener listener;
    final String comment;

    @Override
    public final void onResponse(ApiResult res) {

        Activity fragmentActivity = listener.fragment.getActivity();
        // Prevents touching the dialog or showing toasts after the activity has gone away.
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }
        listener.inputBar.setSendState(CommentReplyDialog.SendState.STATE_NORMAL);
        // The fragment's listener hears of the reply before the dialog is dismissed and the toast
        // shown.
        listener.fragment.listener.onReply();
        listener.inputBar.dismiss();
        ToastUtil.showBottomToast(listener.fragment.getActivity(), listener.fragment.getString(R.string.message_reply_success));
    }

    @Override
    public final void onFailure(ApiResult res) {
        Activity fragmentActivity = listener.fragment.getActivity();
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }
        // The typed reply stays on the clipboard, so the text is not lost when sending fails.
        MiscUtil.copyToClipboard(listener.fragment.getActivity().getApplicationContext(), comment);
        listener.inputBar.setSendState(CommentReplyDialog.SendState.STATE_SENT);
        // A null result gets no toast at all.
        if (res != null) {
            // The app's message for the error code wins; the server's own message is used only
            // when that lookup is blank.
            final String errMsg = LannoRixApplication.getInstance().getErrorMessage(res.getCode());
            if (!FormatUtils.isBlank(errMsg)) {
                ToastUtil.showToast(listener.fragment.getActivity(), errMsg);
            } else {
                ToastUtil.showToast(listener.fragment.getActivity(), res.getMessage());
            }
        }
    }

    @Override
    public final void onFinish(ApiResult res) {
        super.onFinish(res);
        Activity fragmentActivity = listener.fragment.getActivity();
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }
    }
}
