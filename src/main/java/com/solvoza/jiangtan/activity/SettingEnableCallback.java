/*
 * Dialog action that only switches the save-data toggle back on, without changing any app setting.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

/**
 * 将流量设置开关恢复为开启状态
 */
final class SettingEnableCallback implements ActionCallback {
    final MySettingActivity activity;

    SettingEnableCallback(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        MySettingActivity.setToggleState(activity.saveDataToggle, true);
    }
}
