/*
 * Ends an update check started from settings. Whatever the result, it hides the progress indicator
 * and clears the UpdateChecker listener.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.solvoza.lib.util.UpdateChecker;

final class ToggleVisibilityListener implements UpdateChecker.UpdateListener {

    final MySettingFragment fragment;

    ToggleVisibilityListener(MySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUpdateChecked(boolean update) {
        fragment.checkProgress.setVisibility(View.GONE);
        UpdateChecker.getInstance().clearListener();
    }

}
