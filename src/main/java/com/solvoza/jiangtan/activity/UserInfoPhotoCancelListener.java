/*
 * When UserInfoActivity's photo dialog is cancelled, deletes the temporary picture file and clears
 * imageUri.
 */
package com.solvoza.jiangtan.activity;

import android.content.DialogInterface;

final class UserInfoPhotoCancelListener implements android.content.DialogInterface.OnCancelListener {

    final UserInfoActivity activity;

    UserInfoPhotoCancelListener(final UserInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if(activity.tempPictureFile.exists()) {
            activity.tempPictureFile.delete();
            // imageUri is cleared only if the file existed.
            activity.imageUri = null;
        }
    }
}
