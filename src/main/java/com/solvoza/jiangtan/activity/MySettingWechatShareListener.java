/*
 * On the dialog action, gets the application's WeChat API object, stores it on the activity,
 * registers the configured app id and tries to open WeChat. If opening returns false, a bottom
 * toast shows the open-failed message.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.share.ShareConfig;
import com.solvoza.jiangtan.common.util.dialog.ActionCallback;
import com.solvoza.lib.util.ToastUtil;

final class MySettingWechatShareListener implements ActionCallback {
	MySettingWechatShareListener(final MySettingActivity mySettingActivity) {
		this.activity = mySettingActivity;
	}

	 final MySettingActivity activity;

	@Override
	public final void onAction() {
		this.activity.wxApi = LannoRixApplication.getInstance().getWxApi();
		this.activity.wxApi.registerApp(ShareConfig.WECHAT_APP_ID);

		boolean result = this.activity.wxApi.openWXApp();
		if(!result){
			ToastUtil.showBottomToast(this.activity,this.activity.getString(R.string.player_wechat_open_failed));
		}
	}
}
