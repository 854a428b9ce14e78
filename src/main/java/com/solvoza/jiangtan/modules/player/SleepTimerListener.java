/*
 * Sleep-timer callback that updates the fragment's countdown text. When auto-exit is off it shows
 * a fixed label. Otherwise it formats the remaining seconds through FormatUtils.formatMinuteSecond
 * and records state in the fragment.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.lib.util.AutoExitManager;

final class SleepTimerListener
        implements AutoExitManager.AutoExitCallback {

    final PlayerControlFragment fragment;

    SleepTimerListener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Update the sleep time view.
     *
     * @param remainSec the number of seconds left
     */
    @Override
    public final void onUpdate(boolean state, int remainSec) {
        // When auto-exit is off, this early return also leaves hasPendingUpdate unchanged.
        if (!fragment.autoExitManager.isAutoExitEnabled()) {
            fragment.exitTimeText.setText("定时关闭");
            return;
        }

        fragment.exitTimeText.setText(FormatUtils.formatMinuteSecond(remainSec));
        fragment.hasPendingUpdate = state;
    }
}
