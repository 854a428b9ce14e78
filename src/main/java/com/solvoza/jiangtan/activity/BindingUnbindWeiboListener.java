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
        StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.SettingPage, "SinaWeiboUnBinding");
        // This is a static call, and this listener does not call updateBindingStatus itself.
        BindingActivity.unbindSinaWeibo();
    }
}
