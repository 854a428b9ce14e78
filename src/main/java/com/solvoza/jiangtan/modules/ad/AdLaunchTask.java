/*
 * Loads the ad bitmap off the main thread, then starts AdActivity with the ad and image URL as
 * extras, but only when the load returns a bitmap and the context is an Activity that is still
 * live.
 */
package com.solvoza.jiangtan.modules.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.common.util.ImageLoaderHelper;

final class AdLaunchTask implements Runnable {

    final String imageUrl;
    final Context context;
    final AdInfo adInfo;

    AdLaunchTask(String imageUrl, Context context, AdInfo adInfo) {
        this.imageUrl = imageUrl;
        this.context = context;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        // The bitmap is not kept; a null result only stops the launch.
        if (ImageLoaderHelper.loadBitmap(imageUrl) == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so older versions check isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            } else {
                if (activity.isFinishing()) {
                    return;
                }
            }
            Intent intent = new Intent(context, AdActivity.class);
            intent.putExtra("adInfo", adInfo);
            intent.putExtra("imageUrl", imageUrl);
            context.startActivity(intent);
        }
    }
}
