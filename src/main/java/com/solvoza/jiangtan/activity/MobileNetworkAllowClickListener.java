/*
 * Handles "continue playing" on the network-change prompt. It stores permission to download and
 * play over mobile data, broadcasts "action_play_on_mobile" and closes the prompt.
 */
package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.view.View;

import com.solvoza.jiangtan.business.storage.AppSettings;

/**
 * 继续播放按钮的点击事件
 */
final class MobileNetworkAllowClickListener implements View.OnClickListener {
    final NetWorkChangeActivity activity;

    MobileNetworkAllowClickListener(NetWorkChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously, so the flag is saved before the broadcast goes out.
        AppSettings.getPrefs("user_setting").putBoolean("allow_mobile_network_download_and_play", true).commit();
        Intent intent = new Intent("action_play_on_mobile");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
