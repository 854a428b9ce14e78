/*
 * Starts choosing a new avatar for UserInfoActivity from a source dialog. Row 0 opens the camera,
 * which writes to a fresh temporary file, and any other row opens a chooser for image content. The
 * results come back to the activity under request codes 1, 3 or 4.
 */
package com.solvoza.jiangtan.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

final class PhotoSourceClickListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    PhotoSourceClickListener(final UserInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            //Uri as param to startActivityForResult
            activity.imageUri = Uri.fromFile(activity.tempPictureFile);
            activity.tempPictureFile.exists();

            // create new file
            activity.tempPictureFile = new File(UserInfoActivity.getImagePath(activity, activity.imageUri));
            // The URI is rebuilt from the new file, so EXTRA_OUTPUT and activity.imageUri name the
            // same file.
            activity.imageUri = Uri.fromFile(activity.tempPictureFile);

            i.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
            // If no camera app exists, the exception is only printed and nothing starts.
            try {
                activity.startActivityForResult(i, 1);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);

            // KitKat and later use request code 4, and earlier versions use 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                activity.startActivityForResult(Intent.createChooser(i, "Complete action using"), 4);
            else
                activity.startActivityForResult(Intent.createChooser(i, "Complete action using"), 3);
        }
    }
}
