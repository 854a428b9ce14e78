/*
 * Handles the settings user-info request. Success and plain responses both go to
 * MySettingFragment.showUserInfo, and some failures log the user out.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.LannoRixApplication;

final class SettingsRequestCallback extends RequestCallback {

    /**
     * Becomes true on the first code-0 success and is never reset.
     */
    private boolean loaded = false;
    final MySettingFragment fragment;

    SettingsRequestCallback(MySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        if (null != result && result.getCode() == 0) {
            loaded = true;
        }
        // showUserInfo runs for any result, including null or nonzero codes, before the base class
        // sees it.
        MySettingFragment.showUserInfo(fragment, result);
        super.onSuccess(result);
    }

    @Override
    public final void onResponse(ApiResult result) {
        MySettingFragment.showUserInfo(fragment, result);
    }

    @Override
    public final void onFailure(ApiResult result) {
        // Only code 10008 triggers a logout; other failure codes are ignored.
        if (result.getCode() == 10008) {
            LannoRixApplication.getInstance().onLogout();
        }
    }

}
