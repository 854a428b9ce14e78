/*
 * Shows an ad image in a screen with its entry and exit animations turned off. showAd takes the
 * first image path of an AdInfo and runs an AdLaunchTask on a new thread, which starts this
 * activity with "adInfo" and "imageUrl" extras once the image has loaded. onCreate finishes at
 * once if either extra is missing; otherwise it displays the image, reports a show event and sets
 * the static adShown flag. Tapping the image routes to the ad's link and reports a click before
 * closing, while the close button just closes.
 */
package com.solvoza.jiangtan.modules.ad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import b.a.a.a.a.aa;

import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.BaseActivity;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.lib.util.MiscUtil;
import com.solvoza.lib.util.UriRouter;

import java.util.List;

/*
    广告页
    拿到图片地址后先下载好图片,再启动本界面显示图片
    如果点击广告图片打开详情页面之类,则退出本界面
    如果点击关闭,则关闭本界面
 */
public class AdActivity extends BaseActivity implements View.OnClickListener {

    ImageView adImageView;
    ImageView closeButton;
    /**
     * Base spacing in pixels, computed once per instance from 15 dp; the image size and margins
     * below are multiples of it.
     */
    int margin = MiscUtil.dpToPx(15);
    AdInfo adInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(0, 0);
        setContentView(R.layout.activity_ad);
        closeButton = (ImageView) findViewById(R.id.close);
        adImageView = (ImageView) findViewById(R.id.adImage);
        // Example: on a 1080x1920 screen at density 3, margin is 45 px, so the image is 900x1650.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Width loses four margins, matching the two-margin left and right insets set below;
        // height loses six, though only one margin each is set at top and bottom, leaving four
        // margins of height free.
        width = width - margin * 4;
        height = height - margin * 6;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(margin * 2, margin, margin * 2, margin);
        adImageView.setLayoutParams(layoutParams);
        adImageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        adInfo = (AdInfo) getIntent().getSerializableExtra("adInfo");
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (adInfo == null || TextUtils.isEmpty(imageUrl)) {
            finish();
        } else {
            aa.a(this).a(imageUrl).a().a(adImageView);
            AdDisplayHelper.report(this, adInfo, AdDisplayHelper.ACTION_SHOW);
            adShown = true;
        }
    }

    /**
     * Set on every successful display and never cleared in this class, so it stays true for the
     * process once an ad has appeared.
     */
    public static boolean adShown = false;

    public static void showAd(Context context, AdInfo adInfo) {
        if (adInfo != null) {
            List<String> urls = adInfo.getImage_paths();
            if (!DisplayUtil.isListEmpty(urls)) {
                String url = urls.get(0);
                AdLaunchTask adLaunchTask = new AdLaunchTask(url, context, adInfo);
                new Thread(adLaunchTask).start();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.adImage:
                if (adInfo != null) {
                    UriRouter.getInstance().navigate(this, adInfo.getHref(), adInfo.getTitle());
                    AdDisplayHelper.report(this, adInfo, AdDisplayHelper.ACTION_CLICK);
                }
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, 0);
    }
}
