/*
 * Opens the WeChat app from settings. It takes the application's shared WeChat API, stores it on
 * the fragment, registers the app id and shows a bottom toast if opening fails.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.share.ShareConfig;
import com.solvoza.jiangtan.common.util.dialog.ActionCallback;
import com.solvoza.lib.util.ToastUtil;

final class WeChatLaunchListener implements ActionCallback {

    final MySettingFragment fragment;

    WeChatLaunchListener(MySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.wechatApi = LannoRixApplication.getInstance().getWxApi();
        // Registration runs again on every action, always before openWXApp.
        fragment.wechatApi.registerApp(ShareConfig.WECHAT_APP_ID);
        if (!fragment.wechatApi.openWXApp()) {
            ToastUtil.showBottomToast(fragment.getActivity(), fragment.getString(R.string.player_wechat_open_failed));
        }
    }

}
