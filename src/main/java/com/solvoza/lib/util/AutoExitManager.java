/*
 * Keeps the playback sleep-timer setting. It builds a static list of options (cancel, then minute
 * counts from one resource array, then track counts from another), shows them in an
 * OptionListDialog, and turns a pick into either a saved minute count or a
 * stop-after-current-track request. Either way it sends NewPlayerService an intent carrying a
 * seconds value and asks the registered AutoExitObserver instances to push the remaining time to
 * their callbacks. Observers also update from a broadcast (AutoExitReceiver2) and from player time
 * ticks (PlayerProgressListener). The static option list is only filled when getInstance first
 * builds the singleton, so getInstance must run before getOptionLabels or onTimingOptionSelected
 * rely on it.
 */
package com.solvoza.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.widget.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

public class AutoExitManager {
    static final String TAG = AutoExitManager.class.getSimpleName();

    private static AutoExitManager instance;
    /**
     * Shared through static access, and the order built in initOptions is the order of the dialog
     * rows, so a dialog index is an index into this list.
     */
    private static ArrayList<AutoExitOption> options = new ArrayList<AutoExitOption>();

    /**
     * addListener and removeListener keep each observer here at most once, so its receiver is
     * never registered twice.
     */
    private static ArrayList<AutoExitObserver> listeners = new ArrayList<AutoExitObserver>();

    private LannoRixApplication application;
    private AppSettings settings;

    private AutoExitManager() {
        this.application = LannoRixApplication.getInstance();
        this.settings = AppSettings.getInstance();
        initOptions();
    }

    private static void initOptions() {
        final Context context = LannoRixApplication.getInstance();

        // Clearing first means a rebuild never appends duplicate rows, and the cancel entry always
        // lands at index 0 with 0 minutes.
        options.clear();

        AutoExitOption choice = new AutoExitOption();
        choice.type = AutoExitType.CANCEL;
        choice.minutes = 0;
        choice.label = "取消定时关闭";
        options.add(choice);

        // 分钟类
        final int[] minutes = context.getResources().getIntArray(R.array.auto_exit_item_by_minute);
        // Each minute value becomes one MINUTE row labelled with that number, in resource order.
        if (minutes != null && minutes.length > 0) {
            for (int minute : minutes) {
                choice = new AutoExitOption();
                choice.type = AutoExitType.MINUTE;
                choice.minutes = minute;
                choice.label = minute + "分钟后";
                options.add(choice);
            }
        }

        // 节目类
        final int[] tracks = context.getResources().getIntArray(R.array.auto_exit_item_by_track);
        if (tracks != null && tracks.length > 0) {
            // TRACK rows set only a label, so their minutes field stays at the int default 0; a
            // count of 1 gets the current-track wording.
            for (int count : tracks) {
                choice = new AutoExitOption();
                choice.type = AutoExitType.TRACK;
                if (count == 1) {
                    choice.label = "当前节目播放结束后";
                } else {
                    choice.label = count + "个节目播放结束后";
                }
                options.add(choice);
            }
        }
    }

    /**
     * Built on the first call, which is also when the static option list gets filled.
     */
    public static AutoExitManager getInstance() {
        if (instance == null) {
            instance = new AutoExitManager();
        }
        return instance;
    }

    public final boolean isAutoExitEnabled() {
        // True when the saved auto-exit flag is set or the application's isWifi flag is set;
        // onTimingOptionSelected sets the latter for the stop-after-track mode.
        return AppSettings.isAutoExitEnabled() || this.application.isWifi();
    }

    /**
     * Registers the observer's receiver and player listener with context before tracking it; a
     * null or already-added observer is ignored.
     */
    public static void addListener(Context context, AutoExitObserver listener) {
        if ((listener == null) || listeners.contains(listener))
            return;
        listener.register(context);
        listeners.add(listener);
    }

    /**
     * Mirror of addListener: it unregisters with the given context and then drops the observer;
     * null or unknown observers are ignored.
     */
    public static void removeListener(Context context, AutoExitObserver listener) {
        if ((listener == null) || !listeners.contains(listener))
            return;
        listener.unregister(context);
        listeners.remove(listener);
    }


    public static String[] getOptionLabels() {
        // Labels line up index for index with options; a null entry would leave a null label in
        // its slot.
        String[] labels = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            AutoExitOption option = options.get(i);
            if (option != null) {
                labels[i] = option.label;
            }
        }

