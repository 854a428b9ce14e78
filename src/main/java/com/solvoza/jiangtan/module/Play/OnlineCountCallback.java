/*
 * Turns an online-count response into the activity's header views. The count becomes text first,
 * and then isLive and liveStatus decide which of timeView and listenerCountView is visible and
 * what the count view says. Outside live mode both views are hidden and the count is unused.
 */
package com.solvoza.jiangtan.module.Play;

import android.util.Log;
import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.LivePeople;

/**
 * Shows the listener count.
 */
final class OnlineCountCallback extends RequestCallback {
    final LivePlayerActivity activity;


    OnlineCountCallback(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // Only a null result is checked; the data is then cast to LivePeople.
        if (result == null) {
            return;
        }
        LivePeople data = (LivePeople) result.getData();
        int count = data.getOnline_number();
        String text;
        // For example, 99999 shows as "99999", while 100000 goes through formatCountWan.
        if (count <= 99999) {
            text = String.valueOf(count);
        } else {
            text = FormatUtils.formatCountWan(count);
        }
        if (activity.isLive) {
            // Status "0" shows the time view for the countdown and hides the count. A status
            // matching no case leaves both views as they were.
            switch (activity.liveStatus) {
                case "1":
                    activity.timeView.setVisibility(View.GONE);
                    activity.listenerCountView.setVisibility(View.VISIBLE);
                    activity.listenerCountView.setText("累计听众" + text + "人");
                    break;
                case "2":
                    activity.timeView.setVisibility(View.GONE);
                    activity.listenerCountView.setVisibility(View.VISIBLE);
                    activity.listenerCountView.setText("直播已结束, 累计收听" + text + "人");
                    break;
                case "0":
                    activity.timeView.setVisibility(View.VISIBLE);
                    activity.listenerCountView.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Outside live mode both views are hidden, whatever the count.
            activity.timeView.setVisibility(View.GONE);
            activity.listenerCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        // A failed request only logs, and the views keep their previous state.
        Log.d("multiString", "无法获取到收听人数" + result.getTag());
    }
}
