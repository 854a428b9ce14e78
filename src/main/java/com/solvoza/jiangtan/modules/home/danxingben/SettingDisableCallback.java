/*
 * Dialog action callback that calls MySettingFragment.setToggleButtonState on the fragment's
 * saveDataToggle with true; it writes no setting.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

final class SettingDisableCallback implements ActionCallback {
    final MySettingFragment fragment;

    SettingDisableCallback(MySettingFragment paramSettingActivity) {
        fragment = paramSettingActivity;
    }

    @Override
    public final void onAction() {
        MySettingFragment.setToggleButtonState(fragment.saveDataToggle, true);
    }
}
