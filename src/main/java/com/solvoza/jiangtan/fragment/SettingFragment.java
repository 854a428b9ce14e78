/*
 * Builds and drives the settings screen. onCreateView inflates the layout once, caches its views,
 * wires the rows to onClick and the four toggles to onCheckedChanged, and shows the summed cache
 * size and the version text. Each onResume reads the AppSettings preferences back into the
 * toggles, the storage-path labels, the red dot, the new-version icon and the auto-exit row. It
 * then registers the update listener and an auto-exit observer, and onPause removes both. Row
 * clicks flip toggles or open other screens, and the resulting onCheckedChanged calls write the
 * toggle state back to preferences, several of them stored inverted under "do_not_…" keys.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.lannorix.statistics.device.DeviceInfo;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.AboutActivity;
import com.solvoza.jiangtan.activity.BindingActivity;
import com.solvoza.jiangtan.activity.MySettingActivity;
import com.solvoza.jiangtan.activity.PlayingActionBarHelper;
import com.solvoza.jiangtan.activity.RecommendActivity;
import com.solvoza.jiangtan.activity.StoragePathOptActivity;
import com.solvoza.jiangtan.activity.WeiXinShowActivity;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.widget.CommonDialog;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.AutoExitManager;
import com.solvoza.lib.util.MiscUtil;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.ToastUtil;
import com.solvoza.lib.util.UpdateChecker;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 「设置」界面
 */
