/*
 * Drives the settings page. onCreateView inflates the layout, looks up the rows and registers this
 * fragment as click listener on nearly all of them, so one onClick switch on view id handles rows
 * and dialog buttons alike. onResume reloads state from preferences and the player (new-version
 * badge, sleep timer countdown, data-saving toggle, login state) and registers an auto-exit
 * observer, an update listener and a time-update broadcast receiver. onPause removes all three, so
 * the two methods must stay paired. Static helpers take the fragment as a parameter and reach its
 * package-private views, and the two bottom-sheet dialogs share bottomDialog and
 * feedbackDialogView.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.DtLogger;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.statistics.EventTracker;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.AboutActivity;
import com.solvoza.jiangtan.activity.BluetoothRecommendActivity;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.activity.RecommendActivity;
import com.solvoza.jiangtan.activity.UserDataActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.share.TokenStore;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.util.dialog.MessageDialog;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.jiangtan.modules.throttle.ClickThrottle;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.AutoExitManager;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.UpdateChecker;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

public class MySettingFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Package-private, like several views below, so code holding a fragment reference (such as the
     * static helpers in this class) can update it.
     */
    ToggleButton saveDataToggle;
    private View saveDataLayout;

    ImageView userImage;
    private View userPhotoLayout;
    private View checkNewVersionView;
    private View recommendAppView;
    private View feedBackView;
    private View toMeAppraiseView;
    TextView cacheTotalText;
    TextView userNameText;
    private DTActionBar actionBar;
    Button loginButton;
    private Button exitLoginButton;
    private ToggleButton rememberPositionToggle;
    TextView autoExitTimeText;

    private UpdateChecker updateManager;
    private ImageView redDot;
    private TextView versionValueText;
    ProgressBar checkProgress;
    private ImageLoader.DisplayOptions imageOptions;
    private ImageLoader.ProcessOptions roundedImageOptions;
    AppSettings settingsStore;
    private PlayerEngine player;
    private PlayHistoryStore playerHelper;
    private DownloadManager downloadService;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    Handler mainHandler = new Handler();
    private boolean isInitialized = false;
    /**
     * Set only through markUserInfoLoaded.
     */
    boolean userInfoLoaded;
    private String[] autoExitOptions;
    ImageView newVersionIcon;
    ImageLoader.DisplayOptions userImageOptions;
    private View rootView;
    private AutoExitManager sleepTimer;
    private AutoExitManager.AutoExitObserver networkStateListener;

    /**
     * These listener and receiver objects are created once per fragment and reused on every
     * resume, so the receiver registered in onResume is the same instance unregistered in onPause.
     */
    private UpdateChecker.UpdateListener updateCallback = new SwitchVisibilityListener(this);
    private AutoExitManager.AutoExitCallback downloadCallback = new BadgeUpdateListener(this);

    private BroadcastReceiver timeUpdateReceiver = new AutoExitTimeReceiver(this);


    /**
     * Holds whichever bottom-sheet content was inflated last, feedback or sleep timer;
     * showBottomDialog installs it into bottomDialog.
     */
    private View feedbackDialogView;
    private View exitLoginView;
    private Dialog exitLoginDialog;

    private TextView noOpenTimerText;
    private TextView tenMinuteText;
    private TextView twentyMinuteText;
    private TextView thirtyMinuteText;
    private TextView sixtyMinuteText;
    private TextView ninetyMinuteText;
    private TextView listenerCurrentText;
    private TextView cancelTimerText;
    /**
     * Recreated on each feedback or auto-exit click; the dismiss cases in onClick assume one of
     * those clicks has already created it.
     */
    Dialog bottomDialog;
    /**
     * Color that marks the currently selected sleep timer option in the timer sheet.
     */
    private int highlightColor;
    View cannotContentView;
    View noPlayerView;
    View failDownloadView;
    View functionAdviseView;
    View reportView;

    //微信api
    IWXAPI wechatApi;

    LannoRixApplication app;

    // Shows the loaded user profile, or keeps the default head image when the request failed
    static void showUserInfo(MySettingFragment fragment, ApiResult result) {
        // Guards against touching the views once the hosting activity is finishing.
        if (!fragment.getActivity().isFinishing()) {
            // Only a result with code 0 carrying a UserInfo fills in the profile. Any other
            // result, including null, skips to the lines below, so the name view is shown with
            // whatever text it already had and the login button is hidden.
            if (result != null && result.getCode() == 0 && result.getData() != null
                    && result.getData() instanceof UserInfo) {
                UserInfo info = (UserInfo) result.getData();
                String imageUrl = info.getImage_url();
                // A blank image URL gets the default head. Otherwise the image loads with
                // userImageOptions, whose placeholder is the same default head.
                if (FormatUtils.isBlank(imageUrl)) {
                    fragment.userImage.setImageResource(R.drawable.ic_default_head);
                } else {
                    ImageLoader.displayImage(imageUrl, fragment.userImage, fragment.userImageOptions,
                            new ImageLoader.ProcessOptions(true));
                }
                fragment.userNameText.setText(info.getReal_name());
                if (info.getSex() == 0) {
                    fragment.getString(R.string.me_user_secret);
                } else if (1 == info.getSex()) {
                    fragment.getString(R.string.me_user_male);
                } else {
                    fragment.getString(R.string.me_user_female);
                }
                String platform = AppSettings.getPrefs("user_info").getString("open.plateform", "dt");
                if ("dt".equalsIgnoreCase(info.getPlatform())) {
                    "dt".equalsIgnoreCase(platform);
                }
            }
            // Reached for failed results too, as long as the activity is not finishing.
            fragment.userNameText.setVisibility(View.VISIBLE);
            fragment.loginButton.setVisibility(View.GONE);
        }
    }

    // 显示当前缓存大小（getFilesDir 目录）
    static void refreshCacheSize(MySettingFragment fragment) {
        // Measures the app's internal files directory from getFilesDir, not the cache directory,
        // and shows the formatted total.
        fragment.cacheTotalText.setText(StorageUtils.formatSize(StorageUtils.getDirSize(fragment.getActivity().getFilesDir())));
    }

    /**
     * Always returns true, so the call can sit inside a boolean expression while it sets the flag.
     */
    static boolean markUserInfoLoaded(MySettingFragment fragment) {
        fragment.userInfoLoaded = true;
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied against the container.
        rootView = inflater.inflate(R.layout.activity_my_setting, null, false);
        app = LannoRixApplication.getInstance();
        autoExitOptions = getResources().getStringArray(R.array.auto_exit_play);

        settingsStore = AppSettings.getInstance();
        updateManager = UpdateChecker.getInstance();
        player = app.getPlayerController();
        playerHelper = PlayHistoryStore.getInstance();

        userImage = (ImageView) rootView.findViewById(R.id.user_image);
        userPhotoLayout = rootView.findViewById(R.id.user_photo_layout);
        autoExitTimeText = (TextView) rootView.findViewById(R.id.player_auto_exit_time);
        userNameText = (TextView) rootView.findViewById(R.id.user_name);

        saveDataLayout = rootView.findViewById(R.id.save_data_layout);
        saveDataToggle = (ToggleButton) rootView.findViewById(R.id.save_data);
        // onCheckedChanged has no branch for this toggle, so its clicks are handled only by the
        // save_data case in onClick.
        saveDataToggle.setOnCheckedChangeListener(this);
        saveDataToggle.setOnClickListener(this);
        actionBar = (DTActionBar) rootView.findViewById(R.id.header);
        rememberPositionToggle = (ToggleButton) rootView.findViewById(R.id.remeber_arrow);
        rememberPositionToggle.setOnCheckedChangeListener(this);
        // The toggle is on when do_not_save_position is false. The check-change listener is
        // attached just before, so if this call changes the state, onCheckedChanged runs, writes
        // the preference back and records a "remember" event.
        setToggleButtonState(rememberPositionToggle,
                !AppSettings.getPrefs("Default").getBoolean("do_not_save_position", false));
        cacheTotalText = (TextView) rootView.findViewById(R.id.cache_total);

        redDot = (ImageView) rootView.findViewById(R.id.red_dot);
        recommendAppView = rootView.findViewById(R.id.recommend_app);

        versionValueText = (TextView) rootView.findViewById(R.id.version_value_text);
        // getAppVersionName can return null when the package lookup fails, and that null is then
        // passed to String.format.
        versionValueText.setText(String.format(getString(R.string.set_item_version), getAppVersionName()));
        checkProgress = (ProgressBar) rootView.findViewById(R.id.progressbar_check);
        newVersionIcon = (ImageView) rootView.findViewById(R.id.new_icon);
        loginButton = (Button) rootView.findViewById(R.id.login_button);

        // Used by showUserInfo when it loads the profile image; the default head serves as
        // placeholder.
        userImageOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head, ImageOptions.thumbSize, 0);

        // Each row below routes to onClick; the trailing comments name the row.
        rootView.findViewById(R.id.auto_exit).setOnClickListener(this);//自动关闭Layout
        rootView.findViewById(R.id.save_data_layout).setOnClickListener(this);//省流量模式Layout
        rootView.findViewById(R.id.remember_played_position).setOnClickListener(this);//记住播放位置
        rootView.findViewById(R.id.clean_caches).setOnClickListener(this);//清理缓存
        rootView.findViewById(R.id.carRadio).setOnClickListener(this);//车载电台
        feedBackView = rootView.findViewById(R.id.feed_back);
        feedBackView.setOnClickListener(this);//意见反馈
        rootView.findViewById(R.id.recommend_app).setOnClickListener(this);//推荐给朋友
        checkNewVersionView = rootView.findViewById(R.id.check_new_version);
        checkNewVersionView.setOnClickListener(this);//检查更新
        rootView.findViewById(R.id.wechat_show).setOnClickListener(this);//关注公众号
        rootView.findViewById(R.id.about_us).setOnClickListener(this);//关于我们
        toMeAppraiseView = rootView.findViewById(R.id.to_me_appraise);//去评价
        toMeAppraiseView.setOnClickListener(this);
        exitLoginButton = (Button) rootView.findViewById(R.id.exit_login);//退出登录
        exitLoginButton.setOnClickListener(this);

        userImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        rootView.findViewById(R.id.iv_back).setOnClickListener(this);

        // The download manager is obtained through the application context, not the activity.
        downloadService = DownloadService.getManager(app);

        imageOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head,
                ImageOptions.thumbSize, 0);

        roundedImageOptions = new ImageLoader.ProcessOptions();
        roundedImageOptions.blurRadius = 25;

        sleepTimer = AutoExitManager.getInstance();

        // Network type 0 (no network) hides feedback, version check and rating from the start. onResume applies
        // the rules again.
        if (app.getNetworkType() == 0) {
            feedBackView.setVisibility(View.GONE);
            checkNewVersionView.setVisibility(View.GONE);
            toMeAppraiseView.setVisibility(View.GONE);
        }
        /**
         * header
         */
        DTActionBar.ButtonInfo navBack = new DTActionBar.ButtonInfo(
                getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_action_bar_back));
        // The back button in the header goes to NavBackClickListener, not to onClick.
        actionBar.setOptionButton(navBack, new NavBackClickListener(this));
        actionBar.setTitle((CharSequence) "设置");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A true value in "not_new_version" shows the new-version badge; otherwise the badge is
        // INVISIBLE and keeps its space.
        if (AppSettings.getDefaultPrefs().getBoolean("not_new_version", false)) {
            newVersionIcon.setVisibility(View.VISIBLE);
        } else {
            newVersionIcon.setVisibility(View.INVISIBLE);
        }
