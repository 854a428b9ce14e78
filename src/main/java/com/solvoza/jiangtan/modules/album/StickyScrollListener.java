/*
 * Reacts to scrolling of the sticky container by turning x / y into a fraction between 0 and 1.
 * That fraction fades the real action bar in and the fake one out, shifts the back icon from white
 * to black and, on KitKat and later, fades in the status bar background. Callbacks outside the
 * accepted range change nothing.
 */
package com.solvoza.jiangtan.modules.album;

import android.graphics.Color;
import android.support.v4.view.ViewCompat;

import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.jiangtan.common.widget.StickyNavLayout;

/**
 * Cross-fades the real and fake action bars and tints the back icon from white to black while scrolling.
 */
final class StickyScrollListener implements StickyNavLayout.OnScrollChangedListener {
    @Override
    public void onScrollChanged(int x, int y) {
        // The guard avoids division by zero and keeps the fraction within 0..1; x above y or a
        // negative x leaves every view as it was.
        if (x >= 0 && y > 0 && y >= x) {
            float percent = (float) x * 1.0F / (float) y;
            ViewCompat.setAlpha(fragment.actionLayout, percent);
            ViewCompat.setAlpha(fragment.fakeActionLayout, 1.0F - percent);
            // White has components alpha 255, red 255, green 255, blue 255; black has alpha 255
            // and red, green and blue 0.
            int invisibleAlpha = Color.alpha(0xffffffff);
            int invisibleRed = Color.red(0xffffffff);
            int invisibleGreen = Color.green(0xffffffff);
            int invisibleBlue = Color.blue(0xffffffff);
            int visibleAlpha = Color.alpha(0xff000000);
            int visibleRed = Color.red(0xff000000);
            int visibleGreen = Color.green(0xff000000);
            int visibleBlue = Color.blue(0xff000000);
            // Each channel is interpolated linearly and truncated, e.g. at percent 0.5 red = 255 *
            // 0.5 + 0 * 0.5 = 127. Alpha stays 255 because both endpoints are opaque.
            int currentAlpha = (int) ((float) invisibleAlpha * (1.0F - percent) + (float) visibleAlpha * percent);
            int currentRed = (int) ((float) invisibleRed * (1.0F - percent) + (float) visibleRed * percent);
            int currentGreen = (int) ((float) invisibleGreen * (1.0F - percent) + (float) visibleGreen * percent);
            int currentBlue = (int) ((float) invisibleBlue * (1.0F - percent) + (float) visibleBlue * percent);
            fragment.fakeNaviBackIcon.setColorFilter(Color.argb(currentAlpha, currentRed, currentGreen, currentBlue));
            if (DisplayUtil.isKitKatOrLater()) {
                // Cubing keeps the background nearly transparent until late in the scroll: 0.5
                // gives 0.125 and 0.9 gives 0.729.
                ViewCompat.setAlpha(fragment.statusBarBackground, percent * percent * percent);
            }
        }
    }

    StickyScrollListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumFragment fragment;
}
