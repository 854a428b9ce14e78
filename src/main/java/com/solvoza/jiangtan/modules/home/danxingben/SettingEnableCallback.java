/*
 * Dialog action callback that enables mobile-network downloading through the application object
 * first, then calls setToggleButtonState on saveDataToggle with false.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

final class SettingEnableCallback implements ActionCallback {
    final MySettingFragment fragment;

    SettingEnableCallback(MySettingFragment paramSettingActivity) {
        fragment = paramSettingActivity;
    }

    @Override
    public final void onAction() {
        fragment.app.setMobileDownloadEnabled(true);
        MySettingFragment.setToggleButtonState(fragment.saveDataToggle, false);
    }
}
