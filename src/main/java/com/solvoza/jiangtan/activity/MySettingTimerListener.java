/*
 * Updates the settings screen's auto-exit time text from AutoExitManager. A positive seconds value
 * is shown formatted as minutes and seconds, and the text is visible only while auto-exit is
 * enabled.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.lib.util.AutoExitManager;

final class MySettingTimerListener implements AutoExitManager.AutoExitCallback {
    MySettingTimerListener(MySettingActivity activity) {
        this.activity = activity;
    }

    final MySettingActivity activity;

    @Override
    public final void onUpdate(final boolean enabled, final int autoExitSeconds) {
        // Returns early when the text view is not yet set.
        if (this.activity.autoExitTimeText == null) {
            return;
        }
        // Zero or negative seconds leave the previous text in place.
        if (autoExitSeconds > 0) {
            this.activity.autoExitTimeText.setText(FormatUtils.formatMinuteSecond(autoExitSeconds));
        }
        final TextView textView = this.activity.autoExitTimeText;
        // A disabled timer takes no space.
        int visibility = View.GONE;
        if (enabled) {
            visibility = View.VISIBLE;
        }
        textView.setVisibility(visibility);
    }
}
