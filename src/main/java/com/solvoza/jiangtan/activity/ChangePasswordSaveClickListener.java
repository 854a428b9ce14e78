/*
 * Forwards a click on the save button to the static ChangePasswordActivity.submit, passing the
 * activity. The listener does nothing else.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class ChangePasswordSaveClickListener implements android.view.View.OnClickListener {

    final ChangePasswordActivity activity;

    ChangePasswordSaveClickListener(final ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public final void onClick(View v) {
        ChangePasswordActivity.submit(activity);
    }
}
