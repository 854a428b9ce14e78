/*
 * Waits off the main thread for the camera to write UserDataActivity's temporary photo file. Back
 * on the main thread, it either starts cropping or shows an error toast.
 */
package com.solvoza.jiangtan.activity;

import android.widget.Toast;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.solvoza.jiangtan.R;

final class UserDataPhotoTask extends BackgroundTask {
    final UserDataActivity activity;

    UserDataPhotoTask(final UserDataActivity activity1) {
        activity = activity1;
    }

    // Waits up to 1.5 seconds for the camera to write the photo file.
    private Boolean waitForPhotoFile() {
        // The file is polled every 200 ms, and it is checked before the time. Checks fall at about
        // 0, 200, up to 1600 ms; at 1600 the elapsed time exceeds 1500, so the loop ends with
        // false.
        long t1 = System.currentTimeMillis();
        boolean flag;
          do
            try {
                if (activity.tempPhotoFile.exists()) {
                    flag = true;
                    break;
                }
                long t2 = System.currentTimeMillis();
                flag = false;
                if(t2 - t1 > 1500L)
                    break;
                // An interrupt only prints its trace, and polling continues.
                Thread.sleep(200L);
            }
            catch(InterruptedException ie) {
                ie.printStackTrace();
            }
          while(true);
        return Boolean.valueOf(flag);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return waitForPhotoFile();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if(((Boolean)result).booleanValue()) {
            // The URI handed on comes from tempPhotoContentUri, not from a file path.
            activity.tempPhotoUri = activity.tempPhotoContentUri();
            activity.cropImage();
        } else {
            Toast.makeText(activity, activity.getString(R.string.userinfo_toast_photo_error), Toast.LENGTH_SHORT).show();
        }
    }
}
