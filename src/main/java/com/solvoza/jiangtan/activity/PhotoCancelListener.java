/*
 * When UserDataActivity's photo dialog is cancelled, deletes the temporary photo file and clears
 * its URI.
 */
package com.solvoza.jiangtan.activity;

import android.content.DialogInterface;

final class PhotoCancelListener implements android.content.DialogInterface.OnCancelListener {

    final UserDataActivity activity;

    PhotoCancelListener(final UserDataActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if(activity.tempPhotoFile.exists()) {
            activity.tempPhotoFile.delete();
            // tempPhotoUri is cleared only when the file existed; otherwise it keeps its old
            // value.
            activity.tempPhotoUri = null;
        }
    }
}
