/*
 * A do-nothing ActionCallback for settings dialogs where an action must be supplied but no work is
 * needed.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

/**
 * 无操作
 */
final class EmptySettingCallback implements ActionCallback {
    final MySettingActivity activity;

    EmptySettingCallback(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        //空操作
    }
}
