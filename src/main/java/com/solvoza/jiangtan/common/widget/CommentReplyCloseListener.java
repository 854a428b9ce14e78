/*
 * Click handler for the reply dialog's close button; any click on it dismisses the dialog it was
 * built with.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class CommentReplyCloseListener implements View.OnClickListener {

    final CommentReplyDialog dialog;

    CommentReplyCloseListener(CommentReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
};
