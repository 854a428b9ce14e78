package com.solvoza.jiangtan.modules.home.discovery;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solvoza.jiangtan.R;

/**
 * Gives a screen the app's system bar style: the status bar takes the action bar colour. From
 * Lollipop the window paints the bar itself; on KitKat the bar turns translucent and the content
 * keeps clear of it (fitsSystemWindows). Every screen calls it once after setContentView.
 */
public final class DiscoveryHelper {

    private DiscoveryHelper() {
    }

    public static void applySystemBarStyle(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.action_bar_bg));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            View root = content == null ? null : content.getChildAt(0);
            if (root != null) {
                root.setFitsSystemWindows(true);
            }
        }
    }
}