//---------------------倒计时-----------------------------------------
        boolean invisible = false;
        // The countdown hides only when auto-exit is off and the device is not on Wi-Fi. Remaining
        // time is computed only on Wi-Fi, and a blank result leaves the old text in place.
        if (!(AppSettings.isAutoExitEnabled()) && !(app.isWifi())) {
            invisible = true;
        }
        if (autoExitTimeText != null) {
            autoExitTimeText.setVisibility(invisible ? View.GONE : View.VISIBLE);
        }
        String time = "";
        if (app.isWifi()) {
            time = FormatUtils.formatMinuteSecond(getRemainingSeconds());
        }
        if (autoExitTimeText != null && !FormatUtils.isBlank(time)) {
            autoExitTimeText.setText(time);
        }
        // Applies the same visibility rule again, this time without the null check.
        if (!(AppSettings.isAutoExitEnabled()) && !(app.isWifi())) {
            autoExitTimeText.setVisibility(View.GONE);
        } else {
            autoExitTimeText.setVisibility(View.VISIBLE);
        }

        // Diagnostic logging only; it has no effect on the page.
        if (app.isWifi() && player != null && player.isPlaying()) {
            DtLogger.logArgs("MySettingActivity", " getDuration  = " + player.getDuration() + " getCurrentSecond = " +
                    player.getPlaybackSeconds() + "  " + FormatUtils.formatDurationText((getRemainingSeconds())));
        }

