/*
 * Dialog action that turns mobile-data download on in the app and sets the save-data toggle to
 * off.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

/**
 * 设置流量下的播放状态回调
 */
final class SettingDisableCallback implements ActionCallback {
    final MySettingActivity activity;

    SettingDisableCallback(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.app.setMobileDownloadEnabled(true);
        MySettingActivity.setToggleState(activity.saveDataToggle, false);
    }
}
