/*
 * Unbinds QZone from BindingActivity on click. It logs a SettingPage statistics event first and
 * then refreshes the binding rows.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class BindingUnbindQZoneListener implements View.OnClickListener {

    final BindingActivity activity;

    BindingUnbindQZoneListener(final BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.SettingPage, "QZoneUnBinding");
        activity.unbind();
        // Unlike the Weibo listener, this one refreshes the rows itself after unbind returns.
        activity.updateBindingStatus();
    }
}
