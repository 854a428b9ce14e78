/*
 * Receives WeChat SDK callbacks: each incoming intent goes to the shared IWXAPI, which calls back
 * onReq or onResp. A successful response of type 1 is cast to an auth response, its code is stored
 * in authCode, and a WxAuthTask thread continues the sign-in. Every other response becomes a short
 * toast, and the activity finishes at once.
 */
package com.solvoza.jiangtan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eguan.monitor.EguanMonitorAgent;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信分享响应页
 */
public class WXEntryActivity extends Activity
		implements IWXAPIEventHandler {

	private static final String TAG = WXEntryActivity.class.getSimpleName();

	private IWXAPI api;
	/**
	 * Written on the UI thread before the auth thread starts and read by WxAuthTask; Thread.start
	 * makes this write visible to that thread.
	 */
	String authCode; // 微信返回的验证码

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 微信开放平台, start
		api = LannoRixApplication.getInstance().getWxApi();
		api.handleIntent(this.getIntent(), this);
		AppLogger.logAll(TAG, "onCreate");
		// 微信开放平台, end
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before it is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
		AppLogger.logAll(TAG, "onNewIntent");
	}

	@Override
	public void onReq(BaseReq req) {
		AppLogger.logAll(TAG, req.getType() + "onReq");
		switch (req.getType()) {
		case 3:
			Toast.makeText(this, " ", Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(this, " ", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		AppLogger.logAll(TAG, resp.getType() + "onResp");
		String result = "";
		String action="";
		if(resp.getType()==2){
			action="分享";}
		else if(resp.getType()==1){
			action="授权";
		}
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if ((resp.getType() == (1))) {
				authCode = ((SendAuth.Resp)resp).code;
				Thread wxAuthTask = new Thread(new WxAuthTask(this));
				wxAuthTask.start();
				// Returns without finishing, so the activity stays alive as the context
				// WxAuthTask's follow-up runnables use for their toast and finish.
				return;
			}
			result = action+"成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消" + action;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "授权失败";
			break;
		default:
			result = "未知返回结果";
			break;
		}
		this.finish();
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		EguanMonitorAgent.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EguanMonitorAgent.getInstance().onPause(this);
	}

}
