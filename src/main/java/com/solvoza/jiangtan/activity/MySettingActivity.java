/*
 * Settings screen for a player app. It shows login state and the user profile, the mobile-data and
 * remember-position toggles, cache size, a sleep-timer picker, a feedback sheet, the update check,
 * store rating and logout. onCreate looks up views and attaches this activity as the click and
 * check listener. onResume re-reads preferences, refreshes login state and registers the update
 * listener, the sleep-timer observer and the time broadcast receiver; onPause removes all three,
 * so those registrations must stay paired. Helper listener classes receive the activity and call
 * back into its static methods and fields.
 */
package com.solvoza.jiangtan.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.image.DtLogger;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.statistics.EventTracker;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.share.TokenStore;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.util.dialog.MessageDialog;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.jiangtan.modules.throttle.ClickThrottle;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.AutoExitManager;
import com.solvoza.lib.util.UpdateChecker;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single OnClickListener for page rows and for buttons inside the dialogs it inflates,
 * and as the check listener for the two toggles.
 */
public class MySettingActivity extends BasePlayerActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    Handler handler = new Handler();
    View cannotContentView;
    View noPlayerView;
    View failDownloadView;
    View functionAdviseView;
    View reportView;

    LannoRixApplication app;
    private PlayerEngine player;
    ImageView avatarImage;
    Button loginButton;
    TextView userNameText;
    AppSettings settingsStore;
    ToggleButton saveDataToggle;
    TextView cacheTotalText;
    ProgressBar checkProgressBar;
    ImageView newVersionIcon;
    IWXAPI wxApi;
    TextView autoExitTimeText;
    boolean userInfoLoaded;

    private TextView listenerCurrentText;
    private DTActionBar actionBar;
    private View userPhotoLayout;
    private ImageLoader.DisplayOptions avatarOptions;
    private View saveDataLayout;
    private View checkNewVersionView;
    private TextView versionText;
    private DownloadManager downloadHelper;
    private View toMeAppraiseView;
    private ToggleButton rememberPositionToggle;
    private Dialog exitLoginDialog;
    private View exitLoginView;
    private Button exitLoginButton;
    private int brightOrangeColor;
    private PlayHistoryStore playerDataManager;
    private View feedBackView;
    private ImageView redDotImage;
    private View recommendAppView;
    private View dialogView;
    private TextView cancelTimerText;
    private TextView ninetyMinuteText;
    private TextView sixtyMinuteText;
    private TextView thirtyMinuteText;
    private TextView twentyMinuteText;
    private TextView tenMinuteText;
    private TextView noOpenTimerText;
    /**
     * Shared by the feedback sheet and the sleep-timer sheet; whichever was opened last is the one
     * the cancel and option clicks dismiss.
     */
    Dialog popupDialog;

    private UpdateChecker updateChecker;
    private String[] autoExitOptions;
    private AutoExitManager.AutoExitObserver sleepTimerCallback;
    private AutoExitManager sleepTimer;
    private ImageLoader.ProcessOptions roundedAvatarOptions;
    ImageLoader.DisplayOptions defaultAvatarOptions;

    /**
     * Registered in onResume and cleared in onPause; a manual update check swaps in a different
     * listener until the next resume.
     */
    private UpdateChecker.UpdateListener updateCheckListener = new MySettingSwitchListener(this);

    private boolean pendingLoginRefresh = false;

    /**
     * Wrapped in a fresh AutoExitObserver on each resume; that observer instance is what onPause
     * removes.
     */
    private AutoExitManager.AutoExitCallback sleepTimerListener = new MySettingTimerListener(this);

    // 显示当前缓存大小（getFilesDir 目录）
    static void refreshCacheSize(MySettingActivity activity) {
        // Sums the size of the app's private files directory and formats it for the cache row;
        // static so helper callback classes can refresh it through the activity.
        activity.cacheTotalText.setText(StorageUtils.formatSize(StorageUtils.getDirSize(activity.getFilesDir())));
    }

    /** Shows the loaded user profile; the login button is hidden afterwards. */
    static void showUserInfo(MySettingActivity activity, ApiResult result) {
        // A profile callback can arrive after the user has left the screen, so a finishing
        // activity is not touched at all.
        if (!activity.isFinishing()) {
            // Profile fields are filled only for a successful result (code 0) carrying a UserInfo;
            // for a null or failing result, the name view still becomes visible below with
            // whatever text it already had.
            if (result != null && result.getCode() == 0 && result.getData() != null && result.getData() instanceof UserInfo) {
                UserInfo info = (UserInfo) result.getData();
                String imageUrl = info.getImage_url();
                // A blank image URL shows the bundled default head; otherwise the image loader
                // fetches it with the default-head options as placeholder.
                if (FormatUtils.isBlank(imageUrl)) {
                    activity.avatarImage.setImageResource(R.drawable.ic_default_head);
                } else {
                    ImageLoader.displayImage(imageUrl, activity.avatarImage, activity.defaultAvatarOptions, new ImageLoader.ProcessOptions(true));
                }
                activity.userNameText.setText(info.getReal_name());
                if (info.getSex() == 0) {
                    activity.getString(R.string.me_user_secret);
                } else if (1 == info.getSex()) {
                    activity.getString(R.string.me_user_male);
                } else {
                    activity.getString(R.string.me_user_female);
                }
                String platform = AppSettings.getPrefs("user_info").getString("open.plateform", "dt");
                if ("dt".equalsIgnoreCase(info.getPlatform())) {
                    "dt".equalsIgnoreCase(platform);
                }
            }
            activity.userNameText.setVisibility(View.VISIBLE);
            activity.loginButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up after setContentView, since every findViewById below depends on
        // the inflated layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_setting);

        app = LannoRixApplication.getInstance();
        autoExitOptions = getResources().getStringArray(R.array.auto_exit_play);

        settingsStore = AppSettings.getInstance();
        updateChecker = UpdateChecker.getInstance();
        player = app.getPlayerController();
        playerDataManager = PlayHistoryStore.getInstance();

        avatarImage = (ImageView) findViewById(R.id.user_image);
        userPhotoLayout = findViewById(R.id.user_photo_layout);
        autoExitTimeText = (TextView) findViewById(R.id.player_auto_exit_time);
        userNameText = (TextView) findViewById(R.id.user_name);

        saveDataLayout = findViewById(R.id.save_data_layout);
        saveDataToggle = (ToggleButton) findViewById(R.id.save_data);
        saveDataToggle.setOnCheckedChangeListener(this);
        actionBar = (DTActionBar)findViewById(R.id.header);

        rememberPositionToggle = (ToggleButton) findViewById(R.id.remeber_arrow);
        // The listener is attached before the initial state is set below, so setChecked reports
        // the change to onCheckedChanged, which writes the same inverted value back to
        // preferences.
        rememberPositionToggle.setOnCheckedChangeListener(this);

        // The stored flag is negative, so the toggle shows its inverse; with no stored value the
        // default false yields a checked, open toggle.
        setToggleState(rememberPositionToggle, !AppSettings.getPrefs("Default").getBoolean("do_not_save_position", false));

        cacheTotalText = (TextView) findViewById(R.id.cache_total);

        redDotImage = (ImageView)findViewById(R.id.red_dot);
        recommendAppView = findViewById(R.id.recommend_app);
        versionText = (TextView)findViewById(R.id.version_value_text);
        // The version label uses the three-part name from getAppVersionName.
        versionText.setText(String.format(getString(R.string.set_item_version),getAppVersionName()));

        checkProgressBar = (ProgressBar) findViewById(R.id.progressbar_check);
        newVersionIcon = (ImageView) findViewById(R.id.new_icon);
        loginButton = (Button) findViewById(R.id.login_button);

        // Used by showUserInfo as the placeholder and size options when loading a remote avatar.
        defaultAvatarOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head, ImageOptions.thumbSize, 0);

        findViewById(R.id.auto_exit).setOnClickListener(this);
        findViewById(R.id.save_data_layout).setOnClickListener(this);
        findViewById(R.id.remember_played_position).setOnClickListener(this);
        findViewById(R.id.clean_caches).setOnClickListener(this);
        findViewById(R.id.carRadio).setOnClickListener(this);
        feedBackView = findViewById(R.id.feed_back);
        feedBackView.setOnClickListener(this);
        findViewById(R.id.recommend_app).setOnClickListener(this);
        checkNewVersionView = findViewById(R.id.check_new_version);
        checkNewVersionView.setOnClickListener(this);
        findViewById(R.id.wechat_show).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        toMeAppraiseView = findViewById(R.id.to_me_appraise);
        toMeAppraiseView.setOnClickListener(this);
        exitLoginButton = (Button)findViewById(R.id.exit_login);
        exitLoginButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        downloadHelper = DownloadService.getManager(app);
        avatarOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head,ImageOptions.thumbSize,0);
        roundedAvatarOptions =new ImageLoader.ProcessOptions();
        roundedAvatarOptions.blurRadius =25;
        sleepTimer = AutoExitManager.getInstance();

        if(app.getNetworkType()== 0){
            feedBackView.setVisibility(View.GONE);
            checkNewVersionView.setVisibility(View.GONE);
            toMeAppraiseView.setVisibility(View.GONE);
        }
        DTActionBar.ButtonInfo back = new DTActionBar.ButtonInfo(getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
        // The action-bar back button is handled by a separate listener class rather than by
        // onClick.
        actionBar.setOptionButton(back, new MySettingBackListener(this));
        actionBar.setTitle("设置");

        DiscoveryHelper.applySystemBarStyle(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag as named here drives the new-version badge; INVISIBLE rather than GONE keeps
        // the row layout from shifting.
        boolean hasNewVersion = AppSettings.getDefaultPrefs().getBoolean("not_new_version", false);
        if (hasNewVersion) {
            newVersionIcon.setVisibility(View.VISIBLE);
        } else {
            newVersionIcon.setVisibility(View.INVISIBLE);
        }

        boolean isAutoExit = AppSettings.isAutoExitEnabled();
        // The remaining-time label is meant to be visible when the sleep timer is enabled or when
        // isWifi is true; the same condition is applied again further down.
        final boolean showRemainingTime = isAutoExit || app.isWifi();

        if(autoExitTimeText!=null){
            autoExitTimeText.setVisibility(showRemainingTime?View.VISIBLE:View.GONE);
        }

        String timeText = "";
        // Remaining track time is computed only in the isWifi case; otherwise timeText stays empty
        // and the label keeps its previous text, such as "30:00" set by a timer choice.
        if(app.isWifi()){
            int remainingSeconds = getRemainingSeconds();
            timeText = FormatUtils.formatMinuteSecond(remainingSeconds);
        }

        if(autoExitTimeText!=null && !FormatUtils.isBlank(timeText)){
            autoExitTimeText.setText(timeText);
        }
        // This is the visibility that finally applies on resume: hidden only when the timer is
        // disabled and isWifi is false.
        if(!AppSettings.isAutoExitEnabled() && !app.isWifi()){
            autoExitTimeText.setVisibility(View.GONE);
        }else{
            autoExitTimeText.setVisibility(View.VISIBLE);
        }

        // Diagnostic logging only; it has no effect on the UI.
        if(app.isWifi() && player!=null && player.isPlayerReady()){
            DtLogger.log("MySettingActivity", " getDuration  = " + player.getDuration() + " getCurrentSecond = " +
                    player.getPlaybackSeconds()+ "  "+FormatUtils.formatDurationText(getRemainingSeconds()));
        }

        boolean canDownloadAndPlayByMobile = AppSettings.getPrefs("user_setting").getBoolean("allow_mobile_network_download_and_play", false);
        DtLogger.log("MySettingActivity", " CONF_ALLOW_MOBILE_NETWORK_DOWNLOAD_AND_PLAY " + canDownloadAndPlayByMobile);
        // The mobile-data row is marked selected when the stored preference does not allow mobile
        // download and play.
        saveDataLayout.setSelected(!canDownloadAndPlayByMobile);

        boolean notRememberPlayPosition = AppSettings.getPrefs("Default").getBoolean("do_not_save_position", false);
        DtLogger.log("MySettingActivity", " CONF_NOT_REMEMBER_PLAY_POSITION " + notRememberPlayPosition);

        // Besides setting visibilities, this issues a profile fetch on every resume.
        updateLoginState();

        /**禁止使用流量*/
        final boolean allowMobileDownload = !LannoRixApplication.isMobileDownloadEnabled();
        setToggleState(saveDataToggle, allowMobileDownload);

        if (updateChecker != null) {
            updateChecker.setListener(updateCheckListener);
        }

        // A new observer is created on each resume so that onPause removes exactly the instance
        // added here.
        sleepTimerCallback = new AutoExitManager.AutoExitObserver(this.sleepTimerListener);
        AutoExitManager.addListener(this, this.sleepTimerCallback);
        IntentFilter intentFilter = new IntentFilter(
                "com.solvoza.jiangtan.BROADCAST_UPDATE_TIME");
        // The receiver is registered here and unregistered in onPause, so it only runs while the
        // screen is in the foreground.
        registerReceiver(timeUpdateReceiver, intentFilter);
    }

    /**
     * The logged-in branch does not show the name view; showUserInfo does that once the fetch
     * returns. The logged-out branch resets the avatar to the default head. Both branches end with
     * a profile fetch.
     */
    private void updateLoginState() {
        boolean hasLogin = app.isLoggedIn();
        if (hasLogin) {
            loginButton.setVisibility(View.INVISIBLE);
            userPhotoLayout.setVisibility(View.VISIBLE);
            exitLoginButton.setVisibility(View.VISIBLE);
        } else {
            userNameText.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            userPhotoLayout.setVisibility(View.INVISIBLE);
            avatarImage.setImageResource(R.drawable.ic_default_head);
            exitLoginButton.setVisibility(View.GONE);
        }
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // The result is delivered asynchronously to MySettingCallback, which holds this activity.
        ApiConfigImpl.getClient().fetchUser(this, new MySettingCallback(this));
    }

    @Override
    protected void onPause() {
        // Removes the observer added in onResume; the update listener and the receiver follow,
        // undoing the other two registrations.
        AutoExitManager.removeListener(this, sleepTimerCallback);
        if (updateChecker != null) {
            updateChecker.clearListener();
        }
        if (timeUpdateReceiver != null) {
            unregisterReceiver(timeUpdateReceiver);
        }
        super.onPause();
    }

    /**
     * Created with the activity, so the same instance is registered in each onResume and
     * unregistered in each onPause.
     */
    private BroadcastReceiver timeUpdateReceiver = new AutoExitTimeReceiver(this);

    /**
     * Callers use this instead of a bare setChecked so the open/close background image always
     * matches the checked state.
     */
    static void setToggleState(ToggleButton btn, boolean isOpen) {
        btn.setChecked(isOpen);
        btn.setBackgroundResource(isOpen ? R.drawable.open_xhdpi : R.drawable.close_xhdpi);
    }

    /**
     * Duration comes from the player; if it reports zero or less, the current track's duration
     * string is parsed instead. For example, 300 s with 120 s played gives 180. A player that is
     * not ready gives 0, and a duration of 0 is forced to 1 before subtracting.
     */
    private int getRemainingSeconds() {
        int seconds = 0;
        if (player != null && player.isPlayerReady()) {
            PlaybackQueue playlist = player.getPlaylist();
            Track activeTrack = playlist != null ? playlist.getCurrentTrack() : null;
            int duration = player.getDuration();
            if (duration <= 0) {
                duration = FormatUtils.parseDurationSeconds(activeTrack == null ? "" : activeTrack.getDuration());
            }
            if (duration == 0) duration = 1;
            seconds = duration - player.getPlaybackSeconds();
        }
        return seconds;
    }

    private String getAppVersionName(){
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        String versionName = null;
        try {
            packageManager = getPackageManager();
            packageInfo = packageManager
                    .getPackageInfo(getPackageName(), 0);
            versionName=packageInfo.versionName;
            if(!FormatUtils.isBlank(versionName)){
                String[] labels = versionName.split("\\.");
                if(labels.length>2){
                    versionName = labels[0]+"."+labels[1]+"."+labels[2];
                }else if (labels.length>1){
                    versionName = labels[0]+"."+labels[1]+".0";
                }else if (labels.length>0){
                    versionName = labels[0]+".0.0";
                }else{
                    versionName = "1.0.0";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        return versionName;
    }

    /**
     * Convenience launcher so callers need not build the intent themselves.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, MySettingActivity.class);
        context.startActivity(starter);
    }


    /**
     * Dialog button ids such as tv_cancel_feed, the timer options, ok and cancel only reach here
     * after the matching dialog has been built, so popupDialog or exitLoginDialog is already
     * assigned when they are handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back:// 意见反馈
                // Builds a fresh bottom sheet on each tap; each feedback option gets its own
                // MySettingFeedbackClickListener carrying the view that was tapped.
                popupDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_feedback, null);
                cannotContentView = dialogView.findViewById(R.id.cannot_content);
                setDismissOnClick(cannotContentView);
                noPlayerView = dialogView.findViewById(R.id.no_player);
                setDismissOnClick(noPlayerView);
                failDownloadView = dialogView.findViewById(R.id.fail_download);
                setDismissOnClick(failDownloadView);
                functionAdviseView = dialogView.findViewById(R.id.function_advise);
                setDismissOnClick(functionAdviseView);
                reportView = dialogView.findViewById(R.id.report);
                setDismissOnClick(reportView);
                dialogView.findViewById(R.id.tv_cancel_feed).setOnClickListener(this);
                showDialogAtBottom();
                break;
            case R.id.tv_cancel_feed:
                popupDialog.dismiss();
                break;
            case R.id.wechat_show://微信关注
                MessageDialog.showDialog(this, R.string.follow_wechat, R.string.player_wechat_follow_now, R.string.public_dialog_update_show_later,
                        R.drawable.wechat, new MySettingWechatShareListener(this), null);

                break;
            case R.id.iv_back:
                // Any running update check is cancelled before leaving, the same as the back-key
                // path in dispatchKeyEvent.
                UpdateChecker.getInstance().cancel();
                finish();
                break;
            case R.id.remember_played_position:
                List<String> rememberPos = new ArrayList<String>();
                // The event records the state after the click, so a currently checked toggle logs
                // "off". Flipping the toggle then triggers onCheckedChanged, which persists the
                // preference and logs a second event.
                rememberPos.add(rememberPositionToggle.isChecked() ? "off" : "on");
                EventTracker.logEvent(this, "setting page", "remember", rememberPos);
                setToggleState(rememberPositionToggle, !rememberPositionToggle.isChecked());
                break;
            case R.id.clean_caches:
                EventTracker.logEvent(this, "setting page", "cache", null);
                // Confirmation dialog: CleanCacheCallback handles the confirm button and
                // EmptySettingCallback the cancel button.
                MessageDialog
                        .showDialog(this, R.string.clean_caches, R.string.exit_confirm, R.string.exit_cancel, R.drawable.deleting_xhdpi,
                                new CleanCacheCallback(this), new EmptySettingCallback(this));
                break;

            case R.id.auto_exit:
                popupDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_timer_close, null);
                noOpenTimerText = (TextView) dialogView.findViewById(R.id.noOpen_timer);
                noOpenTimerText.setOnClickListener(this);
                tenMinuteText = (TextView) dialogView.findViewById(R.id.ten_minute_later);
                tenMinuteText.setOnClickListener(this);
                twentyMinuteText = (TextView) dialogView.findViewById(R.id.twenty_minute_later);
                twentyMinuteText.setOnClickListener(this);
                thirtyMinuteText = (TextView) dialogView.findViewById(R.id.thirty_minute_later);
                thirtyMinuteText.setOnClickListener(this);
                sixtyMinuteText = (TextView) dialogView.findViewById(R.id.sixty_minute_later);
                sixtyMinuteText.setOnClickListener(this);
                ninetyMinuteText = (TextView) dialogView.findViewById(R.id.ninety_minute_later);
                ninetyMinuteText.setOnClickListener(this);
                listenerCurrentText = (TextView) dialogView.findViewById(R.id.listener_current);
                listenerCurrentText.setOnClickListener(this);
                cancelTimerText = (TextView) dialogView.findViewById(R.id.tv_cancel_timer);
                cancelTimerText.setOnClickListener(this);
                // Highlights the currently stored choice: 0 is off, 1–5 are 10, 20, 30, 60 and 90
                // minutes, and 6 is the current-track option; any other index leaves every option
                // in its normal colour.
                int exitPosition = sleepTimer.getSelectedOptionIndex();
                brightOrangeColor = this.getResources().getColor(R.color.brightOrange);
                switch (exitPosition) {
                    case 0:
                        noOpenTimerText.setTextColor(brightOrangeColor);
                        break;
                    case 1:
                        tenMinuteText.setTextColor(brightOrangeColor);
                        break;
                    case 2:
                        twentyMinuteText.setTextColor(brightOrangeColor);
                        break;
                    case 3:
                        thirtyMinuteText.setTextColor(brightOrangeColor);
                        break;
                    case 4:
                        sixtyMinuteText.setTextColor(brightOrangeColor);
                        break;
                    case 5:
                        ninetyMinuteText.setTextColor(brightOrangeColor);
                        break;
                    case 6:
                        listenerCurrentText.setTextColor(brightOrangeColor);
                        break;
                }
                showDialogAtBottom();
                break;
            case R.id.tv_cancel_timer:
                popupDialog.dismiss();
                break;
            case R.id.noOpen_timer:
                // Option 0 turns the timer off, so the countdown label is hidden immediately.
                sleepTimer.onTimingOptionSelected(this, 0, "play page");
                autoExitTimeText.setVisibility(View.GONE);
                popupDialog.dismiss();
                break;
            case R.id.listener_current:
                sleepTimer.onTimingOptionSelected(this, 7, "play page");
                popupDialog.dismiss();
                break;
            case R.id.ten_minute_later:
                // The label is set to the full duration at once, so it shows the new time before
                // any later time broadcast replaces it.
                sleepTimer.setAutoExitMinutes(this, 10, "play page");
                autoExitTimeText.setVisibility(View.VISIBLE);
                autoExitTimeText.setText("10:00");
                popupDialog.dismiss();
                break;
            case R.id.twenty_minute_later:
                sleepTimer.setAutoExitMinutes(this, 20, "play page");
                autoExitTimeText.setVisibility(View.VISIBLE);
                autoExitTimeText.setText("20:00");
                popupDialog.dismiss();
                break;
            case R.id.thirty_minute_later:
                sleepTimer.setAutoExitMinutes(this, 30, "play page");
                autoExitTimeText.setVisibility(View.VISIBLE);
                autoExitTimeText.setText("30:00");
                popupDialog.dismiss();
                break;
            case R.id.sixty_minute_later:
                sleepTimer.setAutoExitMinutes(this, 60, "play page");
                autoExitTimeText.setVisibility(View.VISIBLE);
                autoExitTimeText.setText("60:00");
                popupDialog.dismiss();

                break;
            case R.id.ninety_minute_later:
                sleepTimer.setAutoExitMinutes(this, 90, "play page");
                autoExitTimeText.setVisibility(View.VISIBLE);
                autoExitTimeText.setText("90:00");
                popupDialog.dismiss();
                break;
            case R.id.save_data_layout://禁止使用流量
            case R.id.save_data:
                // When mobile download is currently not enabled, turning protection off needs
                // confirmation, handled by the two dialog callbacks. When it is enabled,
                // protection is switched on at once, the toggle is checked and the
                // notallowmobilenet broadcast is sent.
                boolean allowMobile = LannoRixApplication.isMobileDownloadEnabled();
                if (!allowMobile) {
                    List<String> saveDataFalse = new ArrayList<String>();
                    saveDataFalse.add("off");
                    EventTracker.logEvent(this, "setting page", "protect", saveDataFalse);
                    MessageDialog.showDialog(this, R.string.setting_gprs_save_close_tip_string, R.string.exit_confirm,
                            R.string.exit_cancel, R.drawable.network_xhdpi, new SettingDisableCallback(this), new SettingEnableCallback(this));
                } else {
                    List<String> saveDataTrue = new ArrayList<String>();
                    saveDataTrue.add("on");
                    EventTracker.logEvent(this, "setting page", "protect", saveDataTrue);
                    LannoRixApplication.setMobileDownloadEnabled(false);
                    setToggleState(saveDataToggle, true);
                    Intent intent = new Intent();
                    intent.setAction("com.solvoza.jiangtan.activity.MySettingActivity.notallowmobilenet");
                    sendBroadcast(intent);
                }

                break;
            case R.id.carRadio:
                BluetoothRecommendActivity.start(this);
                break;
            case R.id.recommend_app://推荐应用
                RecommendActivity.start(this);
                break;
            case R.id.check_new_version:
                // The manual check swaps in MySettingCacheSwitchListener, and the progress bar
                // stays visible until that listener reacts; onResume later restores the default
                // update listener.
                checkProgressBar.setVisibility(View.VISIBLE);
                updateChecker.setListener(new MySettingCacheSwitchListener(this));
                updateChecker.checkUpdate(this, true);

                break;
            case R.id.about_us:

                /**关于我们*/
                AboutActivity.start2(this);
                break;
            case R.id.to_me_appraise://去评分
                // Opens the store page for this package; if no activity can handle the market URI,
                // the exception is caught and a toast is shown instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent update = new Intent(Intent.ACTION_VIEW, uri);
                    update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(update);
                } catch (Exception e) {
                    Toast.makeText(MySettingActivity.this, "该系统不支持", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.login_button:
                EventTracker.logEvent(this, "mine page before login", "user_info", null);
                // ClickThrottle drops rapid repeated taps so the login guide is not launched
                // twice.
                if(!ClickThrottle.isRapidRepeat()){
                    LoginGuideActivity.launch(this, 203);
                }
                break;
            case R.id.user_image://个人资料
                // Any return from the profile screen triggers a profile refetch in
                // onActivityResult.
                startActivityForResult(new Intent(this, UserDataActivity.class), 0);
                break;

            case R.id.exit_login:
                // Asks for confirmation first; the ok and cancel buttons of this dialog come back
                // through onClick.
                exitLoginDialog = new Dialog(this, R.style.Theme_dialog);
                exitLoginView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_login, null);
                exitLoginView.findViewById(R.id.ok).setOnClickListener(this);
                exitLoginView.findViewById(R.id.cancel).setOnClickListener(this);
                exitLoginDialog.setContentView(exitLoginView);
                exitLoginDialog.show();
                break;
            case R.id.ok:
                //退出登录
                String device_token = UmengRegistrar.getRegistrationId(this);
                Log.e("MySettingActivity", "MySettingActivity ------device_token s  = " + device_token);
                ApiConfigImpl.getClient().logout(this, LannoRixApplication.getInstance().getUserKey(), device_token) ;
                Log.e("用户id为", LannoRixApplication.getInstance().getUserKey());

                //统计
                EventTracker.logEvent(v.getContext(), "personal profile", "logout", null);

                //用户账户退出清理
                LannoRixApplication.getInstance().onLogout();
                Tencent tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this);
                tencent.logout(this);
                TokenStore.clearTencentToken(this);
                Oauth2AccessToken token = TokenStore.loadWeiboToken(this);
                if (token != null) {
                    token.isSessionValid();
                }
                //发送用户注销
                Context context = LannoRixApplication.getInstance();
                // Re-registers the push device token using whatever user key the application holds
                // after onLogout has run.
                ApiConfigImpl.getClient().registerDeviceToken(context,LannoRixApplication.getInstance().getUserKey(),UmengRegistrar.getRegistrationId(this),null);
                TokenStore.clearWeiboToken(this);
                // Refreshes the page to its logged-out layout before the dialog closes.
                updateLoginState();
                exitLoginDialog.dismiss();
                break;
            case R.id.cancel:
                exitLoginDialog.dismiss();
                break;
        }
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // dispatchKeyEvent sees both the down and the up event, so the update check is cancelled
        // on each before normal back handling continues.
        int keyCode = event.getKeyCode();
        if(keyCode == KeyEvent.KEYCODE_BACK){
            UpdateChecker.getInstance().cancel();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches the profile after any returned activity, whatever the request or result code.
        refreshUserInfo();
    }

    private void setDismissOnClick(View v) {
        v.setOnClickListener(new MySettingFeedbackClickListener(this, v));
    }

    /**
     * Callers must assign popupDialog and dialogView first. The sheet is pinned to the bottom of
     * the window and raised by 20 pixels.
     */
    private void showDialogAtBottom() {
        popupDialog.setContentView(dialogView);
        Window window = popupDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 20;
        window.setAttributes(wl);
        popupDialog.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the remember-position toggle is handled here; the save-data toggle's checked events
        // fall through this switch, and its clicks are handled in onClick instead.
        switch (buttonView.getId()) {
            case R.id.remeber_arrow:
                Log.d("MySettingActivity", "onCheckedChanged mRemeberPosition isChecked=" + isChecked);
                // Calling setChecked with the state it already has does not fire the listener
                // again, so this only re-syncs the background image.
                setToggleState(rememberPositionToggle, isChecked);
                // Stored negated, with a synchronous commit, so the player reads "do not save
                // position" as true when the toggle is off.
                AppSettings.getDefaultPrefs().putBoolean("do_not_save_position", !isChecked).commit();
                Log.d("MySettingActivity", "onCheckedChanged mRemeberPosition isChecked=" + AppSettings.getDefaultPrefs().getBoolean("do_not_save_position", false));
                List<String> button = new ArrayList<String>();
                button.add(String.valueOf(isChecked));
                EventTracker.logEvent(this, "setting page", "remember", button);
                break;
        }
    }
}