public class SettingFragment extends BaseFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Kept across onCreateView calls so the layout is inflated and wired only once per fragment
     * instance; later calls detach it from its old parent and return it again.
     */
    private View rootView;

    // 仅在wifi下自动下载
    private ToggleButton wifiAutoToggle;
    // 最后一次播放位置
    private ToggleButton rememberPositionToggle;
    // 悬浮窗
    private ToggleButton floatWindowToggle;
    // 是否允许使用流量下载和播放
    private ToggleButton mobileLimitToggle;
    // 自动退出
    TextView autoExitValue;
    // 版本框
    private TextView versionValue;
    // 版本框标签
    private TextView versionLabel;
    // 推荐应用布局
    private View recommendAppView;
    // 存储路径布局
    private View sdcardStatsView;
    // 实验室
    private View laboratoryView;
    // 实验室布局
    private View laboratoryLayout;

    // 当前SD卡
    private TextView sdcardNow;
    // 当前SD卡下的路径
    private TextView sdDirValue;
    // 标题栏
    private DTActionBar actionBar;

    // 自动退出日期与时间列表
    private String[] autoExitOptions;

    // 配置管理
    AppSettings configManager;

    // 版本更新检查
    private UpdateChecker updateChecker;

    /**
     * Shared by onResume, which installs it on the UpdateChecker singleton, and by the
     * check-version click, which forwards results to it. A found update shows newIcon; otherwise
     * the icon goes INVISIBLE and keeps its layout space. onUpdateChecked, onUpdateFail and
     * onUpdateException each hide the check spinner.
     */
    private UpdateChecker.UpdateListener updateListener = new UpdateChecker.UpdateListener() {
        @Override
        public void onUpdateChecked(boolean hasNewVersion) {
            if (hasNewVersion)
                newIcon.setVisibility(View.VISIBLE);
            else
                newIcon.setVisibility(View.INVISIBLE);
            checkProgressBar.setVisibility(View.GONE);
        }

        public void onUpdateFail() {
            checkProgressBar.setVisibility(View.GONE);
        }

        public void onUpdateException() {
            checkProgressBar.setVisibility(View.GONE);
        }

        public void onDownload(boolean status) {

        }
    };

    /**
     * Wraps networkCallback; a new one is created in each onResume and unregistered in onPause.
     */
    private AutoExitManager.AutoExitObserver networkReceiver;
    /**
     * Taken from the application in onCreate and may be null, which onResume and
     * remainingAutoExitSeconds check before using it.
     */
    private PlayerEngine mPlayerService;
    private LannoRixApplication mApplication;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private AutoExitManager autoExitManager;

    /**
     * 点击「帮助与反馈」后，返回时不显示小红点
     */
    private boolean showRedDot = true;

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that constructs
     * the fragment; the clear-cache dialog posts its label update through it.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call builds the view tree, so the cache size and version strings are
        // computed once; a recreated view gets the same views back with their listeners and texts
        // already set.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_setting, null);

            autoExitLayout = rootView.findViewById(R.id.auto_exit_layout);
            saveDataLayout = rootView.findViewById(R.id.save_data_layout);

            netItemsLayout = (ViewGroup) rootView.findViewById(R.id.items_form_net_layout);

            redDot = (ImageView) rootView.findViewById(R.id.red_dot);

            cacheTotal = (TextView) rootView.findViewById(R.id.cache_total);
            versionLabel = (TextView) rootView.findViewById(R.id.version_value_text);
            versionValue = (TextView) rootView.findViewById(R.id.version_value);
            versionValue.setText(String.format(
                    getString(R.string.set_foot_version),
                    getVersionName(showShortVersion)));
            versionLabel.setText(String.format(
                    getString(R.string.set_item_version),
                    getVersionName(true)));
            autoExitValue = (TextView) rootView.findViewById(R.id.auto_exit_layout_value);
            newIcon = (ImageView) rootView.findViewById(R.id.new_icon); // 这个图标显示是否需要更新应用
            wifiAutoToggle = (ToggleButton) rootView.findViewById(R.id.wifi_auto_arrow);
            rememberPositionToggle = (ToggleButton) rootView.findViewById(R.id.remeber_arrow);
            floatWindowToggle = (ToggleButton) rootView.findViewById(R.id.float_window_arrow);
            mobileLimitToggle = (ToggleButton) rootView.findViewById(R.id.mobile_limit_arrow);

            wifiAutoToggle.setOnCheckedChangeListener(this);
            rememberPositionToggle.setOnCheckedChangeListener(this);
            floatWindowToggle.setOnCheckedChangeListener(this);
            mobileLimitToggle.setOnCheckedChangeListener(this);

            laboratoryLayout = rootView.findViewById(R.id.laboratory_layout);
            laboratoryView = rootView.findViewById(R.id.lannorix_laboratory);
            laboratoryView.setOnClickListener(this);

            sdcardStatsView = rootView.findViewById(R.id.sdcard_stats);
            sdcardStatsView.setOnClickListener(this);
            sdcardNow = (TextView) rootView.findViewById(R.id.sdcard_now);
            sdDirValue = (TextView) rootView.findViewById(R.id.sd_dir_value);

            actionBar = (DTActionBar) rootView.findViewById(R.id.header);

            recommendAppView = rootView.findViewById(R.id.recommend_app);

            carRadioLayout = (RelativeLayout) rootView.findViewById(R.id.carRadio);

            String channelName = DeviceInfo.getChannel(getActivity());
            if (TextUtils.equals(channelName, "anzhi")) {
                // 安智渠道不显示「应用推荐」
                recommendAppView.setVisibility(View.GONE);
            }

            File internalCacheDir = getActivity().getFilesDir();
            File externalCacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(getActivity());
            File tempImageDirDataTin = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(getActivity(), true);
            File tempImageDirSystem = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(getActivity(), false);

            // Adds the app's internal files directory to three Universal Image Loader cache
            // directories; the total is measured only when the view is built and onResume does not
            // refresh it.
            long cacheSize = StorageUtils.getDirSize(internalCacheDir)
                    + StorageUtils.getDirSize(externalCacheDir)
                    + StorageUtils.getDirSize(tempImageDirDataTin)
                    + StorageUtils.getDirSize(tempImageDirSystem);

            cacheTotal.setText(StorageUtils.formatSize(cacheSize));

            checkProgressBar = (ProgressBar) rootView
                    .findViewById(R.id.progressbar_check);

            actionBar.setTitle(getString(R.string.set_actionbar_title));

            // The helper refreshes the action bar's play button once, when the view tree is first
            // built.
            PlayingActionBarHelper helper = new PlayingActionBarHelper(actionBar, "setting page");
            helper.refreshPlayButton();

            rootView.findViewById(R.id.auto_exit_layout).setOnClickListener(this);
            rootView.findViewById(R.id.save_data_layout).setOnClickListener(this);
            rootView.findViewById(R.id.wifi_auto_download).setOnClickListener(this);
            rootView.findViewById(R.id.remember_played_position).setOnClickListener(this);
            rootView.findViewById(R.id.float_window).setOnClickListener(this);
            rootView.findViewById(R.id.bind_sns).setOnClickListener(this);
            rootView.findViewById(R.id.traffic_statistics).setOnClickListener(this);
            rootView.findViewById(R.id.check_new_version).setOnClickListener(this);
            rootView.findViewById(R.id.about_us).setOnClickListener(this);
            rootView.findViewById(R.id.recommend_app).setOnClickListener(this);
            rootView.findViewById(R.id.feed_back).setOnClickListener(this);
            rootView.findViewById(R.id.clean_caches).setOnClickListener(this);
            rootView.findViewById(R.id.push_notice).setOnClickListener(this);
            rootView.findViewById(R.id.wechat_show).setOnClickListener(this);
            // 长按版本号切换实验室入口
            versionValue.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Flips the "single:laboratory" flag in the "lannorix_easter_eggs_config"
                    // preferences. The laboratory row only changes on the next onResume, which
                    // reads the same flag. Returning true consumes the long press, so no click
                    // follows it.
                    boolean enabled = AppSettings.getPrefs("lannorix_easter_eggs_config")
                            .getBoolean("single:laboratory", false);
                    AppSettings.getPrefs("lannorix_easter_eggs_config")
                            .putBoolean("single:laboratory", !enabled).commit();
                    return true;
                }
            });
            rootView.findViewById(R.id.version_layout).setOnClickListener(this);
            rootView.findViewById(R.id.carRadio)
                    .setOnClickListener(this);
        }

        // A View can have only one parent, so the cached rootView is removed from its previous
        // container before the framework attaches it again; adding a view that still has a parent
        // throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // 请求汽车FM接口
        ApiConfigImpl.getClient().fetchExtraOptions(getActivity(), new RequestCallback() {

            @Override
            public void onStart(ApiResult apiResult) {

            }

            @Override
            public void onResponse(ApiResult apiResult) {
                // Runs on every onCreateView, not just the first: any non-null data makes the
                // car-radio row visible, while null data or a failure hides it.
                Object result = apiResult.getData();
                carRadioLayout.setVisibility(result != null ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(ApiResult apiResult) {
                carRadioLayout.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

    private RelativeLayout carRadioLayout;
    private ImageView redDot;
    ImageView newIcon;
    View autoExitLayout;
    View saveDataLayout;
    ViewGroup netItemsLayout;
    TextView cacheTotal;
    ProgressBar checkProgressBar;

    /**
     * Selects which form versionValue shows; each tap on the version row flips it.
     */
    private boolean showShortVersion = true;

    @Override
    public void onAttach(Activity activity) {
        // mApplication is set here because onAttach runs before onCreate, which already needs it
        // to get the player controller.
        super.onAttach(activity);
        this.mApplication = LannoRixApplication.getInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取自动退出日期与时间列表
        autoExitOptions = getResources()
                .getStringArray(R.array.auto_exit_play);

        // 默认配置文件获取信息
        configManager = AppSettings.getInstance();
        updateChecker = UpdateChecker.getInstance();
        mPlayerService = mApplication.getPlayerController();

        autoExitManager = AutoExitManager.getInstance();
    }

    @Override
    public void onResume() {

        Log.d("SettingFragment", "settingFragment onResume");

        // Each resume resets the icon from the "not_new_version" flag in the default preferences;
        // a running update check can change it later through updateListener.
        if (AppSettings.getDefaultPrefs()
                .getBoolean("not_new_version", false)) {
            newIcon.setVisibility(View.VISIBLE);
        } else {
            newIcon.setVisibility(View.INVISIBLE);
        }

        boolean showLab = AppSettings.getPrefs("lannorix_easter_eggs_config")
                .getBoolean("single:laboratory", false);

        laboratoryLayout.setVisibility(showLab ? View.VISIBLE : View.GONE);

        // 更新 自动退出状态显示
        refreshAutoExitView();

        // 自动退出
        if (!AppSettings.isAutoExitEnabled() && !mApplication.isWifi()) {
            // Same rule as refreshAutoExitView: the value is hidden and the row deselected only
            // when auto exit is off and isWifi() is false.
            autoExitValue.setVisibility(View.GONE);
            autoExitLayout.setSelected(false);
        } else {
            autoExitValue.setVisibility(View.VISIBLE);
            autoExitLayout.setSelected(true);
        }

        // While isWifi() is true and something is playing, the value shows the seconds left in the
        // current track; for example, 180 from remainingAutoExitSeconds is formatted as minutes
        // and seconds.
        if (mApplication.isWifi()) {
            if (mPlayerService != null
                    && mPlayerService.isPlaying()) {
                Log.d("SettingFragment", " getDuration  = "
                        + mPlayerService.getDuration()
                        + " getCurrentSecond = "
                        + mPlayerService.getPlaybackSeconds()
                        + "  "
                        + FormatUtils.formatDurationText(remainingAutoExitSeconds()));
                autoExitValue.setText(FormatUtils
                        .formatMinuteSecond(remainingAutoExitSeconds()));
            }
        }

        // setChecked notifies onCheckedChanged only when the state actually changes. For the wifi
        // and remember-position toggles that callback writes the same preference value back. The
        // mobile toggle's branch ignores it because the button is not pressed. The float toggle is
        // checked when "do_not_show_float_window" is false.
        setToggleState(floatWindowToggle, !AppSettings
                .getPrefs("user_setting").getBoolean(
                        "do_not_show_float_window", false));

        boolean allow = AppSettings.getPrefs("user_setting")
                .getBoolean("allow_mobile_network_download_and_play",
                        false);
        Log.d("SettingFragment", " CONF_ALLOW_MOBILE_NETWORK_DOWNLOAD_AND_PLAY "
                + allow);
        setToggleState(mobileLimitToggle, allow);
        // A selected saveDataLayout means traffic protection is on, which is the opposite of
        // allowing mobile-network download and play.
        saveDataLayout.setSelected(!allow);

        // Both toggles show the inverse of their stored "do_not_…" flag; a missing key reads as
        // false, so they start checked.
        setToggleState(wifiAutoToggle, !AppSettings
                .getPrefs("Default").getBoolean(
                        "do_not_wifi_auto_down", false));

        Log.d("SettingFragment", " CONF_NOT_REMEMBER_PLAY_POSITION "
                + AppSettings
                .getPrefs("Default").getBoolean(
                        "do_not_save_position", false));
        setToggleState(rememberPositionToggle,
                !AppSettings
                        .getPrefs("Default").getBoolean(
                                "do_not_save_position",
                                false));

        // The external tracks path is shown only when external storage exists and is enabled;
        // otherwise the internal path is shown.
        if (AppSettings.hasExternalStorage() && AppSettings.isExternalStorageEnabled()) {
            sdcardNow.setText(R.string.set_sdcard_external);
            sdDirValue.setText(AppSettings.getInstance().getExternalTracksPath());
        } else {
            sdcardNow.setText(R.string.set_sdcard_internal);
            sdDirValue.setText(AppSettings.getInstance().getInternalTracksPath());
        }

        // showRedDot is false only right after the feedback row was tapped, so the dot stays
        // hidden for that one return and reappears on the following resume if auto exit is still
        // enabled.
        if (AppSettings.autoExitEnabled
                && showRedDot) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }

        // 重置，之后返回时恢复小红点显示
        showRedDot = true;


        // Reinstalls the shared listener on each resume; onPause clears it, which also drops a
        // replacement installed by the check-version click.
        if (updateChecker != null) {
            updateChecker.setListener(updateListener);
        }

        // Registration here pairs with removeListener in onPause, so the observer is registered
        // only while the fragment is resumed.
        networkReceiver = new AutoExitManager.AutoExitObserver(networkCallback);
        AutoExitManager.addListener(getActivity(), networkReceiver);

        super.onResume();
    }

    /**
     * Returns the seconds left in the current track, or 0 when nothing plays. The duration comes
     * from the player and falls back to the track's duration string when the player reports 0 or
     * less. A duration that is still 0 counts as 1. Example: duration 300 and position 120 give
     * 180.
     */
    private int remainingAutoExitSeconds() {
        int remainingTime = 0;
        if (mPlayerService != null
                && mPlayerService.isPlaying()) {
            Track track = null;
            PlaybackQueue playbackQueue = mPlayerService.getPlaylist();
            if (playbackQueue != null) {
                track = playbackQueue.getCurrentTrack();
            }

            int duration = 0;
            duration = mPlayerService.getDuration();
            if (duration <= 0) {
                duration = FormatUtils.parseDurationSeconds(track == null ? ""
                        : track.getDuration());
            }

            remainingTime = (duration == 0 ? 1 : duration) - mPlayerService.getPlaybackSeconds();
        }

        return remainingTime;
    }

    /**
     * Created at construction and wrapped in a new AutoExitObserver on each onResume.
     */
    private AutoExitManager.AutoExitCallback networkCallback = new AutoExitUpdateListener(this);

    @Override
    public void onPause() {
        // Unregisters the observer and clears the checker's listener, so neither reaches this
        // fragment's views while it is paused.
        AutoExitManager.removeListener(getActivity(), networkReceiver);
        if (updateChecker != null) {
            updateChecker.clearListener();
        }
        super.onPause();
    }

    /**
     * Shows the value and selects the row when auto exit is enabled or isWifi() is true. The text
     * is replaced only when isWifi() is true and the formatted remaining time is non-blank;
     * otherwise the previous text stays.
     */
    private void refreshAutoExitView() {
        boolean visible = false;
        if (AppSettings.isAutoExitEnabled()
                || mApplication.isWifi()) {
            visible = true;
        }

        if (autoExitValue != null) {
            autoExitValue.setVisibility(visible ? View.VISIBLE : View.GONE);
            autoExitLayout.setSelected(visible);
        }

        String autoExitStr = "";
        if (mApplication.isWifi()) {
            autoExitStr = FormatUtils.formatMinuteSecond(remainingAutoExitSeconds());
        }

        if (autoExitValue != null && !FormatUtils.isBlank(autoExitStr)) {
            autoExitValue.setText(autoExitStr);
        }
    }

    /**
     * Keeps the checked state and the on/off background in step. setChecked may fire
     * onCheckedChanged, which calls back here with the same state, so no further callback follows.
     */
    private static void setToggleState(ToggleButton target, boolean state) {
        target.setChecked(state);
        target.setBackgroundResource(state ? R.drawable.bg_toggle_check_on
                : R.drawable.bg_toggle_check_off);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.version_layout:
                // Switches the footer between the short and full version names; versionLabel stays
                // in its short form.
                this.showShortVersion = !this.showShortVersion;
                versionValue.setText(String.format(
                        getString(R.string.set_foot_version),
                        getVersionName(showShortVersion)));
                break;

            case R.id.feed_back: // 帮助与反馈
                FeedbackAgent agent = new FeedbackAgent(getActivity());
                agent.e();

                // 点击"帮助与反馈"界面小红点消失
                showRedDot = false;
                break;

            case R.id.clean_caches:
                EventTracker.logEvent(getActivity(),
                        "setting page", "cache", null);
                new CommonDialog.Builder(
                        getActivity())
                        .setTitle(getString(R.string.set_cache_dialog_title))
                        .setMessage(getString(R.string.set_cache_dialog_content))
                        .setPositiveButton(getString(R.string.public_confirm))
                        .setNegativeButton(getString(R.string.public_cancel))
                        .setOnConfirmListener(new CommonDialog.Builder.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // On confirm only the label is reset to the default cache-size
                                // string, posted through the handler so it runs on that handler's
                                // thread.
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        cacheTotal.setText(R.string.set_default_cache_size);
                                    }
                                });

                            }
                        }) // 确认清除缓存
                        .show();
                break;
            case R.id.remember_played_position:
                ArrayList<String> remmberData = new ArrayList<String>();
                // Logs the state being switched to ("off" when currently checked), then flips the
                // toggle; the resulting onCheckedChanged persists "do_not_save_position".
                remmberData.add(rememberPositionToggle.isChecked() ? "off" : "on");
                EventTracker.logEvent(getActivity(),
                        "setting page", "remember", remmberData);
                setToggleState(rememberPositionToggle,
                        rememberPositionToggle.isChecked() ? false : true);
                break;
            case R.id.save_data_layout:
                // Selected means protection is on. Turning it off asks for confirmation, then
                // checks the mobile toggle and stores allow=true; that setChecked writes nothing
                // itself because the button is not pressed. Turning protection on stores
                // allow=false at once, without a dialog.
                if (saveDataLayout.isSelected()) {
                    ArrayList<String> protectData = new ArrayList<String>();
                    protectData.add("off");
                    EventTracker.logEvent(getActivity(),
                            "setting page", "protect", protectData);
                    new CommonDialog.Builder(
                            getActivity())
                            .setTitle(getString(R.string.set_gprs_protect_title))
                            .setMessage(getString(R.string.setting_gprs_save_close_tip_string))
                            .setOnConfirmListener(new CommonDialog.Builder.OnConfirmListener() { // 保护中 给提示点击后
                                @Override
                                public void onConfirm() {
                                    mobileLimitToggle.setChecked(true);
                                    mobileLimitToggle
                                            .setBackgroundResource(R.drawable.bg_toggle_check_on);
                                    saveDataLayout.setSelected(false);
                                    AppSettings
                                            .getPrefs("user_setting")
                                            .putBoolean("allow_mobile_network_download_and_play",
                                                    true).commit();
                                }
                            }).show();
                } else {
                    ArrayList<String> protectData = new ArrayList<String>();
                    protectData.add("on");
                    EventTracker.logEvent(getActivity(),
                            "setting page", "protect", protectData);
                    AppSettings.getPrefs("user_setting")
                            .putBoolean("allow_mobile_network_download_and_play",
                                    false).commit();
                    saveDataLayout.setSelected(true);
                }
                break;
            case R.id.carRadio:
                MySettingActivity.start(SettingFragment.this.getActivity());
                break;
            case R.id.recommend_app:
                RecommendActivity.start(this.getActivity());
                break;
            case R.id.check_new_version:
                checkProgressBar.setVisibility(View.VISIBLE);

                // Installed before checkUpdate so the result reaches it. It passes the result to
                // updateListener, which sets newIcon and hides the spinner, and it stays installed
                // until onPause clears it and the next onResume restores updateListener.
                updateChecker.setListener(new UpdateChecker.UpdateListener() {

                    @Override
                    public void onUpdateChecked(boolean hasNewVersion) {
                        updateListener.onUpdateChecked(hasNewVersion);
                    }

                });

                updateChecker.checkUpdate(SettingFragment.this.getActivity(),
                        true);

                break;

            case R.id.wechat_show:
                // The account id is copied to the clipboard and a toast is shown before the
                // display screen opens.
                MiscUtil.copyToClipboard(getActivity().getApplicationContext(),
                        getString(R.string.lannorix_wechat_id));
                ToastUtil.showBottomToast(getActivity()
                                .getApplicationContext(),
                        getString(R.string.about_toast_weixin_content));
                WeiXinShowActivity.start(SettingFragment.this.getActivity());
                break;

            case R.id.about_us:
                AboutActivity.start2(SettingFragment.this.getActivity());
                break;

            case R.id.auto_exit_layout:
                // Opens the timing dialog and records the click in both statistics systems.
                autoExitManager.showTimingDialog(getActivity(), "setting page");
                EventTracker.logEvent(getActivity(), "setting page", "timing", null);
                StatisticsUtils.logEvent(getActivity(),
                        StatisticsUtils.StatEvent.SettingPage, "OpenAutoExitDialog");
                break;

            case R.id.float_window:
                setToggleState(floatWindowToggle,
                        !floatWindowToggle.isChecked());
                break;
            case R.id.wifi_auto_download:
                // The toggle's onCheckedChanged branch stores the inverted "do_not_wifi_auto_down"
                // flag.
                setToggleState(wifiAutoToggle, !wifiAutoToggle.isChecked());
                break;

            case R.id.sdcard_stats:
                EventTracker.logEvent(getActivity(), "setting page", "path", null);
                StoragePathOptActivity
                        .start(SettingFragment.this.getActivity());
                break;

            case R.id.bind_sns:
                BindingActivity.start(SettingFragment.this.getActivity());
                break;

            case R.id.mobile_limit:
                setToggleState(mobileLimitToggle,
                        !mobileLimitToggle.isChecked());
                break;
            default:
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d("SettingFragment", "SettingFragment onCheckedChanged isChecked="
                + isChecked);
        switch (buttonView.getId()) {
            // 自动退出
            case R.id.auto_exit_arrow:
                Log.d("SettingFragment", "auto exit arrow. isChecked = "
                        + isChecked);
                if (isChecked) {
                    // Only a user press opens the timing dialog; a programmatic setChecked(true)
                    // changes nothing here.
                    if (buttonView.isPressed()) {
                        StatisticsUtils.logEvent(getActivity(),
                                StatisticsUtils.StatEvent.SettingPage, "OpenAutoExitDialog");
                        autoExitManager.showTimingDialog(getActivity(),
                                "setting page");
                    }
                } else {
                    // Unchecking turns auto exit fully off. The setting, the application's delayed
                    // message and its isWifi flag are cleared, then the player service receives
                    // "action_set_auto_exit" with 0 seconds. refreshAutoExitView must run after
                    // setAutoExit(false) and setWifi(false) so it sees both off and hides the
                    // value.
                    AppSettings.setAutoExit(isChecked);
                    mApplication.cancelDelayedMessage();
                    mApplication
                            .setWifi(isChecked);
                    // 需要更新「自动退出」项的右则显示
                    refreshAutoExitView();
                    Intent intent = new Intent(getActivity(),
                            NewPlayerService.class);
                    intent.setAction("action_set_auto_exit");
                    intent.putExtra("autoexit_senconds", 0);
                    getActivity().startService(intent);
                }
                break;
            // 记住播放位置
            case R.id.remeber_arrow:
                Log.d("SettingFragment",
                        "onCheckedChanged mRememberPositionToggle isChecked="
                                + isChecked);
                StatisticsUtils.logEvent(getActivity(),
                        StatisticsUtils.StatEvent.SettingPage, isChecked ? "OpenRemeberPosition"
                        : "CloseRemeberPosition");
                setToggleState(rememberPositionToggle, isChecked);
                // Stored inverted: checked means remember, so "do_not_save_position" is written as
                // !isChecked; the log below reads it back after the commit.
                AppSettings.getDefaultPrefs()
                        .putBoolean("do_not_save_position",
                                !isChecked).commit();
                Log.d("SettingFragment",
                        "onCheckedChanged mRememberPositionToggle isChecked="
                                + AppSettings.getDefaultPrefs().getBoolean(
                                "do_not_save_position",
                                false));
                List<String> remmberEventKey = new ArrayList<String>();
                remmberEventKey.add(String.valueOf(isChecked));
                EventTracker.logEvent(getActivity(),
                        "setting page", "remember", remmberEventKey);
                break;

            // 仅在wifi下自动下载
            case R.id.wifi_auto_arrow:
                Log.d("SettingFragment",
                        "onCheckedChanged mWifiAutoToggle isChecked="
                                + isChecked);
                setToggleState(wifiAutoToggle, isChecked);
                AppSettings.getDefaultPrefs()
                        .putBoolean("do_not_wifi_auto_down", !isChecked)
                        .commit();
                break;
            // 是否允许使用流量下载和播放
            case R.id.mobile_limit_arrow:
                // isPressed separates user taps from the setChecked calls made in onResume and by
                // the save-data dialog, so only a tap writes the preference here.
                if (mobileLimitToggle.isPressed()) {
                    setToggleState(mobileLimitToggle, isChecked);
                    AppSettings
                            .getPrefs("user_setting")
                            .putBoolean("allow_mobile_network_download_and_play",
                                    isChecked).commit();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取版本名。
     *
     * @param short1 是否只要1.0.0形式的版本名
     */
    private String getVersionName(boolean short1) {
        // Stays null if the package lookup throws NameNotFoundException; a blank name, or any name
        // when short1 is false, is returned unchanged.
        String versionName = null;
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0).versionName;
            if (short1 && !FormatUtils.isBlank(versionName)) {
                String[] split = versionName.split("\\.");
                if (split.length > 2) {
                    versionName = split[0] + "." + split[1] + "." + split[2];
                } else if (split.length > 1) {
                    versionName = split[0] + "." + split[1] + ".0";
                } else if (split.length > 0) {
                    versionName = split[0] + ".0.0";
                } else {
                    versionName = "1.0.0";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return versionName;
    }
}
