/*
 * Shows the new-version icon when the update check reports an update and hides it otherwise.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.solvoza.lib.util.UpdateChecker;

final class SwitchVisibilityListener implements UpdateChecker.UpdateListener {

    final MySettingFragment fragment;

    SwitchVisibilityListener(MySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUpdateChecked(boolean update) {
        if (update) {
            fragment.newVersionIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            fragment.newVersionIcon.setVisibility(View.INVISIBLE);
        }
    }

}
