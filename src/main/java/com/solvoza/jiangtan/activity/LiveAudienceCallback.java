/*
 * Handles the listener-count response for the live player. It formats the online number and,
 * depending on the activity's playState, shows either the time view or an HTML line with the
 * count.
 */
package com.solvoza.jiangtan.activity;

import android.text.Html;
import android.util.Log;
import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.LivePeople;

/**
 * 在线听众人数回调
 */
final class LiveAudienceCallback extends RequestCallback {
    final PlayLiveActivity activity;

    LiveAudienceCallback(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResult apiResult) {

        // A null result changes nothing; a non-null one is cast to LivePeople, so getData() must
        // hold that type.
        if (apiResult != null) {
            // Made visible up front. playState "0" hides it again, and any playState other than
            // "0", "1" or "2" leaves it visible with its previous text.
            activity.listeningNumberView.setVisibility(View.VISIBLE);
            LivePeople livePeople = (LivePeople) apiResult.getData();
            int num = livePeople.getOnline_number();
            String text;
            // Counts up to 99999 show as plain digits, so 4521 gives "4521"; from 100000 up the
            // text comes from FormatUtils.formatCountWan.
            if (num <= 99999) {
                text = String.valueOf(num);
            } else {
                text = FormatUtils.formatCountWan(num);
            }
            // "1" shows the accumulated-listener line and "2" prefixes it with a stream-ended
            // notice; both hide timeView.
            switch (activity.playState) {
                case "0":
                    activity.timeView.setVisibility(View.VISIBLE);
                    activity.listeningNumberView.setVisibility(View.GONE);
                    break;
                case "1":
                    activity.timeView.setVisibility(View.GONE);
                    activity.listeningNumberView.setVisibility(View.VISIBLE);
                    activity.listeningNumberView
                            .setText(Html
                                    .fromHtml("<font color='#ffffff'>累计听众</font><font color='#ff6600'>"
                                            + text
                                            + "</font> <font color='#ffffff'>人</font>"));
                    break;
                case "2":
                    activity.timeView.setVisibility(View.GONE);
                    activity.listeningNumberView.setVisibility(View.VISIBLE);
                    activity.listeningNumberView
                            .setText(Html
                                    .fromHtml("<font color='#ff6600'>直播已结束, </font> <font color='#ffffff'>累计收听</font><font color='#ff6600'>"
                                            + text
                                            + "</font> <font color='#ffffff'>人</font>"));
                    break;
            }
        }
    }


    @Override
    public void onFailure(ApiResult apiResult) {
        // Failure is only logged, with the request's tag, and the views keep their current state.
        Log.d("multiString", "无法获取到收听人数" + apiResult.getTag());
    }
}
