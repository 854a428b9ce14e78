/*
 * Manages two floating system windows held in static fields, so at most one of each exists per
 * process: one sized by FloatWindowView.smallWidth/smallHeight that shows a memory percentage, and
 * one sized by FloatSettingView's big dimensions. Each show method builds its view and layout
 * params on first use and adds the view through a WindowManager cached from the first Context
 * passed in. The hide methods remove the view and null it, so the next show builds a new view,
 * while the params objects are kept and reused. updateMemoryPercent refreshes the percentage from
 * /proc/meminfo and ActivityManager, and does nothing unless the memory view is showing.
 */
package com.solvoza.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.FloatSettingView;
import com.solvoza.jiangtan.common.widget.FloatWindowView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class MemoryFloatWindow {

    private static FloatWindowView memoryView;
    private static FloatSettingView overlayView;
    private static WindowManager windowManager;
    /**
     * Survives hideMemoryView, so a later show reuses this same object together with whatever x
     * and y it holds at that point.
     */
    private static WindowManager.LayoutParams memoryViewParams;
    private static WindowManager.LayoutParams overlayParams;

    private static ActivityManager activityManager;

    public static void showMemoryView (Context context) {
        WindowManager manager = getWindowManager(context);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();
        if (memoryView == null) {
            memoryView = new FloatWindowView(context);
            if (memoryViewParams == null) {
                memoryViewParams = new WindowManager.LayoutParams();
                memoryViewParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                memoryViewParams.format = PixelFormat.RGBA_8888;
                // NOT_TOUCH_MODAL lets touches outside the view reach the windows behind it, and
                // NOT_FOCUSABLE keeps key input away from it, so the screen underneath stays
                // usable.
                memoryViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                memoryViewParams.gravity = Gravity.LEFT | Gravity.TOP;
                memoryViewParams.width = FloatWindowView.smallWidth;
                memoryViewParams.height = FloatWindowView.smallHeight;
                // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so on a
                // 1080x1920 screen the view is placed at x 1080 and y 960: the right edge, at mid
                // height.
                memoryViewParams.x = screenWidth;
                memoryViewParams.y = screenHeight / 2;
            }
            // The view gets the same params object that is added to the window manager.
            memoryView.setWindowParams(memoryViewParams);
            manager.addView(memoryView, memoryViewParams);
        }
    }

    public static void hideMemoryView(Context context) {
        if (memoryView != null) {
            WindowManager manager = getWindowManager(context);
            manager.removeView(memoryView);
            memoryView = null;
        }
    }

    public static void showOverlay(Context context) {
        WindowManager manager = getWindowManager(context);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();
        if (overlayView == null) {
            overlayView = new FloatSettingView(context);
            if (overlayParams == null) {
                overlayParams = new WindowManager.LayoutParams();
                // Centres the panel: on a 1080-wide screen with a bigWidth of 600, x = 540 - 300 =
                // 240; y is worked out the same way from the height.
                overlayParams.x = screenWidth / 2 - FloatSettingView.bigWidth / 2;
                overlayParams.y = screenHeight / 2 - FloatSettingView.bigHeight / 2;
                // No flags are set here, unlike the memory view, so this window keeps the default
                // focusable, touch-modal behaviour.
                overlayParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                overlayParams.format = PixelFormat.RGBA_8888;
                overlayParams.gravity = Gravity.LEFT | Gravity.TOP;
                overlayParams.width = FloatSettingView.bigWidth;
                overlayParams.height = FloatSettingView.bigHeight;
            }
            manager.addView(overlayView, overlayParams);
        }
    }

    public static void hideOverlay(Context context) {
        if (overlayView != null) {
            WindowManager manager = getWindowManager(context);
            manager.removeView(overlayView);
            overlayView = null;
        }
    }

    public static void updateMemoryPercent(Context context) {
        if (memoryView != null) {
            TextView view = (TextView) memoryView.findViewById(R.id.percent);
            view.setText(readMemoryPercent(context));
        }
    }

    public static boolean isShowing() {
        return memoryView != null || overlayView != null;
    }

    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            // Later calls reuse this manager whatever context they pass.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    // Percentage of used memory, computed from MemTotal in /proc/meminfo and the available memory.
    private static String readMemoryPercent(Context context) {
        // Returned unchanged when reading the file throws an IOException.
        String result = "悬浮窗";
        long memTotal = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);
            String memoryLine = br.readLine();
            // Only the first line is read, and it must contain MemTotal:, otherwise the result is
            // 0%.
            int subStart = memoryLine.indexOf("MemTotal:");
            if (subStart >= 0) {
                memoryLine = memoryLine.substring(subStart);
            } else {
                result = "0%";
                return result;
            }
            br.close();
            // Strips every non-digit, so "MemTotal:   3951234 kB" gives 3951234, a kilobyte count.
            memTotal = Integer.parseInt(memoryLine.replaceAll("\\D+", ""));
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            if (activityManager == null) {
                activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            }
            activityManager.getMemoryInfo(info);

            // availMem is in bytes, so dividing by 1024 puts it in kilobytes like memTotal. For
            // example, memTotal 4000000 and availMem 1024000000 give (4000000 - 1000000) / 4000000
            // = 0.75, shown as 75%; the int cast truncates, not rounds.
            result = (int) (((float) (memTotal - info.availMem / 1024L) / memTotal) * 100) + "%";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
