/*
 * Click handler for the reply input box that asks the input method service, got through the
 * dialog's context, to show the soft keyboard for the clicked view, so tapping the box reopens a
 * keyboard the user closed.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CommentReplyInputClickListener implements View.OnClickListener {

    final CommentReplyDialog dialog;

    CommentReplyInputClickListener(CommentReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) dialog.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }
}
