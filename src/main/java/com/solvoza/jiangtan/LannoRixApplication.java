/*
 * Application object that, in the app's main process, sets up push messaging, image loading,
 * headset and media-button receivers, location updates, the error-code table and startup API
 * fetches, then starts and binds the player service. It also holds app-wide state that other
 * screens read and write: login status and user profile, the current track, album and live
 * channel, share bitmaps, network flags and player listeners. The static instance is set in
 * attachBaseContext and again in onCreate, so static helpers and receivers can reach it early.
 * PlayerBridge forwards player commands to a registered PlayerEngine delegate, or falls back to
 * intents sent to PlayerService. Fields filled in onCreate, such as errorCodes and playerState,
 * stay null in secondary processes, which return early.
 */
package com.solvoza.jiangtan;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.lib.api2.model2.LiveChannel;
import com.lannorix.statistics.StatisticsAgent;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.playback.UserInfo2;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.NotificationImages;
import com.solvoza.jiangtan.business.receivers.HeadSetReceive;
import com.solvoza.jiangtan.business.receivers.MediaButtonIntentReceiver;
import com.solvoza.jiangtan.business.services.PlayerService;
import com.solvoza.jiangtan.business.share.ShareConfig;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.ConfigMigrator;
import com.solvoza.jiangtan.business.storage.PrefsEditor;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.player.PlayerListener;
import com.solvoza.lib.util.AutoExitManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用程序管理类
 *
 */
public class LannoRixApplication extends MultiDexApplication {

    /**
     * Starts empty and is replaced only by non-blank values passed to setLastAction.
     */
    private static String lastAction = "";

    /**
     * Assigned in attachBaseContext and again in onCreate; null until the host attaches the base
     * context.
     */
    private static LannoRixApplication instance;

    public static LannoRixApplication getInstance() {
        return instance;
    }

    private IWXAPI wxApi;
    public static int launchCount = 0;
    public static int activityCount = 0;
    private boolean initialized = true;

    private String sessionTag = "123";

    private boolean loggedIn = false;
    private String userKey = "";
    private int currentIndex = 0;

    private PlaybackQueue playingInfo;

    public static boolean autoPlayEnabled = true;

    public final String getSessionTag() {
        return sessionTag;
    }

    public final void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    /**
     * @param currentIndex
     *            the currentIndex to set
     */
    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * @return the currentIndex
     */
    public final int getCurrentIndex() {
        return currentIndex;
    }

    public static boolean loginPromptShown = false;

    public LiveChannel liveChannel;
    public List<LiveChannel> liveChannels;
    public int delayedAction;
    public int pendingAction;
    public NewPlayerService.PlayerBinder playerBinder;

    public final LiveChannel getCurrentLiveChannel() {
        // Returns null rather than throwing when the list is missing or empty or the index is out
        // of range, e.g. currentIndex 3 with three channels gives null.
        if (liveChannels == null || liveChannels.size() == 0 || currentIndex < 0 || currentIndex >= liveChannels.size()) {
            return null;
        }
        return liveChannels.get(currentIndex);
    }

    public static boolean isHoneycombOrLater() {
        // HONEYCOMB is API level 11.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isKitKatOrLater() {
        // KITKAT is API level 19.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static boolean isMobileDownloadEnabled() {
        // Reads the same "allow_mobile_network_download_and_play" key as isMobilePlayEnabled,
        // defaulting to false, so download and play permission on mobile data are one setting.
        return AppSettings.getPrefs("user_setting").getBoolean("allow_mobile_network_download_and_play", false);
    }

    public static void setMobileDownloadEnabled(boolean enabled) {
        // Writes the shared key, so this also changes what isMobilePlayEnabled returns.
        AppSettings.getPrefs("user_setting").putBoolean("allow_mobile_network_download_and_play", enabled).apply();
    }

    public static void setMobilePlayEnabled(boolean enabled) {
        // Same key and same write as setMobileDownloadEnabled.
        AppSettings.getPrefs("user_setting").putBoolean("allow_mobile_network_download_and_play", enabled).apply();
    }

    public static boolean isMobilePlayEnabled() {
        return AppSettings.getPrefs("user_setting").getBoolean("allow_mobile_network_download_and_play", false);
    }

    /**
     * 用户是否登录
     *
     * @return
     */
    public final boolean isLoggedIn() {
        return this.loggedIn;
    }

