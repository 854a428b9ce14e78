/*
 * An ActionCallback whose onAction does nothing, so choosing it leaves both the cache and the
 * settings screen unchanged.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

final class NoopCleanCacheListener implements ActionCallback {

    final MySettingFragment fragment;

    NoopCleanCacheListener(MySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
    }

}
