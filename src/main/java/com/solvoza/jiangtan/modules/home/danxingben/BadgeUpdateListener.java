/*
 * Mirrors auto-exit timer updates in the settings fragment's countdown text, which is visible only
 * while leftTime is true.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.lib.util.AutoExitManager;

final class BadgeUpdateListener implements AutoExitManager.AutoExitCallback {

    final MySettingFragment fragment;

    BadgeUpdateListener(MySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUpdate(boolean leftTime, int autoDismisTime) {
        // Updates that arrive before the text view exists are dropped.
        if (fragment.autoExitTimeText != null) {
            // A zero or negative time keeps the previously formatted text, and visibility is still
            // updated below.
            if (autoDismisTime > 0) {
                fragment.autoExitTimeText.setText(FormatUtils.formatMinuteSecond(autoDismisTime));
            }
            fragment.autoExitTimeText.setVisibility(leftTime ? View.VISIBLE : View.GONE);
        }
    }

}
