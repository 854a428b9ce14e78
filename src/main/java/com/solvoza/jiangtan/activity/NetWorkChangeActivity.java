/*
 * Shows a dialog as soon as it is created, asking whether to turn off traffic protection; confirm
 * goes to MobileNetworkAllowClickListener and cancel to NetWorkCloseClickListener, each given this
 * activity.
 */
package com.solvoza.jiangtan.activity;

import android.os.Bundle;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.MessageDialog;

public class NetWorkChangeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new MessageDialog.Builder(this)
		.title("设置网络")
		.content("检测到您开启了流量保护，您可以现在关闭，但关闭后在2G/3G/4G环境下播放和下载会消耗流量，确定要关闭流量保护吗？")
		.okText("确定")
		.cancelText(getString(R.string.public_cancel))
		.okListener(new MobileNetworkAllowClickListener(this))
		.cancelListener(new NetWorkCloseClickListener(this))
		.show();
	}
	
	
}
