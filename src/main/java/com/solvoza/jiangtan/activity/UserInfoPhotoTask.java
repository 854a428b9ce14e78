/*
 * Waits off the main thread for the camera to write UserInfoActivity's temporary picture file. It
 * then either points imageUri at that file and starts cropping, or shows an error toast.
 */
package com.solvoza.jiangtan.activity;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.solvoza.jiangtan.R;

final class UserInfoPhotoTask extends BackgroundTask {
    final UserInfoActivity activity;

    UserInfoPhotoTask(final UserInfoActivity activity1) {
        activity = activity1;
    }

    private Boolean waitForPhotoFile() {
        // Polls every 200 ms and logs the elapsed time. The file is checked before the time, so
        // the last check falls at about 1600 ms, when elapsed exceeds 1500 and false is returned.
        long t1 = System.currentTimeMillis();
        boolean flag;
        do
            try {
                if (activity.tempPictureFile.exists()) {
                    flag = true;
                    break;
                }
                long t2 = System.currentTimeMillis();
                Log.d("delayGetPhoto", " t2 - t1 = " + (t2 - t1));
                //延迟1.5秒 不等了
                flag = false;
                if (t2 - t1 > 1500L) {
                    break;
                }
                // An interrupt is printed, and polling continues.
                Thread.sleep(200L);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        while (true);
        return flag;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return waitForPhotoFile();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (((Boolean) result).booleanValue()) {
            // A file URI is used here, while UserDataPhotoTask uses a content URI.
            activity.imageUri = Uri.fromFile(activity.tempPictureFile);
            activity.startCrop();
        } else {
            Toast.makeText(activity, activity.getString(R.string.userinfo_toast_photo_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