    public final String getUserKey() {
        // A stored key is ignored while logged out, so callers get "" rather than a stale key.
        if (!this.loggedIn) {
            return "";
        }
        // A blank stored key also comes back as "", so callers never receive null from here.
        if (FormatUtils.isBlank(this.userKey) ) {
            return "";
        } else {
            return this.userKey;
        }
    }

    // 统计收到的推送
    static void trackPushReceived(Context context, Map map) {
        // The "type" entry, and the "nav" and "up_obj" entries used below, must be Strings or
        // absent; another type makes the cast throw ClassCastException.
        String type = (String) map.get("type");
        if ("track".equals(type)) {
            StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush, "Push_Event_Content");
        } else if ("album".equals(type)) {
            StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush, "Push_Download_Album_Updated");
        } else if ("topic".equals(type)) {
            StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush, "Push_Topic_Updated");
        } else if ("message".equals(type)) {
            // "nav" is consulted only for message pushes; any nav value other than the three
            // listed logs nothing.
            String nav = (String) map.get("nav");
            if ("system".equals(nav)) {
                StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush, "Push_System_Message");
            } else if ("reply".equals(nav)) {
                StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush, "Push_Message_Reply_To_Me");
            } else if ("pod_reply".equals(nav)) {
                StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush, "Push_Message_Reply_From_Podcaster");
            }
        } else if ("url".equals(type)) {
            StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush, "Push_Jump_Link");
        } else if ("update".equals(type)) {
            String updateObject = (String) map.get("up_obj");
            // Each of the three update objects logs its own fixed label; any other up_obj value
            // logs nothing.
            if ("sub_album".equals(updateObject)) {
                StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush,
                        "\u8ba2\u9605\u4e13\u8f91\u66f4\u65b0");
            } else if ("down_album".equals(updateObject)) {
                StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush,
                        "\u4e0b\u8f7d\u4e13\u8f91\u66f4\u65b0");
            } else if ("follow_podcaster".equals(updateObject)) {
                StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush,
                        "\u5173\u6ce8\u4e3b\u64ad\u66f4\u65b0");
            }
        } else if ("podcaster".equals(type)) {
            StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush, "\u4e3b\u64ad\u66f4\u65b0");
        } else if ("launch".equals(type)) {
            // Types not matched above, including "openfm" and a missing type, are not counted.
            StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.ReceivePush, "\u7cfb\u7edf\u6d88\u606f");
        }
    }

    // 根据推送内容打开主界面
    static void openPushTarget(LannoRixApplication application, Context context, Map map) {
        String type = (String) map.get("type");
        // The target is always MainActivity; the pushed data travels as extras, with fromPush and
        // pushType set for every type so the activity can branch on them.
        Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromPush", true);
        bundle.putString("pushType", type);
        if ("track".equals(type)) {
            // Numeric ids go through FormatUtils.toIntSafe because push payload values arrive as
            // untyped map entries.
            bundle.putInt("album_id", FormatUtils.toIntSafe(map.get("album_id")));
            bundle.putInt("track_id", FormatUtils.toIntSafe(map.get("track_id")));
        } else if ("album".equals(type)) {
            bundle.putInt("album_id", FormatUtils.toIntSafe(map.get("album_id")));
            bundle.putString("extra_last_download", (String) map.get("last_download_at"));
        } else if ("topic".equals(type)) {
            bundle.putInt("topic_id", FormatUtils.toIntSafe(map.get("topic_id")));
            bundle.putString("topic_title", (String) map.get("topic_title"));
        } else if ("message".equals(type)) {
            bundle.putString("nav", (String) map.get("nav"));
        } else if ("url".equals(type)) {
            bundle.putString("url_url", (String) map.get("url_url"));
            bundle.putString("url_title", (String) map.get("url_title"));
        } else if ("update".equals(type)) {
            bundle.putString("up_obj", (String) map.get("up_obj"));
        } else if ("podcaster".equals(type)) {
            bundle.putInt("podcaster_id", FormatUtils.toIntSafe(map.get("podcaster_id")));
        } else if ("launch".equals(type)) {
            // Launch pushes carry no payload fields; only this marker extra is added.
            bundle.putString("system_message", "system_message");
        } else if ("openfm".equals(type)) {
        }
        // NEW_TASK is required because the activity is started from the Application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        application.startActivity(intent);
    }

    /**
     * Gives package-level code a way to reach the private updateLocation.
     */
    static void deliverLocation(LannoRixApplication application, Location location) {
        application.updateLocation(location);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Enable umeng push
        PushAgent mUmengPushAgent = PushAgent.getInstance(this.getApplicationContext());
        mUmengPushAgent.enable(new RegisterCallback());
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        manager.getMemoryClass();
        // Finds this process's name by matching its pid against the running app processes, so the
        // work below can be limited to the main process.
        int pid = android.os.Process.myPid();

        String processName = "";
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : mActivityManager.getRunningAppProcesses()) {
            if (pid == info.pid) {
                processName = info.processName;
                break;
            }
        }
        // Process names containing a colon belong to secondary processes declared with their own
        // process name; they stop here and skip all setup below, leaving errorCodes and
        // playerState null.
        if (!FormatUtils.isBlank(processName) && processName.contains(":")) {
            return;
        }
        try {
            // Loading AsyncTask here runs its static initialization on the main thread before any
            // background thread can touch it first.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // init universal image loader

        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new WeakMemoryCache())
                .diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build());

        // The two literals always differ, so image-loader logging is always turned off.
        if (!TextUtils.equals("remoteOnlineServerRel", "remoteTestServerRel")) {
            L.disableLogging();
        }

        // 友盟推送设置
        PushAgent.getInstance(this).setNotificationClickHandler(new NotificationClickHandler(this));

        Log.i("LannoRixApplication", "LannoRixApplication  onCreate");
        com.umeng.a.b_2.b(this);
        StatService.setDebugOn(false); // 百度统计

        // Headset plug broadcasts are only delivered to receivers registered at runtime, so the
        // receiver is registered here rather than relying on the manifest.
        headSetReceiver = new HeadSetReceive();
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headSetReceiver, headsetFilter);

        registerMediaButton();

        // init bong's sdk
        cn.bong.android.sdk.b_2.a(this, "YOUR_BONG_APP_ID", "YOUR_BONG_APP_KEY", "YOUR_BONG_APP_SECRET");
        cn.bong.android.sdk.b_2.c();
        cn.bong.android.sdk.b_2.a(new BongTouchListener(this));

        AutoExitManager.getInstance();
        // Resumes any auto-exit countdown kept by AutoExitManager after the singleton is created
        // on the line above.
        AutoExitManager.resumeAutoExit();

        // Runs before getUserProfile, so the profile is read after stored settings have been
        // migrated.
        ConfigMigrator.migrate();

        getUserProfile();

        if (TextUtils.equals("remoteOnlineServerRel", "remoteTestServerRel")) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }

        // AppInitTask runs on its own thread, so onCreate continues without waiting for it.
        new Thread(new AppInitTask(this)).start();
        // Each array entry has the form "code|message" and is split at the first bar only, e.g.
        // "404|Not found|retry" gives key 404 and message "Not found|retry"; an entry without a
        // bar makes error[1] throw.
        String[] errors = getResources().getStringArray(R.array.error_code);
        errorCodes = new SparseArray<String>(errors.length);
        for (String errorStr : errors) {
            String[] error = errorStr.split("\\|", 2);
            int code = FormatUtils.parseIntSafe(error[0]);
            errorCodes.put(code, error[1]);
        }

        // Pixel sizes are read from dimension resources, so they scale with screen density and are
        // shared through ImageOptions' static fields.
        ImageOptions.wideSize = getResources().getDimensionPixelSize(R.dimen.img_size_full);
        ImageOptions.smallSize = getResources().getDimensionPixelSize(R.dimen.img_size_one_third);
        ImageOptions.mediumSize = getResources().getDimensionPixelSize(R.dimen.img_size_one_second);
        ImageOptions.iconSize = getResources().getDimensionPixelSize(R.dimen.img_size_smallest);
        ImageOptions.coverSize = getResources().getDimensionPixelSize(R.dimen.img_size_normal);
        ImageOptions.thumbSize = getResources().getDimensionPixelSize(R.dimen.img_size_small);

        // Asynchronous request; its result arrives later through ShareContentCallback.
        ApiConfigImpl.getClient().fetchShareContent(this, new ShareContentCallback(this));
        //加载直播频道
        ApiConfigImpl.getClient().fetchLiveChannels(this, new LiveChannelsCallback(this));

        getApplicationContext();
        initBaiduSdk();
        try {
            // Any failure while setting up location, such as a missing location permission, is
            // caught and printed so the rest of onCreate still runs.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            LocationListenerImpl locationListener = new LocationListenerImpl(this);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // Passing true returns only providers that are currently enabled; null means none
            // matches.
            String providerName = locationManager.getBestProvider(criteria, true);
            if (providerName != null && !providerName.equals("")) {
                // The last known fix is applied immediately so coordinates are available before
                // the first update arrives.
                Location lastKnownLocation = locationManager.getLastKnownLocation(providerName);
                updateLocation(lastKnownLocation);
                // Requests updates no more often than every 6000 ms and only after at least 10 m
                // of movement.
                locationManager.requestLocationUpdates(providerName, 6000, 10, locationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initPlayerManager();
        PushAgent mPushAgent = PushAgent.getInstance(this);

        // 自定义消息处理
        PushMessageHandler pushMessageHandler = new PushMessageHandler(this);
        mPushAgent.setMessageHandler(pushMessageHandler);

        // Starting the service as well as binding it keeps it running independently of this
        // binding; the bind delivers the binder through playerConnection.
        startService(new Intent(this, NewPlayerService.class));
        bindService(new Intent(this, NewPlayerService.class), playerConnection, Context.BIND_AUTO_CREATE);

        // The previous default handler is stored before crashHandler replaces it, so it stays
        // reachable through defaultExceptionHandler.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // Created last; cacheBitmap dereferences playerState without a null check, so it depends
        // on onCreate having reached this line.
        playerState = new NotificationImages();
    }

    /**
     * Loads the profile from the "user_info" prefs only on the first call after it is cleared, and
     * sets loggedIn and userKey from the stored token as a side effect.
     */
    public final UserInfo2 getUserProfile() {
        if (userProfile == null) {
            userProfile = new UserInfo2();
            PrefsEditor prefs = AppSettings.getPrefs("user_info");
            userProfile.setUid(prefs.getInt("user.uid"));
            userProfile.setRealName(prefs.getString("user.realname", null));
            userProfile.setImage(prefs.getString("user.image", null));
            userProfile.setAccount(prefs.getString("user.account", null));
            userProfile.setSessionKey(prefs.getString("user.token", null));

            userProfile.setAccount(prefs.getString("user.username", null));
            userProfile.setSex(prefs.getString("user.sex", null));
            userProfile.setQq(prefs.getString("user.qq", null));
            userProfile.setMobile(prefs.getString("user.moblie", null));

            // A non-blank "user.token" is what marks the user as logged in; userKey keeps its
            // previous value in the else branch.
            if (!FormatUtils.isBlank(userProfile.getSessionKey())) {
                LannoRixApplication.this.loggedIn = true;
                LannoRixApplication.this.userKey = userProfile.getSessionKey();
            } else {
                LannoRixApplication.this.loggedIn = false;
            }
        }
        return userProfile;
    }

    public static void setLastAction(String action) {
        // Blank or null actions are ignored, so the last non-blank action is kept.
        if (!FormatUtils.isBlank(action)) {
            lastAction = action;
        }
    }

    private HeadSetReceive headSetReceiver;
    /**
     * Created with the application object, so the same receiver instance is registered in
     * registerMediaButton.
     */
    MediaButtonIntentReceiver mediaButtonReceiver = new MediaButtonIntentReceiver();

    /**
     * Registers for media buttons in two ways: the manifest receiver through AudioManager plus a
     * runtime receiver, and on API 21 and later an active MediaSession.
     */
    public final void registerMediaButton() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName eventReceiver = new ComponentName(this, MediaButtonIntentReceiver.class);

        am.registerMediaButtonEventReceiver(eventReceiver);

        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        // Priority 10000 places this receiver early in the ordered ACTION_MEDIA_BUTTON broadcast.
        filter.setPriority(10000);
        registerReceiver(mediaButtonReceiver, filter);

        // 添加兼容Android 5.0操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the static instance as its Context; it is already set when onCreate calls this
            // method.
            MediaSession mediaSession = new MediaSession(instance, "TAG");
            // 设置MediaSession回调
            mediaSession.setCallback(new MediaButtonCallback(this));
            // 设置MediaSession状态
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            // The action mask lists the transport controls the session declares it supports: play,
            // pause, play/pause, previous, next and play from media id.
            PlaybackState playbackState = new PlaybackState.Builder()
                    .setActions(PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY
                            | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_SKIP_TO_NEXT
                            | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PLAY_FROM_MEDIA_ID).build();
            mediaSession.setPlaybackState(playbackState);
            // The session must be active for media button events to be routed to its callback.
            mediaSession.setActive(true);
        }
    }

    public final void scheduleAutoExit() {
        // The delay is 30 × 60 × 1000 = 1,800,000 ms, i.e. 30 minutes; new Handler() binds to the
        // calling thread's Looper, so the caller's thread must have one.
        new Handler().postDelayed(new DegradeFlagResetTask(this), 30 * 60 * 1000);
    }

    /**
     * Filled only in onCreate of the main process; maps numeric error codes to their messages.
     */
    private SparseArray<String> errorCodes;
    /**
     * Created while the Application object is constructed, so it is bound to the main thread's
     * Looper.
     */
    private Handler messageHandler = new StartupMessageHandler(this);
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private Bitmap shareBitmap;
    private Bitmap shareBitmapThumb;
    PlayerEngine playerDelegate;
    private PlayerEngine playerController;
    /**
     * Message code shared by scheduleDelayedMessage and cancelDelayedMessage, so cancelling
     * removes only these messages.
     */
    private final int delayMessageWhat = 1024;
    String analyticsUserId = "";
    String analyticsChannel = "";
    /**
     * Plain ArrayList: duplicates are allowed and order follows registration.
     */
    ArrayList<PlayerListener> playerListeners = new ArrayList<PlayerListener>();
    private boolean wifiFlag;
    /**
     * Changed together with wifiFlag by setWifi, but alone by setLastWifi, so the two can diverge.
     */
    private boolean lastWifiFlag;

    private long startTime = 0L;
    private int errorCount = 0;
    private int retryCount = 0;
    private long lastActiveTime = 0L;
    private long lastPauseTime = 0L;
    private int retryLimit = 0;

    public final String getAnalyticsUserId() {
        return analyticsUserId;
    }

    public final String getAnalyticsChannel() {
        return analyticsChannel;
    }

    public final String getErrorMessage(int error) {
        // Unknown codes give "" instead of null.
        return errorCodes.get(error, "");
    }

    public final Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public final void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    /**
     * Keeps a single title-to-bitmap pair; a new title replaces the previous one.
     */
    public final void cacheBitmap(String title, Bitmap bitmap) {
        playerState.title = title;
        playerState.placeholder = bitmap;
    }

    public final Bitmap getCachedBitmap(String title) {
        // Returns the bitmap only when the title matches the last cacheBitmap call; a null title
        // always misses.
        if (title != null && title.equals(playerState.title)) {
            return playerState.placeholder;
        }
        return null;
    }

    public final Bitmap getShareBitmapThumb() {
        return shareBitmapThumb;
    }

    public final void setShareBitmapThumb(Bitmap shareBitmapThumb) {
        this.shareBitmapThumb = shareBitmapThumb;
    }

    public static void initBaiduSdk() {

        Log.i("baidu_sdk", "init baidu sdk");

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before code in the secondary dex files is loaded, which is
        // why it runs in attachBaseContext, ahead of onCreate.
        MultiDex.install(this);
        // The host may create the manifest's receivers before onCreate; their fields reach the
        // application through the static instance.
        instance = this;
    }

    /**
     * Synchronized so that concurrent first calls create and register only one IWXAPI instance.
     */
    public final synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, ShareConfig.WECHAT_APP_ID, true);
            wxApi.registerApp(ShareConfig.WECHAT_APP_ID);
            AppLogger.logAll(new String[]{"wx", "wx" + ShareConfig.WECHAT_APP_ID});
        }
        return wxApi;
    }

    /**
     * Holds the handler that was the default before onCreate installed crashHandler.
     */
    Thread.UncaughtExceptionHandler defaultExceptionHandler;

    private LocationManager locationManager;
    private Location lastLocation;

    private void updateLocation(Location location) {
        // A null fix, which getLastKnownLocation can return, is logged and otherwise ignored,
        // keeping the previous location.
        if (location == null) {
            Log.d("location", "location null ");
            return;
        }
        lastLocation = location;
        double latitude = location.getLatitude(); // 纬度
        double longitude = location.getLongitude();// 经度
        // Coordinates are copied into DeviceInfo so other code can read them from there.
        DeviceInfo.setLatitude(this, latitude);
        DeviceInfo.setLongitude(this, longitude);

    }

    public final void initPlayerManager() {
        // Only requests region data from the API client; the response is handled by
        // HomePageCallback.
        ApiConfigImpl.getClient().fetchRegion(this, new HomePageCallback(this));
    }

    @Override
    public void onLowMemory() {

        com.umeng.a.b_2.a(this);
        super.onLowMemory();
        Log.d("ly", "Lannorix application onLowMemory");
        // Drops the cached notification bitmaps so they can be collected; the null check covers
        // processes that returned early from onCreate.
        if (playerState != null) {
            playerState.placeholder = null;
            playerState.cover = null;
            playerState.blurredCover = null;
            playerState.thumbnail = null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        com.umeng.a.b_2.a(this);
        super.onTrimMemory(level);

    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // Counts a network that is still connecting as available.
        if (info != null && info.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for no network or a type other than mobile and Wi-Fi, 1 for Wi-Fi, 2 for mobile
     * whose extra info is non-blank and not "cmnet", and 3 for mobile with "cmnet" or blank extra
     * info.
     */
    public final int getNetworkType() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        int result = 0;
        if (info != null) {
            int type = info.getType();
            switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                String extraInfo = info.getExtraInfo();
                if (!FormatUtils.isBlank(extraInfo)) {
                    // The comparison ignores case, so "CMNET" and "cmnet" both give 3.
                    if (extraInfo.toLowerCase().equals("cmnet")) {
                        result = 3;
                    } else {
                        result = 2;
                    }
                } else {
                    result = 3;
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
                result = 1;
                break;
            default:
                result = 0;
                break;
            }
        }
        return result;
    }

    public final boolean isWifi() {
        return wifiFlag;
    }

    /**
     * Sets both flags, so isLastWifi matches isWifi until setLastWifi changes it alone.
     */
    public final void setWifi(boolean wifi) {
        wifiFlag = wifi;
        lastWifiFlag = wifi;
    }

    public final boolean isLastWifi() {
        return lastWifiFlag;
    }

    public final void setLastWifi(boolean lastWifi) {
        lastWifiFlag = lastWifi;
    }

    public final void cancelDelayedMessage() {
        // Removes every pending message with this code, including several queued by repeated
        // schedule calls.
        messageHandler.removeMessages(delayMessageWhat);
    }

    public final void scheduleDelayedMessage() {
        // Each call queues another message five seconds out; earlier ones are not replaced.
        messageHandler.sendEmptyMessageDelayed(delayMessageWhat, 5000);
    }

    public final void setPlayerDelegate(PlayerEngine player) {
        this.playerDelegate = player;
    }

    public final PlayerEngine getPlayerController() {
        // Created lazily and reused, so getPlayerController never returns null and always returns
        // a PlayerBridge.
        if (playerController == null) {
            playerController = new PlayerBridge();
        }
        return playerController;
    }

    public final void addPlayerListener(PlayerListener listener) {
        // Null listeners are ignored; adding the same listener twice registers it twice.
        if (listener != null) {
            playerListeners.add(listener);
        }
    }

    public final void removePlayerListener(PlayerListener listener) {
        if (listener != null) {
            // ArrayList.remove drops only the first matching entry.
            playerListeners.remove(listener);
        }
    }

    /**
     * Runs when push registration completes and sends the registration id to the API together with
     * the current user key, which is "" while logged out.
     */
    static final class RegisterCallback implements IUmengRegisterCallback {
        @Override
        public final void onRegistered(String registrationId) {
            Log.d("LannoRixApplication", "LannoRixApplication onRegistered registrationId  = " + registrationId);
            ApiConfigImpl.getDefaultClient().registerDeviceToken(LannoRixApplication.getInstance(),
                    LannoRixApplication.getInstance().getUserKey(), registrationId, new ApiCallbackStub(this));
        }
    }

    /**
     * Commands and queries go to playerDelegate when one is set; otherwise queries return false, 0
     * or null, and play, previous and next start PlayerService with an action intent instead.
     */
    private final class PlayerBridge implements PlayerEngine {
        @Override
        public final PlaybackQueue getPlaylist() {
            return playerDelegate != null ? playerDelegate.getPlaylist() : null;
        }

        @Override
        public final boolean isPreparing() {
            return playerDelegate == null ? false : playerDelegate.isPreparing();
        }

        @Override
        public final boolean isPlaying() {
            return playerDelegate == null ? false : playerDelegate.isPlaying();
        }

        @Override
        public final void setPlaylist(PlaybackQueue info) {
            // The playlist is kept even without a delegate, so ensurePlayerSet can hand it to a
            // delegate registered later.
            playingInfo = info;
            if (playerDelegate != null) {
                playerDelegate.setPlaylist(info);
            }
        }

        @Override
        public final void pause() {
            if (playerDelegate != null) {
                playerDelegate.pause();
            }
        }

        @Override
        public final void play() {
            if (playerDelegate != null) {
                // Gives a delegate that has no playlist yet the kept one before it starts playing.
                ensurePlayerSet();
                playerDelegate.play();
            } else {
                sendPlayerAction("action_play");
            }
        }

        @Override
        public final void playPrevious() {
            if (playerDelegate != null) {
                ensurePlayerSet();
                playerDelegate.playPrevious();
            } else {
                sendPlayerAction("action_prev");
            }
        }

        @Override
        public final void playNext() {
            if (playerDelegate != null) {
                ensurePlayerSet();
                playerDelegate.playNext();
            } else {
                sendPlayerAction("com.solvoza.fm_NEXT");
            }
        }

        @Deprecated
        @Override
        public final void setListener(PlayerListener listener) {
        }

        @Override
        public final void stop() {
            // Always goes through the PlayerService intent, even when a delegate is set.
            sendPlayerAction("action_stop");
        }

        /**
         * Each call delivers the action through startService, which also starts PlayerService if
         * it is not running.
         */
        private void sendPlayerAction(String action) {
            Intent intent = new Intent(LannoRixApplication.this, PlayerService.class);
            intent.setAction(action);
            startService(intent);
        }

        private void ensurePlayerSet() {
            // Acts only when a delegate exists, it has no playlist, and a playlist was kept by
            // setPlaylist; an existing delegate playlist is never overwritten.
            if (playerDelegate != null && playerDelegate.getPlaylist() == null && playingInfo != null) {
                playerDelegate.setPlaylist(playingInfo);
            }
        }

        @Override
        public final void seekForward(int seconds) {
            if (playerDelegate != null) {
                playerDelegate.seekForward(seconds);
            }
        }

        @Override
        public final void seekBackward(int seconds) {
            if (playerDelegate != null) {
                playerDelegate.seekBackward(seconds);
            }
        }

        @Override
        public final void seekTo(int seconds) {
            if (playerDelegate != null) {
                playerDelegate.seekTo(seconds);
            }
        }

        @Override
        public final int getPlaybackSeconds() {
            return playerDelegate != null ? playerDelegate.getPlaybackSeconds() : 0;
        }

        @Override
        public final void setResumeSeconds(int seconds) {
            if (playerDelegate != null) {
                playerDelegate.setResumeSeconds(seconds);
            }
        }

        @Override
        public final boolean isPlayerReady() {
            return playerDelegate != null ? playerDelegate.isPlayerReady() : false;
        }

        @Override
        public final int getDuration() {
            return playerDelegate != null ? playerDelegate.getDuration() : 0;
        }

        @Override
        public final boolean isLocalPlayback() {
            return playerDelegate != null ? playerDelegate.isLocalPlayback() : false;
        }

        @Override
        public final boolean isStreamMode() {
            return playerDelegate != null ? playerDelegate.isStreamMode() : false;
        }

        @Override
        public final int getPlayMode() {
            return playerDelegate == null ? 0 : playerDelegate.getPlayMode();
        }

        @Override
        public final void setContext(Context context) {
            playerDelegate.setContext(context);
        }
    }

    /**
     * Created with the application object; getPlayerListener always returns this same instance.
     */
    private PlayerListener playerListener = new PlaybackListenerDispatcher(this);

    public final PlayerListener getPlayerListener() {
        return playerListener;
    }

    public final String getAppVersion() {
        String versionName = "";
        try {
            // String.valueOf turns a null versionName into the text "null"; a lookup failure
            // leaves "".
            versionName = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace(System.err);
        }
        return versionName;
    }

    /**
     * With non-null info, stores the login state and token, then reloads the profile; in every
     * case, re-registers the push device token under the current user key.
     */
    public final void onLoginSuccess(Context context, UserInfo info) {
        if (info != null) {
            userKey = info.getUser_key();
            loggedIn = true;

            String open_plateform;

            // An empty or null open platform is stored as "dt".
            if (TextUtils.isEmpty(info.getOpen_platform())) {
                open_plateform = "dt";
            } else {
                open_plateform = info.getOpen_platform();
            }

            PrefsEditor prefs = AppSettings.getPrefs("user_info");
            prefs.putString("open.plateform", open_plateform);
            prefs.putString("user.token", info.getUser_key());
            prefs.apply();

            Log.d("multiString", "saveLoginInfo#OPEN_PLATEFORM#" + open_plateform);

            StatisticsAgent.getInstance(LannoRixApplication.this).setUserKey(userKey);

            // Clearing the cached profile makes getUserProfile re-read the "user_info" prefs,
            // which also sets loggedIn and userKey from the stored token.
            userProfile = null;
            getUserProfile();
        }
        // Runs even when info is null, so the device is then registered with whatever key
        // getUserKey currently returns.
        ApiConfigImpl.getDefaultClient().registerDeviceToken(instance, instance.getUserKey(),
                UmengRegistrar.getRegistrationId(context), null);
    }

    /**
     * Resets login state and clears the like, subscription and follow flags on the playing objects
     * so the UI stops showing the logged-out user's marks.
     */
    public final void onLogout() {
        userKey = "";
        loggedIn = false;
        userProfile = null;
        loginPromptShown = false;
        if (instance != null && instance.playingTrack != null) {
            instance.playingTrack.setLike(false);
        }

        // getPlayerController never returns null; the checks that matter are for the playlist, its
        // current track, its album and the album's podcaster.
        if (instance.getPlayerController() != null && instance.getPlayerController().getPlaylist() != null) {
            if (instance.getPlayerController().getPlaylist().getCurrentTrack() != null) {
                instance.getPlayerController().getPlaylist().getCurrentTrack().setLike(false);
            }
            if (instance.getPlayerController().getPlaylist().getAlbum() != null) {
                instance.getPlayerController().getPlaylist().getAlbum().setSubscribed(false);

                if (instance.getPlayerController().getPlaylist().getAlbum().getPodcaster() != null)
                    instance.getPlayerController().getPlaylist().getAlbum().getPodcaster().setFollowed(false);
            }
        }

        StatisticsAgent.getInstance(this).setUserKey("");
        // Removes every stored user_info value, including the token, so a later getUserProfile
        // sees the user as logged out.
        AppSettings.getPrefs("user_info").clearAll();
    }

    /**
     * Static, so it is shared across the process; null means it will be reloaded from prefs on the
     * next getUserProfile call.
     */
    private static UserInfo2 userProfile;

    /**
     * Kept separately from currentTrack; onLogout clears the like flag only on this one.
     */
    private Track playingTrack;

    private Album currentAlbum;

    public final void setPlayingTrack(Track track) {
        playingTrack = track;
    }

    public final Track getPlayingTrack() {
        return playingTrack;
    }

    public final void setCurrentAlbum(Album album) {
        this.currentAlbum = album;
    }

    public final Album getCurrentAlbum() {
        return this.currentAlbum;
    }

    private Track currentTrack;

    private NotificationImages playerState;

    /**
     * Passed to bindService in onCreate.
     */
    public ServiceConnection playerConnection = new PlayerServiceConnection(this);

    public final void setCurrentTrack(Track track) {
        this.currentTrack = track;
    }

    public final Track getCurrentTrack() {
        return this.currentTrack;
    }

    /**
     * Installed as the default uncaught exception handler at the end of onCreate.
     */
    private Thread.UncaughtExceptionHandler crashHandler = new CrashHandler(this);

    // 当前直播频道id, 直播页据此判断是否需要重新加载
    public int liveChannelId;

    /**
     * The player service's mode: 1 album, 2 news, 3 live stream; 0 while the service is not bound.
     */
    public final int getPlayerType() {
        return playerBinder != null ? playerBinder.getPlayMode() : 0;
    }

    public static void stopPlayer() {
        // Does nothing when the application is not created yet or the player service is not bound.
        if (instance != null && instance.playerBinder != null) {
            instance.playerBinder.resumeAfterPlayMode();
        }
    }

    public final Bitmap getAlbumCover() {
        // Null-safe for processes where playerState was never created.
        return playerState != null ? playerState.cover : null;
    }

    /**
     * Hands the kept playlist to the player before a play request, see PlayerBridge.ensurePlayerSet.
     */
    public final void preparePlayback() {
        ((PlayerBridge) getPlayerController()).ensurePlayerSet();
    }

    private Boolean firstFastForward;

    public final boolean isFirstFastForward() {
        // Read from the default prefs once, defaulting to true, then served from memory;
        // setFirstFastForward changes only the in-memory value.
        if (firstFastForward == null) {
            firstFastForward = AppSettings.getDefaultPrefs().getBoolean("first_fast_forward", true);
        }
        return firstFastForward;
    }

    public final void setFirstFastForward(boolean first) {
        firstFastForward = first;
    }

    public final void saveSettings() {
        // Only stages the value with putBoolean; applySettings is the call that issues apply.
        AppSettings.getDefaultPrefs().putBoolean("first_fast_forward", isFirstFastForward());
    }

    public final void applySettings() {
        AppSettings.getDefaultPrefs().apply();
    }
}
