/*
 * Screen with a button that opens the WeChat app. onCreate takes the shared IWXAPI from the
 * application and registers the app id with it. A click calls openWXApp and shows a bottom toast
 * when the app could not be opened.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.share.ShareConfig;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.util.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WeiXinShowActivity extends BaseActivity implements View.OnClickListener {
    private Button skipButton;
    private IWXAPI wxApi;
    
    public static void start(Context context) {
        Intent i = new Intent(context, WeiXinShowActivity.class);
        context.startActivity(i);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_show);
        skipButton = (Button) findViewById(R.id.skip_weixin_button);
        skipButton.setOnClickListener(this);
        
        wxApi = LannoRixApplication.getInstance().getWxApi();
        // Registration happens here, before any click can call openWXApp.
        wxApi.registerApp(ShareConfig.WECHAT_APP_ID);
        DiscoveryHelper.applySystemBarStyle(this);
    }
    
    @Override
    public void onClick(View view) {
        boolean open = wxApi.openWXApp();
        if (!open) {
            ToastUtil.showBottomToast(this, getString(R.string.player_wechat_open_failed));
        }
    }
}