//-----------------------------省流量模式--------------------------------------
        boolean b = AppSettings.getPrefs("user_setting").getBoolean("allow_mobile_network_download_and_play", false);
        DtLogger.logArgs("MySettingActivity", " CONF_ALLOW_MOBILE_NETWORK_DOWNLOAD_AND_PLAY " + b);
        saveDataLayout.setSelected(!b);
//-----------记住位置模式----------------------------------------->
        boolean notRememberPosition = AppSettings.getPrefs("Default").getBoolean("do_not_save_position", false);
        DtLogger.logArgs("MySettingActivity", " CONF_NOT_REMEMBER_PLAY_POSITION " + notRememberPosition);
//<--------------------------------------------------------------------------

        updateLoginState();
        // The toggle is on when mobile playback is disabled. Because onCheckedChanged ignores this
        // toggle's id, setting it here writes nothing back.
        boolean allowPlayInMobile = (!LannoRixApplication.isMobilePlayEnabled());
        setToggleButtonState(saveDataToggle, allowPlayInMobile);
        if (updateManager != null) {
            // Reinstalls the page's own update listener each time the page resumes, which also
            // replaces any listener set by a version-check click.
            updateManager.setListener(updateCallback);
        }

        // A fresh observer wraps the same downloadCallback on every resume. The field keeps the
        // latest one so onPause removes exactly the observer added here.
        networkStateListener = new AutoExitManager.AutoExitObserver(downloadCallback);

        AutoExitManager.addListener(getActivity(), networkStateListener);

        IntentFilter intentFilter = new IntentFilter("com.solvoza.jiangtan.BROADCAST_UPDATE_TIME");
        // Registered on every resume. onPause must unregister it, because registering and
        // unregistering have to alternate one to one.
        getActivity().registerReceiver(timeUpdateReceiver, intentFilter);

        // Feedback and version check are hidden for every network type. Only the rating row
        // depends on the network, and it is hidden when the type is 0.
        if (app.getNetworkType() == 0) {
            feedBackView.setVisibility(View.GONE);
            checkNewVersionView.setVisibility(View.GONE);
            toMeAppraiseView.setVisibility(View.GONE);
        } else {
            feedBackView.setVisibility(View.GONE);
            checkNewVersionView.setVisibility(View.GONE);
            toMeAppraiseView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Row visibility here must be kept in step with the matching block in onResume.
        super.setUserVisibleHint(isVisibleToUser);
        // The same row visibility rules as onResume are reapplied each time the page becomes
        // visible to the user. The pager can call this before onCreateView (a push that opens the
        // settings tab at start), when there are no rows yet; onResume applies the rules then.
        if (isVisibleToUser && rootView != null) {
            if (app.getNetworkType() == 0) {
                feedBackView.setVisibility(View.GONE);
                checkNewVersionView.setVisibility(View.GONE);
                toMeAppraiseView.setVisibility(View.GONE);
            } else {
                feedBackView.setVisibility(View.GONE);
                checkNewVersionView.setVisibility(View.GONE);
                toMeAppraiseView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateLoginState() {
        // Logged in: the login button turns INVISIBLE and the photo row and logout button appear.
        // Logged out: the name and photo are hidden, the default head is restored and the logout
        // button is GONE.
        boolean isLogin = app.isLoggedIn();

        if (isLogin) {
            loginButton.setVisibility(View.INVISIBLE);
            userPhotoLayout.setVisibility(View.VISIBLE);
            exitLoginButton.setVisibility(View.VISIBLE);
        } else {
            userNameText.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            userPhotoLayout.setVisibility(View.INVISIBLE);
            userImage.setImageResource(R.drawable.ic_default_head);
            exitLoginButton.setVisibility(View.GONE);
        }

        // The user profile is requested whether or not the user is logged in; the response goes to
        // SettingsRequestCallback, which is given this fragment.
        ApiConfigImpl.getClient().fetchUser(getActivity(), new SettingsRequestCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the observer instance stored in onResume; a later resume creates and adds a new
        // one.
        AutoExitManager.removeListener(getActivity(), networkStateListener);
        if (updateManager != null) {
            // Drops whichever update listener is current, the page's own or the one set by a
            // version-check click.
            updateManager.clearListener();
        }
        if (timeUpdateReceiver != null) {
            getActivity().unregisterReceiver(timeUpdateReceiver);
        }
    }

    static void setToggleButtonState(ToggleButton toggle, boolean on) {
        // setChecked fires any attached OnCheckedChangeListener when the state actually changes.
        // The background drawable is set alongside it because the on/off look comes from these two
        // drawables.
        toggle.setChecked(on);
        toggle.setBackgroundResource(on ? R.drawable.open_xhdpi : R.drawable.close_xhdpi);
    }

    /**
     * Returns 0 unless the player exists and is playing. For example, a duration of 240 and a
     * position of 60 give 180.
     */
    private int getRemainingSeconds() {
        int remainingSeconds = 0;
        if (player != null && player.isPlaying()) {
            PlaybackQueue playbackQueue = player.getPlaylist();
            Track current = null;
            if (playbackQueue != null) {
                current = playbackQueue.getCurrentTrack();
            }
            int duration = player.getDuration();
            // A non-positive player duration falls back to the current track's duration string,
            // and an empty string is parsed when there is no track.
            if (duration <= 0) {
                duration = FormatUtils.parseDurationSeconds(current == null ? "" : current.getDuration());
            }
            // A duration of 0 becomes 1. At position 0 the result is then 1 second, not 0.
            if (duration == 0) {
                duration = 1;
            }

            // The result can be negative if the reported position is past the duration.
            remainingSeconds = duration - player.getPlaybackSeconds();
        }
        return remainingSeconds;
    }

    private String getAppVersionName() {
        String versionName = null;
        String[] versionNumber = null;

        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (!FormatUtils.isBlank(versionName)) {
                versionNumber = versionName.split("\\.");
                if (versionNumber.length > 2) {
                    versionName = versionNumber[0] + "." + versionNumber[1] + "." + versionNumber[2];
                } else if (versionNumber.length > 1) {
                    versionName = versionNumber[0] + "." + versionNumber[1] + ".0";
                } else if (versionNumber.length > 0) {
                    versionName = versionNumber[0] + ".0.0";
                } else {
                    versionName = "1.0.0";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not found, the method returns the initial null.
            e.printStackTrace(System.err);
        }

        return versionName;
    }

    @Override
    public void onClick(View v) {
        // Dialog buttons (exit-login ok and cancel, feedback and timer sheet items) also register
        // this fragment, so their ids share this switch with the page rows.
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel button of the logout confirmation; exitLoginDialog exists only after an
                // exit_login click.
                exitLoginDialog.dismiss();
                break;
            case R.id.feed_back:
                // Builds the feedback bottom sheet. Its five items each get their own
                // FeedbackClickListener, while the sheet's cancel text comes back to this switch.
                bottomDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
                feedbackDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_feedback, null);
                cannotContentView = feedbackDialogView.findViewById(R.id.cannot_content);
                bindFeedbackItemClick(cannotContentView);
                noPlayerView = feedbackDialogView.findViewById(R.id.no_player);
                bindFeedbackItemClick(noPlayerView);
                failDownloadView = feedbackDialogView.findViewById(R.id.fail_download);
                bindFeedbackItemClick(failDownloadView);
                functionAdviseView = feedbackDialogView.findViewById(R.id.function_advise);
                bindFeedbackItemClick(functionAdviseView);
                reportView = feedbackDialogView.findViewById(R.id.report);
                bindFeedbackItemClick(reportView);
                feedbackDialogView.findViewById(R.id.tv_cancel_feed).setOnClickListener(this);
                showBottomDialog();

                break;
            case R.id.iv_back:
                // The view with this id only cancels any running update check.
                UpdateChecker.getInstance().cancel();
                break;
            case R.id.login_button:
                EventTracker.onEvent(getActivity(), "mine page before login", "user_info", null);
                // ClickThrottle skips rapid repeat taps so the login guide is not opened twice;
                // the event is still recorded on every tap.
                if (!ClickThrottle.isRapidRepeat()) {
                    LoginGuideActivity.launch(this, 203);
                }
                break;
            case R.id.user_image:
                startActivityForResult(new Intent(getActivity(), UserDataActivity.class), 0);
                break;

            case R.id.auto_exit:
                bottomDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
                feedbackDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_timer_close, null);
                noOpenTimerText = (TextView) feedbackDialogView.findViewById(R.id.noOpen_timer);
                noOpenTimerText.setOnClickListener(this);
                tenMinuteText = (TextView) feedbackDialogView.findViewById(R.id.ten_minute_later);
                tenMinuteText.setOnClickListener(this);
                twentyMinuteText = (TextView) feedbackDialogView.findViewById(R.id.twenty_minute_later);
                twentyMinuteText.setOnClickListener(this);
                thirtyMinuteText = (TextView) feedbackDialogView.findViewById(R.id.thirty_minute_later);
                thirtyMinuteText.setOnClickListener(this);
                sixtyMinuteText = (TextView) feedbackDialogView.findViewById(R.id.sixty_minute_later);
                sixtyMinuteText.setOnClickListener(this);
                ninetyMinuteText = (TextView) feedbackDialogView.findViewById(R.id.ninety_minute_later);
                ninetyMinuteText.setOnClickListener(this);
                listenerCurrentText = (TextView) feedbackDialogView.findViewById(R.id.listener_current);
                listenerCurrentText.setOnClickListener(this);
                cancelTimerText = (TextView) feedbackDialogView.findViewById(R.id.tv_cancel_timer);
                cancelTimerText.setOnClickListener(this);
                // Selected option indexes 0 to 6 map, in order, to off, 10, 20, 30, 60 and 90
                // minutes and the current-track option. Any other index highlights no row.
                final int option = sleepTimer.getSelectedOptionIndex();
                highlightColor = getResources().getColor(R.color.brightOrange);
                switch (option) {
                    case 0:
                        noOpenTimerText.setTextColor(highlightColor);
                        break;
                    case 1:
                        tenMinuteText.setTextColor(highlightColor);
                        break;
                    case 2:
                        twentyMinuteText.setTextColor(highlightColor);
                        break;
                    case 3:
                        thirtyMinuteText.setTextColor(highlightColor);
                        break;
                    case 4:
                        sixtyMinuteText.setTextColor(highlightColor);
                        break;
                    case 5:
                        ninetyMinuteText.setTextColor(highlightColor);
                        break;
                    case 6:
                        listenerCurrentText.setTextColor(highlightColor);
                        break;
                }
                showBottomDialog();
                break;

            case R.id.clean_caches:
                EventTracker.onEvent(getActivity(), "setting page", "cache", null);
                // The confirm and cancel actions are CleanCacheConfirmListener and
                // NoopCleanCacheListener.
                MessageDialog.showDialog(getActivity(),
                        R.string.clean_caches,
                        R.string.exit_confirm,
                        R.string.exit_cancel,
                        R.drawable.deleting_xhdpi,
                        new CleanCacheConfirmListener(this),
                        new NoopCleanCacheListener(this)
                );
                break;

            case R.id.remember_played_position:
                List<String> parames1 = new ArrayList<String>();
                // The event records the state being switched to: "off" while the toggle is
                // currently on.
                parames1.add(rememberPositionToggle.isChecked() ? "off" : "on");
                EventTracker.onEvent(getActivity(), "setting page", "remember", parames1);
                // Flipping the toggle fires onCheckedChanged, which stores the preference and
                // records a second "remember" event.
                setToggleButtonState(rememberPositionToggle, !rememberPositionToggle.isChecked());
                break;

            case R.id.save_data_layout:
            case R.id.save_data:
                // If mobile playback is already disabled (data saving on), turning data saving off
                // needs confirmation through a dialog with SettingEnableCallback and
                // SettingDisableCallback.
                if (!LannoRixApplication.isMobilePlayEnabled()) {
                    List<String> parames = new ArrayList<String>();
                    parames.add("off");
                    EventTracker.onEvent(getActivity(), "setting page", "protect", parames);
                    MessageDialog.showDialog(getActivity(),
                            R.string.setting_gprs_save_close_tip_string,
                            R.string.exit_confirm,
                            R.string.exit_cancel,
                            R.drawable.network_xhdpi,
                            new SettingEnableCallback(this),
                            new SettingDisableCallback(this)

                    );
                } else {
                    List<String> parames = new ArrayList<String>();
                    parames.add("on");
                    EventTracker.onEvent(getActivity(), "setting page", "protect", parames);
                    // Turning data saving on takes effect at once: mobile playback is disabled,
                    // the toggle is forced on, and a broadcast with this action goes out to any
                    // registered receiver.
                    LannoRixApplication.setMobilePlayEnabled(false);
                    setToggleButtonState(saveDataToggle, true);
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.solvoza.jiangtan.activity.MySettingActivity.notallowmobilenet");
                    getActivity().sendBroadcast(mIntent);
                }
                break;

            case R.id.carRadio:
                BluetoothRecommendActivity.start(getActivity());
                break;

            case R.id.recommend_app:
                RecommendActivity.start(getActivity());
                break;

            case R.id.check_new_version:
                // The progress bar shows while checking. ToggleVisibilityListener replaces the
                // page's own update listener until the next onResume or onPause.
                checkProgress.setVisibility(View.VISIBLE);
                updateManager.setListener(new ToggleVisibilityListener(this));

                updateManager.checkUpdate(getActivity(), true);
                break;

            case R.id.wechat_show:
                // The "later" button has no listener; with null the dialog only closes.
                MessageDialog.showDialog(getActivity(),
                        R.string.follow_wechat,
                        R.string.player_wechat_follow_now,
                        R.string.public_dialog_update_show_later,
                        R.drawable.wechat,
                        new WeChatLaunchListener(this),
                        null
                );
                break;

            case R.id.about_us:
                AboutActivity.start2(getActivity());
                break;
            case R.id.to_me_appraise:
                try {
                    // Opens the store page for this package. Any exception, such as no activity
                    // able to handle the market URI, shows an "unsupported" toast.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "该系统不支持", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;

            case R.id.exit_login:
                // Both dialog buttons are wired to this fragment and are handled by the ok and
                // cancel cases.
                exitLoginDialog = new Dialog(getActivity(), R.style.Theme_dialog);
                exitLoginView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exit_login, null);
                exitLoginView.findViewById(R.id.ok).setOnClickListener(this);
                exitLoginView.findViewById(R.id.cancel).setOnClickListener(this);
                exitLoginDialog.setContentView(exitLoginView);
                exitLoginDialog.show();
                break;


            case R.id.ok:
                // The server logout is sent with the current user key and the push registration id
                // before the application's onLogout runs.
                String device_token = UmengRegistrar.getRegistrationId(getActivity());
                Log.e("MySettingActivity", "MySettingActivity ------device_token s  = " + device_token);
                ApiConfigImpl.getClient().logout(getActivity(), LannoRixApplication.getInstance().getUserKey(), device_token);
                Log.e("用户id为", LannoRixApplication.getInstance().getUserKey());
                EventTracker.onEvent(v.getContext(), "personal profile", "logout", null);
                LannoRixApplication.getInstance().onLogout();
                //退出QQ登录
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
                mTencent.logout(getActivity());
                TokenStore.clearTencentToken(getActivity());

                // 退出新浪登录
                Oauth2AccessToken oauth2AccessToken = TokenStore.loadWeiboToken(getActivity());
                if (oauth2AccessToken != null) {
                    if (oauth2AccessToken.isSessionValid()) {
                        oauth2AccessToken = null;
                    }
                }
                // The device token is registered again with the user key read after onLogout; the
                // null callback means the response is ignored.
                ApiConfigImpl.getClient().registerDeviceToken((Context) LannoRixApplication.getInstance(),
                        LannoRixApplication.getInstance().getUserKey(),
                        UmengRegistrar.getRegistrationId(getActivity()), (RequestCallback) null);
                TokenStore.clearWeiboToken(getActivity());
                // Refreshes the rows to the logged-out layout, which also starts another profile
                // fetch, before the dialog closes.
                updateLoginState();
                exitLoginDialog.dismiss();
                break;

            case R.id.tv_cancel_feed:
                bottomDialog.dismiss();
                break;

            case R.id.noOpen_timer:
                // Option 0 turns the timer off, so the countdown text is hidden.
                sleepTimer.onTimingOptionSelected(getActivity(), 0, "play page");
                autoExitTimeText.setVisibility(View.GONE);
                bottomDialog.dismiss();
                break;

            case R.id.listener_current:
                // Option 7 is passed for the current-track choice; the countdown visibility is
                // left unchanged.
                sleepTimer.onTimingOptionSelected(getActivity(), 7, "play page");
                bottomDialog.dismiss();
                break;

            case R.id.ten_minute_later:
                // Each fixed-minute option shows the full span at once, for example "10:00" for 10
                // minutes, instead of waiting for the next update.
                sleepTimer.setAutoExitMinutes(getActivity(), 10, "play page");
                autoExitTimeText.setVisibility(View.VISIBLE);
                autoExitTimeText.setText("10:00");
                bottomDialog.dismiss();
                break;

            case R.id.twenty_minute_later:
                sleepTimer.setAutoExitMinutes(getActivity(), 20, "play page");
                autoExitTimeText.setVisibility(View.VISIBLE);
                autoExitTimeText.setText("20:00");
                bottomDialog.dismiss();
                break;

            case R.id.thirty_minute_later:
                sleepTimer.setAutoExitMinutes(getActivity(), 30, "play page");
                autoExitTimeText.setVisibility(View.VISIBLE);
                autoExitTimeText.setText("30:00");
                bottomDialog.dismiss();
                break;

            case R.id.sixty_minute_later:
                sleepTimer.setAutoExitMinutes(getActivity(), 60, "play page");
                autoExitTimeText.setVisibility(View.VISIBLE);
                autoExitTimeText.setText("60:00");
                bottomDialog.dismiss();
                break;

            case R.id.ninety_minute_later:
                sleepTimer.setAutoExitMinutes(getActivity(), 90, "play page");
                autoExitTimeText.setVisibility(View.VISIBLE);
                autoExitTimeText.setText("90:00");
                bottomDialog.dismiss();
                break;

            case R.id.tv_cancel_timer:
                bottomDialog.dismiss();
                break;
        }
    }

    private void bindFeedbackItemClick(View view) {
        // Each feedback item gets its own listener instance, which is given the item view.
        view.setOnClickListener(new FeedbackClickListener(this, view));
    }

    private void showBottomDialog() {
        // Requires bottomDialog and feedbackDialogView to be set by the caller; the feedback and
        // timer cases both set them first.
        bottomDialog.setContentView(feedbackDialogView);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y is an offset upward from the bottom edge, so the sheet sits 20
        // pixels above it.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        bottomDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only the remember-position toggle is handled here; other toggles fall through and do
        // nothing.
        switch (buttonView.getId()) {


            case R.id.remeber_arrow:
                Log.d("MySettingActivity", "onCheckedChanged mRemeberPosition isChecked=" + isChecked);
                setToggleButtonState(rememberPositionToggle, isChecked);
                // The stored flag is the inverse of the toggle, so a checked toggle (true) stores
                // do_not_save_position as false. commit writes synchronously.
                AppSettings.getDefaultPrefs().putBoolean("do_not_save_position", !isChecked).commit();
                Log.d("MySettingActivity", "onCheckedChanged mRemeberPosition isChecked=" + AppSettings.getDefaultPrefs().getBoolean("do_not_save_position", false));
                List<String> parames1 = new ArrayList<String>();
                parames1.add(String.valueOf(isChecked));
                EventTracker.onEvent(getActivity(), "setting page", "remember", parames1);
                break;
        }
    }
}
