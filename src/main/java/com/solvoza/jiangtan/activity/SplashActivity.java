/*
 * Runs the launch screen: onCreate sets up statistics, push registration and preferences, requests
 * a splash ad in the background and posts a welcome step 1.5 seconds later. A cached ad that is
 * still valid is shown with a skip countdown driven by delayHandler; when the countdown ends or no
 * ad applies, checkDatabaseAndProceed either opens TransferAndUpgradeActivity for a result or goes
 * straight to MainActivity. The navigated flag keeps MainActivity from being started more than
 * once across these paths. What onSplashAdLoaded stores under "splashAd" is what
 * showCachedSplashAd reads.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.lannorix.lib.api2.ApiClient;
import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.statistics.StatisticsAgent;
import com.eguan.monitor.EguanMonitorAgent;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.share.ShareConfig;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PrefsEditor;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.PlayerController;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends BaseActivity{
    private static String eguanAppKey = "YOUR_EGUAN_APP_KEY"; // APPKEY
    PrefsEditor prefs;
    ImageView defaultImage;
    ImageView partnerLogo;
    TextView skipAdText;
    AdInfo splashAd;
    /**
     * Set to true by markAdSkipped when an ad image starts its countdown.
     */
    boolean adSkipped = false;

    // 显示跳过倒计时，倒计时结束后继续启动流程
    static void updateSkipCountdown(SplashActivity activity, int seconds) {
        // Each tick shows "跳过 N" and posts SplashDelayRunnable with the current count one second
        // later; once the count is zero or less, the launch continues unless the activity is
        // already finishing.
        activity.skipAdText.setVisibility(View.VISIBLE);
        if (seconds <= 0) {
            if (!activity.isFinishingOrDestroyed()) {
                activity.checkDatabaseAndProceed();
            }
        } else {
            activity.skipAdText.setText("跳过 " + seconds);
            activity.delayHandler.postDelayed(new SplashDelayRunnable(activity, seconds), 1000L);
        }
    }

    static boolean markAdSkipped(SplashActivity activity) {
        // Only sets the flag; the return value is always true.
        activity.adSkipped = true;
        return true;
    }

    // 广告图片已显示：广告可点击，开始跳过倒计时
    static void startAdCountdown(SplashActivity activity, int seconds) {
        markAdSkipped(activity);
        updateSkipCountdown(activity, seconds);
    }

    // 欢迎页结束时隐藏开屏图片
    static void hideSplashImage(SplashActivity activity) {
        // splashView is assigned only after onCreate passes the task-root check, so it can still
        // be null here.
        if (activity.splashView != null) {
            activity.splashView.setVisibility(View.GONE);
        }
    }

    // 读取缓存的开屏广告，有效则加载图片，否则继续启动流程
    static void showCachedSplashAd(SplashActivity activity) {
        // An empty string, written when the server returns no ad images, counts as no cached ad. A
        // parse failure is printed and leaves splashAd unchanged.
        String json = activity.prefs.getString("splashAd", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                activity.splashAd = new Gson().fromJson(json, AdInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The ad is shown only when it parsed, isValid(1) holds and a first image URL was stored;
        // SplashImageLoadListener then receives the load result. Otherwise the launch goes on at
        // once.
        if (activity.splashAd != null && activity.splashAd.isValid(1)
                && !TextUtils.isEmpty(activity.splashAd.getFirstImageUrl())) {
            ImageLoader.DisplayOptions options = new ImageLoader.DisplayOptions();
            ImageLoader.displayImage(activity.splashAd.getFirstImageUrl(), activity.defaultImage, options,
                    new SplashImageLoadListener(activity));
        } else {
            activity.checkDatabaseAndProceed();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果不是 task root, 直接退出
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // 初始化亿观统计
        EguanMonitorAgent.getInstance().initEguan(this, eguanAppKey, DeviceInfo.getChannel(this));
        // 统计
        StatisticsAgent.getInstance(LannoRixApplication.getInstance()).setUserKey(LannoRixApplication.getInstance().getUserKey());
        StatisticsUtils.reportDeviceEvent("launcherAPP", LannoRixApplication.getInstance());
        appSettings = AppSettings.getInstance();
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.enable(new PushRegisterCallback());
        mPushAgent.setDebugMode(true);
        // 设置同时显示的通知的数量
        mPushAgent.setDisplayNotificationNumber(3);
        String device_token = UmengRegistrar.getRegistrationId(this);
        Log.d("SplashActivity", "SplashActivity ------device_token s  = " + device_token);
        ApiConfigImpl.getDefaultClient().registerDeviceToken(LannoRixApplication.getInstance(), LannoRixApplication.getInstance().getUserKey(),
                device_token, (RequestCallback) null);
        //加载一起开始界面广告
        AppLogger.logAll(new String[]{"splashAskAd", AppLogger.formatNow()});
        ApiClient clinet = ApiClient.getInstance();
        // initialized is reset to false and then stored as showFlag in the "degrade" preferences,
        // so showFlag is false after every launch that passes the task-root check; commit writes
        // synchronously.
        clinet.initialized = false;
        LannoRixApplication.getInstance().scheduleAutoExit();
        SharedPreferences mSettings = getSharedPreferences("degrade", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean("showFlag", clinet.initialized);
        editor.commit();
        // The splash ad request is sent before the layout is set; its result arrives in
        // SplashLoadCallback.
        ApiConfigImpl.getClient().fetchAdInfo(this, AdInfo.Position.SPLASH, DeviceInfo.getChannel(this), new SplashLoadCallback(this));
        AppLogger.logAll(new String[]{"splashonCreate", AppLogger.formatNow()});
        setContentView(R.layout.activity_splash);
        String channel = DeviceInfo.getChannel(this);
        com.umeng.a.b_2.a(new com.umeng.a.b_2.b_3(this, ShareConfig.UMENG_APP_KEY, channel));
        splashView = findViewById(R.id.splash_view);
        defaultImage = (ImageView) findViewById(R.id.lannorix_default_image);
        partnerLogo = (ImageView) findViewById(R.id.partner_logo);
        copyrightText = findViewById(R.id.copyright_text);
        skipAdText = (TextView) findViewById(R.id.tv_splash_skip_ad);
        partnerLayout = (RelativeLayout) findViewById(R.id.partner_layout);
        // A null listener still makes rl_blank clickable, so taps on it are absorbed.
        findViewById(R.id.rl_blank).setOnClickListener(null);
        AppSettings.getInstance().getDefaultPrefs().putBoolean("has_exited_by_user", false).apply();
        defaultImage.setOnClickListener(new SplashBannerClickListener(this));
        skipAdText.setOnClickListener(new SplashRetryClickListener(this));
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network state is sampled once here; navigateToMain uses this snapshot rather than
        // checking again.
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        prefs = AppSettings.getPrefs("welcom");
        PlayerController.uploadOfflineListenLogs();
        AppLogger.logAll(new String[]{"baidustatisticAPPKey", ShareConfig.BAIDU_APP_KEY});
        // 百度移动统计
        StatService.setAppKey(ShareConfig.BAIDU_APP_KEY);
        StatService.setAppChannel(this, channel, true);
        StatService.setSessionTimeOut(60);
        StatService.setOn(this, 1);
        StatService.setLogSenderDelayed(10);
        AppSettings.getInstance().loadHistoryPosition();
        ApiConfigImpl.getClient().reportDeviceStatistics(this);
        AppLogger.logAll(new String[]{"isDebugAPP", "" + TextUtils.equals("remoteOnlineServerRel", "remoteTestServerRel")});
        // After 1.5 seconds SplashWelcomeRunnable continues the launch on the main thread.
        delayHandler.postDelayed(new SplashWelcomeRunnable(this), 1500L);
    }
    
    /**
     * Static, so it holds no reference to the activity; when the push service delivers a
     * registration id, it is sent to the server the same way onCreate sends the id read at
     * startup.
     */
    static final class PushRegisterCallback implements IUmengRegisterCallback {
        @Override
        public final void onRegistered(String registrationId) {
            Log.d("SplashActivity", "SplashActivity onRegistered registrationId  = " + registrationId);
            ApiConfigImpl.getDefaultClient().registerDeviceToken(LannoRixApplication.getInstance(), LannoRixApplication.getInstance().getUserKey(),
                    registrationId, new SplashAdLoadCallback(this));
        }
    }

    private View splashView;
    private View copyrightText;
    private RelativeLayout partnerLayout;
    private Handler uiHandler = new Handler();
    /**
     * Runs both the countdown ticks and the delayed welcome step on the main thread.
     */
    Handler delayHandler = new Handler();


    private ConnectivityManager connectivityManager;
    private NetworkInfo activeNetwork;
    private AppSettings appSettings;

    /**
     * Guards navigateToMain so only the first caller starts MainActivity; checkDatabaseAndProceed
     * also reads it so the transfer screen is not opened after navigation.
     */
    AtomicBoolean navigated = new AtomicBoolean(false);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is always reported as handled, so it cannot close the splash screen; other
        // keys go through normally.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20161014 runs the database check again; any other request code, including the 20141014
        // used for TransferAndUpgradeActivity, goes straight to MainActivity.
        if (requestCode == 20161014) {
            checkDatabaseAndProceed();
        } else {
            navigateToMain();
        }
    }
    

    void navigateToMain() {
        // getAndSet makes this run once: the countdown, the database check and onActivityResult
        // can all reach it, but only the first call starts MainActivity and finishes.
        if (!navigated.getAndSet(true)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With network, or when nobody is logged in, MainActivity gets fromGuide; only a
            // logged-in user without network gets switchTab.
            if ((activeNetwork != null && activeNetwork.isAvailable()) || !LannoRixApplication.getInstance().isLoggedIn()) {
                intent.putExtra("fromGuide", true);
            } else {
                // 无网络且已登录
                intent.putExtra("switchTab", true);
            }
            startActivity(intent);
            finish();
        }
    }

    final void checkDatabaseAndProceed() {
        // No separator is added, so the path relies on getAppDataDir ending with one.
        File databaseFile = new File(AppSettings.getAppDataDir() + "duotinfm_download.db");
        if (databaseFile.exists() && databaseFile.isFile()) {
            Intent intent = new Intent(SplashActivity.this, TransferAndUpgradeActivity.class);
            // Skipped once navigation has happened, so the transfer screen never opens after
            // MainActivity was started.
            if (!navigated.get()) {
                startActivityForResult(intent, 20141014);
            }
        } else {
            navigateToMain();
        }
    }

    // 保存接口返回的有效开屏广告，广告图片为空时清除缓存
    static void onSplashAdLoaded(SplashActivity activity, ApiResult result) {
        // Only a successful result (code 0) changes the cache. An ad with images that passes
        // isValid(1) is stored as JSON with its first image URL filled in, along with that URL and
        // the save time; one with images that fails isValid(1) leaves the cache as it was; a
        // missing ad or empty image list clears the cached JSON to an empty string.
        if (result != null && result.getCode() == 0) {
            AdInfo info = (AdInfo) result.getData();
            if (info != null && !DisplayUtil.isListEmpty(info.getImage_paths())) {
                if (info.isValid(1)) {
                    List<String> imagePaths = info.getImage_paths();
                    if (imagePaths != null && !imagePaths.isEmpty()) {
                        String imageUrl = imagePaths.get(0);
                        info.setFirstImageUrl(imageUrl);
                        long currentTimeMillis = System.currentTimeMillis();
                        try {
                            activity.prefs.putString("splashAd", new Gson().toJson(info));
                            activity.prefs.putString("mNetSplashImageUrl", imageUrl);
                            activity.prefs.putLong("saveTime", currentTimeMillis).apply();
                            AppLogger.logAll(new String[]{"splashAdGet", AppLogger.formatNow()});
                            AppLogger.logAll("splashAdGet", info.getStarted_at(), info.getEnded_at());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                activity.prefs.putString("splashAd", "").apply();
            }
        }
    }

}