        return labels;
    }

    /**
     * Saves minutes under auto_exit_time_minutes, clears any pending exit and the isWifi flag, and
     * sends minutes*60 seconds to the player service; 0 minutes turns the saved flag off. For
     * example, 30 sends 1800 seconds and shows the success toast, while 0 sends 0 seconds and
     * shows no toast.
     */
    public final void setAutoExitMinutes(Context context, int minutes, String pageName) {
        AppSettings.getDefaultPrefs()
                .putInt("auto_exit_time_minutes", minutes)
                .commit();

        // 清理掉退出计划
        this.application.cancelDelayedMessage();
        // Resetting this flag ends any stop-after-track request, so getSelectedOptionIndex falls
        // back to the saved minutes.
        this.application.setWifi(false);

        AppSettings.setAutoExit(minutes != 0);
        startAutoExitService(context, minutes * 60, false, true);

        if (context != null) {
            // Logs the pick twice: as a settings-page event and as a timing event tagged with
            // pageName and the minute count.
            StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.SettingPage, "AutoExit_" + minutes + "_Min");

            List<String> params = new ArrayList<String>();
            params.add(String.valueOf(minutes));
            EventTracker.logEvent(context, pageName, "timing", params);
        }

        // Each observer recomputes and pushes the remaining time; see notifyRemaining for when it
        // actually reports.
        for (AutoExitObserver listener : listeners) {
            if (listener == null)
                continue;
            listener.notifyRemaining();
        }
    }

    /**
     * Shows one row per option with the current choice pre-checked; a pick goes through
     * TimingDialogListener to onTimingOptionSelected. Any exception from creating or showing the
     * dialog is swallowed, so the call never fails the caller.
     */
    public final void showTimingDialog(Context context, String pageName) {
        // This local label array shadows the static options list inside this method.
        final String[] options = getOptionLabels();
        final OptionListDialog.Builder builder = new OptionListDialog.Builder(context);
        builder.setTitle(context.getString(R.string.set_timing_dialog_title));
        builder.setItems(options, getSelectedOptionIndex(),
                new TimingDialogListener(this, context, pageName));
        try {
            builder.create().show();
        }
        catch (Exception e) {
            // Ignore
        }
    }

    public final void onTimingOptionSelected(Context context, int which, String pageName) {
        // The last row is taken as the stop-after-track choice, e.g. which 5 of 6 rows. It applies
        // only while the player reports PLAYING; otherwise a toast says nothing is playing and no
        // setting changes.
        if (which >= options.size() - 1) {

            NewPlayerService.PlayerBinder playerBinder = LannoRixApplication.getInstance().playerBinder;
            if (playerBinder != null && playerBinder.getPlayState() == PlayState.PLAYING) {
                //播放完停止
                if (context != null) {
                    StatisticsUtils.logEvent(context, StatisticsUtils.StatEvent.SettingPage, "AutoExit_TrackEnd");

                    List<String> params = new ArrayList<String>();
                    params.add("next");
                    EventTracker.logEvent(context, pageName, "timing", params);
                }

                // Marks stop-after-track mode through the isWifi flag, drops any pending delayed
                // exit, and sends 0 seconds with isWifi true so the success toast still shows. It
                // then turns the minute-based flag off.
                LannoRixApplication.getInstance().setWifi(true);
                this.application.cancelDelayedMessage();

                startAutoExitService(context, 0, true, true);
                AppSettings.setAutoExit(false);
            } else {
                ToastUtil.showBottomToast(context, context.getString(R.string.set_timing_no_track_playing));
            }
        } else {
            // 获取定时设置的时间
            int minute = -1;
            // Any other row resolves to its minutes, and a null row leaves -1; row 0, the cancel
            // row, gives 0, which setAutoExitMinutes treats as off.
            if (which != options.size() - 1) {
                AutoExitOption option = options.get(which);
                if (option != null)
                    minute = option.minutes;
            }
            setAutoExitMinutes(context, minute, pageName);
        }
    }

    /**
     * The isWifi argument only decides the toast; the intent carries just the action and the
     * seconds count under the autoexit_senconds key.
     */
    private static void startAutoExitService(Context context, int totalSecond, final Boolean isWifi, boolean showAlertToast) {
        if (showAlertToast && (totalSecond != 0 || isWifi)) {
            ToastUtil.showToast(context, context.getString(R.string.player_alarm_success));
        }

        Intent intent = new Intent(context, NewPlayerService.class);
        intent.setAction("action_set_auto_exit");
        intent.putExtra("autoexit_senconds", totalSecond);
        context.startService(intent);
    }

    /**
     * 重启定时器
     */
    public static void resumeAutoExit() {
        int minutes = getSavedMinutes();
        // Acts only when a positive minute count was saved, and then sends 0 seconds without a
        // toast.
        if (minutes > 0) {
            startAutoExitService(LannoRixApplication.getInstance(), 0, false, false);
        }
    }

    /**
     * Index to pre-check in the dialog: the last row in stop-after-track mode, otherwise the first
     * row whose minutes equal the saved value, otherwise -1. If the minute array held 15 and 30
     * and 30 were saved, the rows would be cancel, 15, 30, and this returns 2.
     */
    public final int getSelectedOptionIndex() {
        if (application.isWifi())
            return options.size() - 1;

        int minutes = getSavedMinutes();
        for (AutoExitOption option : options) {
            if (option == null) {
                continue;
            }
            if (option.minutes == minutes) {
                return options.indexOf(option);
            }
        }
        return -1;
    }

    /**
     * Reads the same preference key that setAutoExitMinutes writes.
     */
    private static int getSavedMinutes() {
        return AppSettings.getDefaultPrefs()
                .getInt("auto_exit_time_minutes");
    }

    /**
     * Int codes for AutoExitOption.type, marking the CANCEL, MINUTE and TRACK rows built in
     * initOptions.
     */
    public static final class AutoExitType {
        // 取消
        public static final int CANCEL = 1;
        // 分钟后
        public static final int MINUTE = 2;
        // 声音结束后
        public static final int TRACK = 3;

        private static final int[] ALL_TYPES = {CANCEL, MINUTE, TRACK};
    }

    /**
     * One dialog row: label is the text shown, and minutes drives the saved setting and the index
     * lookup. The fields are private but readable from the enclosing class.
     */
    public static final class AutoExitOption {
        /**
         * @see com.solvoza.lib.util.AutoExitManager.AutoExitType
         */
        private int type;
        private int minutes;
        private String label;
    }

    /**
     * Bridges timer updates from two sources to one AutoExitCallback: the update-time broadcast
     * handled by AutoExitReceiver2, and player time ticks through PlayerProgressListener calling
     * notifyRemaining.
     */
    public static final class AutoExitObserver {
        AutoExitCallback callback;
        private BroadcastReceiver receiver = new AutoExitReceiver2(this);
        private EmptyPlayerListener playerListener = new PlayerProgressListener(this);

        IntentFilter filter = new IntentFilter("com.solvoza.jiangtan.BROADCAST_UPDATE_TIME");

        private LannoRixApplication application = LannoRixApplication.getInstance();
        private AppSettings settings = AppSettings.getInstance();
        /**
         * The player binder is read once, when the observer is built; if it is null then, register
         * adds no player listener and notifyRemaining reports 0.
         */
        NewPlayerService.PlayerBinder playerService = LannoRixApplication.getInstance().playerBinder;


        public AutoExitObserver(AutoExitCallback callback) {
            this.callback = callback;
        }

        /**
         * Reports only in stop-after-track mode (the isWifi flag). While playing, it computes the
         * seconds left in the current track, e.g. a 300 s track at 120 s gives 180; otherwise it
         * reports 0.
         */
        final void notifyRemaining() {
            boolean enableAlarm = AppSettings.isAutoExitEnabled() || this.application.isWifi();
            int remaining = 0;
            if (!this.application.isWifi()) {
                return;
            }

            if ((playerService != null) && (playerService.getPlayState() == PlayState.PLAYING)) {
                Track track = playerService.getCurrentTrack();
                int duration = (int) (playerService.getDuration() / 1000);
                // A player duration of 0 or less falls back to parsing the track's own duration
                // string; a null track parses the empty string.
                if (duration <= 0) {
                    duration = FormatUtils.parseDurationSeconds(track == null ? ""
                            : track.getDuration());
                }
                int currentPosition = (int) (playerService.getPosition() / 1000);
                // An unknown duration counts as 1 second, so the result becomes 1 minus the
                // position.
                remaining = (duration == 0 ? 1 : duration) - currentPosition;
            }
            if (callback != null) {
                this.callback.onUpdate(enableAlarm, remaining);
            }
        }

        /**
         * The receiver listens for the update-time action in filter; unregister undoes both steps
         * in reverse order.
         */
        public final void register(Context context) {
            context.registerReceiver(receiver, filter);
            if (this.playerService != null) {
                this.playerService.addPlayerListener(playerListener);
            }
        }

        public final void unregister(Context context) {
            if (this.playerService != null) {
                this.playerService.removePlayerListener(playerListener);
            }
            context.unregisterReceiver(receiver);
        }
    }

    public interface AutoExitCallback {
        public void onUpdate(boolean alarm, int remain);
    }
}
