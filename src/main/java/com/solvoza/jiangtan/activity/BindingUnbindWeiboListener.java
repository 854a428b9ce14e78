/*
 * Unbinds Sina Weibo from BindingActivity on click, after logging a SettingPage statistics event.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class BindingUnbindWeiboListener implements View.OnClickListener {

    final BindingActivity activity;

    BindingUnbindWeiboListener(final BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The event is logged before the unbind call, so it is sent whatever unbinding then does.
        StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.SettingPage, "SinaWeiboUnBinding");
        // The activity clears the Weibo token and refreshes both rows itself.
        activity.unbindSinaWeibo();
    }
}
