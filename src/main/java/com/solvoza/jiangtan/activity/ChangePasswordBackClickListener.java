/*
 * Closes ChangePasswordActivity when its back button is clicked, with no logging and no result
 * set.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class ChangePasswordBackClickListener implements android.view.View.OnClickListener {

    final ChangePasswordActivity activity;

    ChangePasswordBackClickListener(final ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
