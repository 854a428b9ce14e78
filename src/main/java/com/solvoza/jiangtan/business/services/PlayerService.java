/*
 * Runs the shared PlayerEngine as an Android service and keeps an ongoing notification whose
 * play/pause, next and close buttons send intents back to this service. onStartCommand stores any
 * album and track extras as a pending request (playTrack/playAlbum) and dispatches on the intent
 * action. Some actions toggle or step the engine directly. Others go through playNewTrack, which
 * loads downloaded tracks (GetLocalAlbum), wraps a single track in an album, or fetches from the
 * API, and most of these routes end in playAlbum handing a PlaybackQueue to the engine. The
 * pending request is cleared once consumed, while lastTrack/lastAlbum, extraTrack, sequenceMode
 * and the static page counters carry state between calls. A background thread writes listen
 * history each time it is woken.
 */
package com.solvoza.jiangtan.business.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.PlayLiveActivity;
import com.solvoza.jiangtan.activity.PlayerActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.receivers.AutoExitReceiver;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.activity.ActivityStack;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.player.PlayerEngineImpl;
import com.solvoza.lib.player.PlayerListener;
import com.solvoza.lib.util.TrackFiles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * 音乐播放服务，托管播放器并维护通知栏。
 */
public class PlayerService extends Service {

    /**
     * Layout of the ongoing notification; onCreate binds its buttons and updateNotification
     * rewrites its texts and play/pause icon before reposting it.
     */
    RemoteViews notificationViews;
    int reserved;
    /**
     * Built once in onCreate; only its contentIntent is replaced later, by updateContentIntent.
     */
    private NotificationManager notificationManager;
    private Notification notification;

    // 播放器实例
    PlayerEngine player;
    /**
     * The lock is created in onCreate with reference counting turned off, so a single release
     * undoes any number of acquires.
     */
    WifiManager wifiManager;
    WifiManager.WifiLock wifiLock;

    /**
     * Listener taken from the application in onCreate; playDelayedTrack reports the delayed track
     * to it.
     */
    PlayerListener trackPlayer;

    private static String tokenKey = "YOUR_TOKEN_KEY";
    TelephonyManager telephonyManager;

    // 当前播放的内容
    public Track currentTrack;
    /**
     * Set by playAlbum and GetLocalAlbum; loadAdjacentPage uses its id to fetch the neighbouring
     * page and its stored sort order.
     */
    Album currentAlbum;// 当前播放的专辑

    public int playMode;
    boolean playbackStarted;

    public boolean playingFromNotification;

    /**
     * Pending request from the latest start intent; playAlbum and GetLocalAlbum reset it to null
     * once it has been used.
     */
    Track playTrack;
    /**
     * Copies of the last requested track and album that outlive the pending fields, used to
     * restart from the notification when the queue is empty and reported by resetPlayback.
     */
    Track lastTrack;
    /**
     * Track selected inside the current queue; playNewTrack compares each new request with it to
     * decide between resuming and reloading, and every re-sort reselects it.
     */
    Track extraTrack;
    Album playAlbum;
    Album lastAlbum;

    /**
     * 1-based page counters shared by all instances; playAlbum copies them from the loaded album,
     * loadAdjacentPage steps currentPage and loadPage sends it to the API.
     */
    static public int totalPages;
    static public int currentPage;

    Track delayedTrack;
    Album delayedAlbum;
    /**
     * Static flag changed through the synchronized setter; playDelayedTrack sets it and the
     * auto-exit action clears it.
     */
    static boolean delayedPlay = false;

    public static boolean playPending = false;

    // 播放来源, 用于下载统计
    public static int playSource;

    /**
     * Focus is requested in onCreate and abandoned in onDestroy with the same listener object.
     */
    private AudioManager audioManager;

    // 播放队列
    PlaybackQueue playlist;
    /**
     * 顺序、倒序标记位 0 是默认顺序 1 倒序
     */
    int sequenceMode = 0;
    /**
     * Sort flag stored for the requested album; playNewTrack reads it, and indexChanged records
     * whether it differed from sequenceMode before sequenceMode was overwritten.
     */
    private int historyIndex;
    /**
     * 切换标志位，用来判断是否切换顺序
     */
    private boolean indexChanged;

    /**
     * 定时停止播放的监听器
     */
    private AutoExitReceiver autoExitReceiver = new AutoExitReceiver();

    /**
     * 自动退出的剩余秒数
     */
    public int autoExitSeconds;

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so the auto-exit action nulls both
     * and lets initTimers build fresh ones.
     */
    private Timer autoExitTimer;
    private TimerTask autoExitTask;

    int retryCount = 0;

    /**
     * Created lazily by initTimers next to the auto-exit pair.
     */
    private Timer progressTimer;
    private TimerTask progressTask;
    private boolean serviceStopped = false;
    boolean restoring = false;
    /**
     * Set by the reverse-order action so that the next playAlbum installs its queue without
     * starting playback; playAlbum resets it after one use.
     */
    private boolean suppressAutoPlay = false;
    /**
     * Set by loadAdjacentPage and consumed by playAlbum, which puts the new page at its last track
     * for TOP or its first for BOTTOM and then clears it.
     */
    PlayerListener.Edge seekDirection = null; // 翻页到头或到尾的方向

    /**
     * Started in onCreate and stopped in onDestroy; each wakeUp leads to one history save.
     */
    HistoryWriterThread historyThread;
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener
            = new AudioFocusHandler(this);

    /**
     * Holds the queue's track list; the casts that fill it require getTrackList to return an
     * ArrayList.
     */
    private ArrayList<Track> trackList = new ArrayList<>();

    /**
     * Read from extra_album_type on every non-null start intent and reset to 0 when the extra is
     * absent; it picks the loading branch in playNewTrack, and types 4 to 7 also skip
     * playDelayedTrack's callback.
     */
    int albumType = 0;
    int delayedAlbumType;

    private boolean pausedByFocus = false;
    private boolean stoppedByUser = false;

    /**
     * Installed on the engine in onCreate; the service also calls onNoPlaylist after rebuilding a
     * queue and onAlbumSwitch on reset.
     */
    PlayerListener playerListener = new PlayerServiceListener(this);

    private Handler handler;

    /**
     * Runs on the history thread: reads the engine queue's current track, gives it the album cover
     * when it has no image, and for types other than 4 to 7 stamps the type, user id, current time
     * and seconds before storing it. Nothing is saved when the engine or its current track is
     * null.
     */
    static void saveListenHistory(PlayerService service, long historySeconds) {
        Album album = null;
        if (service.player != null) {
            PlaybackQueue queue = service.player.getPlaylist();
            int albumType = 0;
    int delayedAlbumType;
            Track track;
            if (queue != null && queue.getCurrentTrack() != null) {
                track = queue.getCurrentTrack();
                album = queue.getAlbum();
                albumType = queue.getPlayMode();
            } else {
                track = null;
            }
            if (track != null) {
                // Only a null or empty image URL is replaced, so a track's own image is kept.
                if (album != null && (track.getImageUrl() == null || track.getImageUrl().equals(""))) {
                    track.setImageUrl(album.getImageUrl());
                }
                // 类型 4~7 不记录收听历史
                if (albumType != 5 && albumType != 6 && albumType != 7 && albumType != 4) {
                    track.setAlbumType(albumType);
                    track.setUserId(LannoRixApplication.getInstance().getUserProfile().getUid());
                    track.setListenTime(System.currentTimeMillis());
                    track.setHistorySeconds(historySeconds);
                    PlayHistoryStore.getInstance().saveTrackHistory(track);
                }
            }
        }
    }

    /**
     * Steps currentPage toward the given edge and refetches that page in the album's stored order;
     * the direction is kept for playAlbum to position the new queue.
     */
    static void loadAdjacentPage(PlayerService service, PlayerListener.Edge edge) {
        service.seekDirection = edge;
        if (edge.equals(PlayerListener.Edge.BOTTOM)) {
            // With no page count, the modulo below would divide by zero, so nothing is loaded.
            if (totalPages == 0) {
                return;
            }
            // Wraps forward: with 3 pages, page 2 gives 3 % 3 = 0, which maps to 3, and page 3
            // gives 4 % 3 = 1.
            currentPage = (currentPage + 1) % totalPages == 0 ? totalPages : (currentPage + 1) % totalPages;
        } else {
            // Moves back but never below 1: page 1 stays 1 and page 3 becomes 2.
            currentPage = currentPage - 1 == 0 ? 1 : currentPage - 1;
        }
        if (service.currentAlbum != null) {
            // The order is re-read so that the fetched page matches what the user last chose for
            // this album.
            service.sequenceMode = PlayHistoryStore.getInstance().getAlbumSort(service.currentAlbum.getId());
            service.loadPage(service.currentAlbum.getId());
        }
    }

    /**
     * Asks the API client for pre-audio ad info for this device id; AdLoadCallback receives the
     * result.
     */
    static void requestDeviceData(PlayerService service) {
        ApiConfigImpl.getClient()
                .fetchAdInfo(service.getApplicationContext(), AdInfo.Position.PLAYER_PRE_AUDIO,
                        DeviceInfo.getDeviceId(service.getApplicationContext()),
                        new AdLoadCallback(service));
    }

    /**
     * Stops the engine, detaches its queue and clears the pending and selected state, but keeps
     * lastTrack/lastAlbum and passes them to onAlbumSwitch.
     */
    static void resetPlayback(PlayerService service) {
        if (service.player != null) {
            service.player.stop();
            service.player.setPlaylist((PlaybackQueue) null);
        }
        service.playTrack = null;
        service.playAlbum = null;
        service.extraTrack = null;
        service.playlist = null;
        if (service.playerListener != null) {
            service.playerListener.onAlbumSwitch(service.lastTrack, service.lastAlbum);
        }
    }

    /**
     * 设置是否需要实现延时播放
     *
     * @param delay 设置是否延时播放
     */
    public static synchronized void setDelayedPlay(boolean delay) {
        delayedPlay = delay;
    }

    public static boolean isDelayedPlay() {
        return delayedPlay;
    }

    /**
     * Reports delayedTrack to trackPlayer only for album types outside 4 to 7, and marks delayed
     * play in every case.
     */
    public final void playDelayedTrack() {
        AppLogger.logAll("playDelayedTrack");
        if (albumType != 7 && albumType != 5 && albumType != 4 && albumType != 6 && trackPlayer != null) {
            trackPlayer.onTrackSwitch(null, delayedTrack);
        }
        setDelayedPlay(true);
    }

    /**
     * Returns null, so the service cannot be bound; callers control it only through start intents
     * such as those sent by startAction.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Wires the engine singleton to the listener and the application, requests audio focus, builds
     * the notification with its button intents, prepares the Wi-Fi lock and starts the history
     * thread. The notification is not shown here; it is first posted by updateNotification.
     */
    @Override
    public void onCreate() {
        Log.d("PlayerService", "PLAY_SERVICE  Player Service onCreate");

        // 调用友盟初始化回调接口
        com.umeng.a.b_2.b(this);
        initTimers();
        handler = new Handler();

        // The engine is a singleton, and onStartCommand fetches it again on every start.
        player = PlayerEngineImpl.getInstance();
        player.setContext(getApplication());
        player.setListener(playerListener);
        Log.d("PlayerService","new PlayerEngineImpl  at playerService onCreate method... mPlayerEngine= "+player);

        LannoRixApplication.getInstance().setPlayerDelegate(player);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager
                        .AUDIOFOCUS_GAIN);

        // 初始化通知栏数据
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationViews = new RemoteViews(getPackageName(), R.layout
                .notification_small_mini_player);
        notificationViews.setTextViewText(R.id.track_title, "");
        notificationViews.setTextViewText(R.id.album_title, "");

        // The play/pause and next buttons are shown only on API level 11 and higher.
        int location = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            location = View.VISIBLE;
        } else {
            location = View.GONE;
        }
        notificationViews.setViewVisibility(R.id.play_pause_btn, location);
        notificationViews.setViewVisibility(R.id.next_btn, location);

        //播放事件
        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.Notification, "PlayOrPause");
        {
            // Each button intent targets this service and carries actionFrom=playNotification,
            // which onStartCommand checks to ignore these buttons while the queue is in mode 7.
            Intent it = new Intent(this, PlayerService.class);
            it.setAction("action_play_or_pause");
            it.putExtra("actionFrom", "playNotification");
            // All three PendingIntents use request code 0, but their actions differ, so Android
            // keeps them as separate intents and none replaces another.
            notificationViews.setOnClickPendingIntent(R.id.play_pause_btn, PendingIntent
                    .getService(this, 0, it, 0));
        }
        //下一曲事件
        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.Notification, "NextTrack");
        {
            Intent it = new Intent(this, PlayerService.class);
            it.setAction("com.solvoza.fm_NEXT");
            it.putExtra("actionFrom", "playNotification");
            notificationViews.setOnClickPendingIntent(R.id.next_btn, PendingIntent
                    .getService(this, 0, it, 0));
        }
        //关闭app事件
        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.Notification, "CloseApp");
        Intent it = new Intent(this, PlayerService.class);
        it.setAction("action_close");
        it.putExtra("actionFrom", "playNotification");
        notificationViews.setOnClickPendingIntent(R.id.close_app, PendingIntent.getService(this,
                0, it,
                0));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setContentTitle("")
                .setContentText("")
                .setSmallIcon(R.drawable.ic_launcher);
        notification = builder.build();

        // The custom view replaces the builder's layout, and FLAG_ONGOING_EVENT stops the user
        // from dismissing the notification while it is shown.
        notification.contentView = notificationViews;
        updateContentIntent();
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock("PlayerService");
        wifiLock.setReferenceCounted(false);

        trackPlayer = LannoRixApplication.getInstance().getPlayerListener();

        historyThread = new HistoryWriterThread();
        historyThread.start();
    }

    /**
     * 被唤醒时把当前播放位置写入收听历史。
     */
    final class HistoryWriterThread extends Thread {

        /**
         * Cleared only by shutdown; the loop checks it after each save, so the wake sent by
         * shutdown still produces one last save before the thread ends.
         */
        private boolean running = true;

        /**
         * Seconds value passed to saveListenHistory; set it with setPosition before calling
         * wakeUp.
         */
        private long position;

        @Override
        public final void run() {

            super.run();

            // The thread holds its own monitor for the whole loop and gives it up only inside
            // wait(), so a synchronized wakeUp blocks until the previous save has finished and the
            // thread is waiting again.
            synchronized (this) {
                while (running) {

                    try {
                        wait();
                        saveListenHistory(PlayerService.this, position);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        /**
         * Each notify releases a single save.
         */
        public final synchronized void wakeUp() {
            notify();
        }

        public final void setPosition(long position) {
            this.position = position;
        }

        /**
         * Clears the flag first, then wakes the thread so it can leave the loop.
         */
        public final void shutdown() {
            running = false;
            wakeUp();
        }
    }

    /**
     * Creates only the timers and tasks that are null, so calling it again keeps existing
     * instances; Timer(true) makes daemon threads that do not keep the process alive.
     */
    private void initTimers() {
        if (autoExitTimer == null) {
            autoExitTimer = new Timer(true);
        }
        if (autoExitTask == null) {
            autoExitTask = new AutoExitCountdownTask(this);
        }

        if (progressTimer == null) {
            progressTimer = new Timer(true);
        }
        if (progressTask == null) {
            progressTask = new SleepTimerTask(this);
        }
    }

    /**
     * Handles every start request: loads the album and track extras, then dispatches on the
     * action. A restart with a null intent passes through all null checks and only fetches the
     * engine again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean isStreaming = false;
        if (playlist != null) {
            isStreaming = playlist.getPlayMode() == 7;
        }
        // While the queue is in play mode 7, play/pause and next pressed in the notification are
        // ignored; the same actions sent from elsewhere still run.
        if (isStreaming && intent != null
                && TextUtils.equals("playNotification", intent.getStringExtra("actionFrom"))
                && (TextUtils.equals("action_play_or_pause", intent.getAction()) || TextUtils.equals
                ("com.solvoza.fm_NEXT", intent.getAction()))) {
            return START_STICKY;
        }
        player = PlayerEngineImpl.getInstance();

        // A track given without an album gets a new Album built from the track's album title and
        // id, so later code can always rely on an album id.
        if (intent != null) {
            Serializable s = intent.getSerializableExtra("extra_play_album");
            if (s != null && s instanceof Album) {
                playAlbum = (Album) s;
                lastAlbum = playAlbum;
            }
            s = intent.getSerializableExtra("extra_play_track");
            if (s != null && s instanceof Track) {
                playTrack = (Track) s;
                lastTrack = playTrack;
            }
            if (playAlbum == null && playTrack != null) {
                playAlbum = new Album();
                playAlbum.setTitle(playTrack.getAlbumTitle());
                playAlbum.setId(playTrack.getAlbumId());
                lastAlbum = playAlbum;
            }
            albumType = intent.getIntExtra("extra_album_type", 0);
        }
        Log.d("PlayerService", "Player Service onStartCommand - intent=" + intent
                + "    flags===" + flags
                + "   startId ==" + startId);
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                Log.d("PlayerService", "Player Service onStart - " + action);
                // stopSelfResult stops the service only if startId is the most recent start id.
                if (action.equals("action_stop")) {
                    stopSelfResult(startId);
                } else if ("action_set_auto_exit".equals(action)) {

                    if (intent != null) {
                        // A value of 0 cancels the timer; any other value schedules the countdown
                        // task to start at once and repeat every 1000 ms.
                        autoExitSeconds = intent.getIntExtra("autoexit_senconds", 0);
                        if (autoExitSeconds == 0) {
                            // 手动设置时为0值，取消定时。
                            getApplicationContext();
                            AutoExitReceiver.applyExitTimer(0);

                            if (autoExitTimer != null) {
                                autoExitTimer.cancel();
                            }
                        } else {
                            getApplicationContext();
                            AutoExitReceiver.applyExitTimer(autoExitSeconds);
                            if (autoExitTimer != null) {
                                autoExitTimer.cancel();
                            }

                            // Both objects are dropped because a cancelled Timer or TimerTask
                            // cannot be scheduled again; initTimers then makes new ones.
                            autoExitTask.cancel();
                            autoExitTimer = null;
                            autoExitTask = null;

                            initTimers();
                            autoExitTimer.schedule(autoExitTask, 0, 1000);
                        }
                    }
                    // Runs for both the set and cancel paths: it resets the ad counters, clears
                    // the application's current album and tracks, and turns off delayed play.
                    AdInfo.setAdAudioPlayTimes(0);
                    //重置图片广告播放间隔
                    AdInfo.setAdImageInterval(1);
                    //音频广告播放间隔
                    AdInfo.setAudioAdPlayInterval(Integer.MAX_VALUE);
                    LannoRixApplication.getInstance().setCurrentAlbum((Album) null);
                    LannoRixApplication.getInstance().setCurrentTrack((Track) null);
                    LannoRixApplication.getInstance().setPlayingTrack((Track) null);
                    setDelayedPlay(false);
                } else if (action.equals("action_reverse_sequence")) {
                    int type = intent.getIntExtra("action_reverse_sequence_play_net_type", 1);
                    // Flips the order flag, for example 0 becomes 1 and 1 becomes 0.
                    sequenceMode = (sequenceMode == 1) ? 0 : 1;
                    if (player != null && player.getPlaylist() != null) {
                        // The queue is re-sorted in place with extraTrack kept selected and the
                        // flag saved per album; suppressAutoPlay stops the reload below from
                        // starting playback.
                        suppressAutoPlay = true;
                        playlist = player.getPlaylist();
                        Album album = sortTrackList(player.getPlaylist().getAlbum());
                        playlist.setStartIndex(sequenceMode);
                        playlist.setAlbum(album);
                        playlist.setTracks(album.getTrackList());
                        playlist.selectTrack(this.extraTrack);
                        PlayHistoryStore.getInstance().setAlbumSort(album.getId(),
                                sequenceMode);
                        if (playerListener != null) {
                            playerListener.onNoPlaylist();
                        }

                        // When the extra is 0 (default 1), the album page around the selected
                        // track is also fetched again in the new order.
                        if (type == 0 && currentAlbum != null && extraTrack != null) {
                            loadAlbumTrack(currentAlbum.getId(), extraTrack.getId());
                        }
                    }
                } else if (action.equals("action_upload_offline_listen_logs")) {
                    new Thread(new CacheInitTask(this)).start();
                } else if (action.equals("action_play_new_track")) {
                    playNewTrack();
                } else if (action.equals("action_play")) {
                    player.play();
                } else if (action.equals("action_pause")) {
                    player.pause();
                } else if (action.equals("com.solvoza.fm_LAUNCH_PLAY_H_OR_TOGGLE")) {

                    // Plays when the engine is neither playing nor preparing and the queue has
                    // tracks, otherwise pauses. For play modes other than 1, network type 2 or 3
                    // allows playback only when mobile play is enabled.
                    if (!player.isPlaying() && !player.isPreparing()) {
                        PlaybackQueue queue = player.getPlaylist();
                        if (queue != null && queue.getSize() > 0) {
                            LannoRixApplication app = LannoRixApplication.getInstance();
                            boolean canPlay = true;
                            int playType = 1;
                            // Without a player controller, playType stays 1 and the network check
                            // is skipped.
                            if (app.getPlayerController() != null && queue != null) {
                                playType = queue.getPlayMode();
                            }
                            if (playType != 1) {
                                if (app.getNetworkType() == 3
                                        || app.getNetworkType() == 2) {
                                    canPlay = LannoRixApplication.isMobilePlayEnabled();
                                }
                            }
                            if (canPlay) {
                                player.play();
                                notificationViews.setImageViewBitmap(R.id.play_pause_btn,
                                        BitmapFactory.decodeResource(getResources(),
                                                R.drawable.sel_btn_float_pause));
                            }
                        } else {
                            // With an empty queue nothing is started by this action.
                            Track lastTrack = PlayHistoryStore.getInstance().getLastPlayedTrack();
                            if (lastTrack != null && lastTrack.getId() > 0
                                    && !NetworkChecker.isNetworkAvailable(this)) {
                                TrackFiles.hasLocalFile(lastTrack);
                            }
                        }

                    } else {
                        player.pause();
                        notificationViews.setImageViewBitmap(R.id.play_pause_btn,
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.sel_btn_float_play));
                    }
                } else if ("action_play_or_pause".equals(action)) {

                    // Checks the service's own playlist field, not the engine's queue; when it is
                    // empty, the last requested album and track are replayed through playNewTrack.
                    if (playlist == null || playlist.isEmpty()) {
                        playAlbum = lastAlbum;
                        playTrack = lastTrack;
                        playNewTrack();
                    } else if (!player.isPlaying() && !player.isPreparing()) {
                        player.play();
                        notificationViews.setImageViewBitmap(R.id.play_pause_btn,
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.sel_btn_float_pause));
                    } else {
                        player.pause();
                        notificationViews.setImageViewBitmap(R.id.play_pause_btn,
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.sel_btn_float_play));
                    }
                    // Reposts the notification so its icon and texts match the new state.
                    updateNotification(null);

                } else if ("com.solvoza.fm_NEXT".equals(action)) {
                    player.playNext();
                } else if ("action_prev".equals(action)) {
                    player.playPrevious();
                } else if (action.equals("action_close")) {
                    ActivityStack.getInstance();
                    //destroy所有activity
                    ActivityStack.exitApp(PlayerService.this);
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, which can
        // deliver a null intent.
        return START_STICKY;
    }

    /**
     * The delegate is unregistered before the engine is stopped and the field is nulled. The exit
     * flag is committed synchronously and mobile playback is turned off again.
     */
    @Override
    public void onDestroy() {

        Log.d("PlayerService", "PLAY_SERVICE Player Service onDestroy");
        LannoRixApplication.getInstance().setPlayerDelegate((PlayerEngine) null);
        player.stop();
        player = null;

        audioManager.abandonAudioFocus(audioFocusListener);

        historyThread.shutdown();

        com.umeng.a.b_2.a(this);

        AppSettings.getInstance();
        AppSettings.getDefaultPrefs().putBoolean("has_exited_by_user", true).commit();
        LannoRixApplication.setMobilePlayEnabled(false);

        super.onDestroy();
    }

    /**
     * 根据传入的专辑和音轨开始播放
     */
    private void playNewTrack() {
        // Ids come from the pending album and track, or else from the current queue's album and
        // first track; both stay 0 when neither exists.
        if (player != null) {
            playlist = player.getPlaylist();
        }

        int albumId = 0;
        int trackId = 0;
        if (playAlbum != null && playTrack != null) {
            albumId = playAlbum.getId();
            trackId = playTrack.getId();
        } else if (playlist != null && playlist.getAlbum() != null && playlist.getTracks()
                .size() > 0) {
            albumId = playlist.getAlbum().getId();
            trackId = playlist.getTracks().get(0).getId();
        }
        // The stored order overrides sequenceMode; for example a stored 1 with sequenceMode 0 sets
        // indexChanged true and sequenceMode to 1.
        historyIndex = PlayHistoryStore.getInstance().getAlbumSort(albumId);
        indexChanged = historyIndex != sequenceMode;
        sequenceMode = historyIndex;
        if (this.playTrack != null) {
            AppLogger.logAll(String.valueOf(playTrack.equals(extraTrack)),
                    String.valueOf(playTrack.getAlbumType() != 4),
                    String.valueOf(player == null), String.valueOf(player.isPlaying()));
            // Requesting the selected track again resumes it instead of reloading, unless it is
            // type 4 and the engine is idle. The queue is re-sorted only when its order differs,
            // and playback starts from the restored position only if the engine is idle.
            if (playTrack.equals(extraTrack)
                    && (!(playTrack.getAlbumType() == 4) || player
                    == null || player
                    .isPlaying())) {
                if (playlist != null) {
                    if (sequenceMode != playlist.getStartIndex()) {
                        Album album = sortTrackList(playlist.getAlbum());
                        playlist.setStartIndex(sequenceMode);
                        playlist.setAlbum(album);
                        playlist.setTracks(album.getTrackList());
                        playlist.selectTrack(this.extraTrack);
                    }
                    if (!player.isPlaying()) {
                        restoreTrackProgress(playTrack);
                        player.play();
                    }
                    playTrack = null;
                    playAlbum = null;
                }

            } else {
                // A new request loads by type: 1 and 3 from downloads, 4, 5 and 7 by wrapping the
                // single track in an album unless one was given, and anything else from the API.
                switch (albumType) {
                    case 1:
                    case 3:

                        // The local album is loaded by a newly created cached thread pool.
                        new GetLocalAlbum().executeOnExecutor(
                                Executors.newCachedThreadPool(),
                                new Integer[]{
                                        albumId
                                });

                        break;
                    case 4: {
                        Log.d("multiString", albumType + "");
                        Album album = playAlbum != null ? playAlbum : new Album();
                        if (playAlbum == null) {
                            List<Track> list = new ArrayList<Track>();
                            list.add(playTrack);
                            album.setTrackList(list);
                            album.setAlbumType(4);
                        }
                        playAlbum(album);
                    }
                    break;
                    case 5: {
                        Album album = playAlbum != null ? playAlbum : new Album();
                        if (playAlbum == null) {
                            List<Track> list = new ArrayList<Track>();
                            list.add(playTrack);
                            album.setTrackList(list);
                            album.setAlbumType(5);
                        }
                        playAlbum(album);
                    }
                    break;
                    case 7: {
                        Album album = playAlbum != null ? playAlbum : new Album();
                        if (playAlbum == null) {
                            List<Track> list = new ArrayList<Track>();
                            list.add(playTrack);
                            album.setTrackList(list);
                            album.setAlbumType(7);
                        }
                        playAlbum(album);
                    }
                    break;
                    default:

                        loadAlbumTrack(albumId, trackId);

                        break;
                }
            }
        } else if (indexChanged) {
            // Without a pending track, a changed order only re-sorts the existing queue and keeps
            // extraTrack selected.
            if (playlist != null) {
                Album album = sortTrackList(playlist.getAlbum());
                playlist.setStartIndex(sequenceMode);
                playlist.setAlbum(album);
                playlist.setTracks(album.getTrackList());
                playlist.selectTrack(this.extraTrack);
            }

        }

    }

    /**
     * Sorts the album's own track list in place with TrackOrderComparator and returns the same
     * album; a null album gives null, and a null list is left unchanged.
     */
    private Album sortTrackList(Album album) {

        if (album == null) {
            return null;
        }
        List<Track> tracks = album.getTrackList();
        if (tracks != null) {
            Collections.sort(tracks, new TrackOrderComparator(this));
            album.setTrackList(tracks);
        }

        return album;
    }

    /**
     * 更新通知栏
     */
    void updateNotification(Track track) {
        if (player != null) {
            if (!player.isPlaying() && !player.isPreparing()) {
                Log.d("PlayerService", "设置通知栏为播放按钮 playing" + player.isPlaying() + " prepare:" + player.isPreparing());
                notificationViews
                        .setImageViewResource(R.id.play_pause_btn, R.drawable.ic_float_play_normal);
            } else {
                Log.d("PlayerService", "设置通知栏为停止按钮 playing" + player.isPlaying() + " prepare:" + player.isPreparing());
                notificationViews
                        .setImageViewResource(R.id.play_pause_btn, R.drawable
                                .ic_float_pause_normal);
            }

            String title = "";

            Track playing = track;
            PlaybackQueue queue = player.getPlaylist();
            Album album = null;
            if (queue != null) {
                if (playing == null) {
                    playing = queue.getCurrentTrack();
                }
                album = queue.getAlbum();
            }
            if (playing != null) {
                title = playing.getTitle();
            }
            String artist = "";
            String url = null;
            if (album != null) {
                artist = album.getTitle();
                url = album.getImageUrl();
            }
            updateContentIntent();

            artist = artist == null ? "" : artist;
            title = title == null ? "" : title;
            notificationViews.setTextViewText(R.id.album_title, artist);
            notificationViews.setTextViewText(R.id.track_title, title);
            ImageLoader.displayImage(url, new AlbumImageLoadListener(this, url, new ImageSize(0, 0), ViewScaleType.CROP),
                    ImageOptions
                            .getThumbOptions());

            try {
                startForeground(667667, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置点击通知栏后打开的播放界面
     */
    private void updateContentIntent() {
        if (notification != null) {
            Intent myi = player != null && player.isStreamMode() ? new Intent(this,
                    PlayLiveActivity.class) : new Intent(this, PlayerActivity.class);

            myi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myi.putExtra(
                    "fromWindow", true);
            PendingIntent pi = PendingIntent.getActivity(this,
                    0, myi, 0);
            notification.contentIntent = pi;
        }
    }

    /**
     * 从播放历史记录里恢复上次收听到几秒，并且记录当前track的收听时间. 如果播放历史纪录的播放位置距当前歌曲结束小于5秒，则播放整首歌，否则播放上次位置
     */
    void restoreTrackProgress(Track playTrack) {
        // The engine's resume point is cleared first, so a track without history starts at 0
        // rather than at the previous track's position.
        int resumeSeconds = 0;
        if (player != null) {
            player.setResumeSeconds(0);
        }

        playTrack.setListenTime(System.currentTimeMillis());
        AppSettings.getInstance();
        if (AppSettings.shouldSavePosition()) {
            final PlayHistoryStore historyStore = PlayHistoryStore.getInstance();
            int id = playTrack.getId();
            LannoRixApplication.getInstance().getUserProfile();
            Track histroyTrack = historyStore.getTrackById(id);
            Log.d("PlayerService", "PlayListener onTrackChanged playTrack=" + playTrack + "  " +
                    "histroyTrack  = "
                    + histroyTrack);
            if (histroyTrack != null) {
                long totalDuration = FormatUtils.parseDurationSeconds(histroyTrack.getDuration());
                int histroySeconds = (int) histroyTrack.getHistorySeconds();
                // With a 300-second history duration, 120 saved seconds give 125 < 300, so
                // playback resumes at 120; 296 gives 301, so playback starts at 0.
                resumeSeconds = (histroySeconds + 5) < totalDuration ? histroySeconds : 0;
                if (player != null) {
                    playTrack.setHistorySeconds(resumeSeconds);
                    player.setResumeSeconds(resumeSeconds);
                }
            }
        }
    }

    /**
     * Loads a downloaded album by id from the download manager, sorts it, then builds or updates
     * the queue and starts playback.
     */
    public class GetLocalAlbum extends BackgroundTask {
        private LannoRixApplication app = LannoRixApplication.getInstance();

        @Override
        protected final Object doInBackground(Object[] params) {
            Integer[] ids = (Integer[]) params;
            if (ids.length > 0) {
                int albumId = ids[0];

                Album album = DownloadService.getManager(app).getAlbum(albumId);

                return sortTrackList(album);
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {

            // A null album skips playback but still clears the pending request.
            Album album = (Album) result;
            if (album != null) {
                album.setAlbumType(1);
                // A missing or empty queue is rebuilt from the album; otherwise the existing queue
                // gets the new tracks and album, and the requested track becomes extraTrack.
                if (playlist == null || playlist.getSize() == 0) {
                    currentAlbum = album;
                    trackList = (ArrayList<Track>) currentAlbum.getTrackList();
                    playlist = new PlaybackQueue(trackList, currentAlbum);
                } else {
                    currentAlbum = album;
                    extraTrack = playTrack;
                    playlist.setTracks(currentAlbum.getTrackList());
                    playlist.setAlbum(currentAlbum);
                }
                playlist.selectTrack(playTrack);
                playlist.setPlayMode(1);
                playlist.setStartIndex(sequenceMode);
                if (extraTrack != null) {
                    restoreTrackProgress(PlayerService.this.extraTrack);
                }

                player.setPlaylist(playlist);
                player.play();
                // Reads back the engine's queue so that currentAlbum and extraTrack match what the
                // engine is actually playing.
                PlaybackQueue queue = player.getPlaylist();
                if (queue != null) {
                    currentAlbum = queue.getAlbum();
                    extraTrack = queue.getCurrentTrack();
                }
            }
            playTrack = null;
            playAlbum = null;
            super.onPostExecute(album);
        }
    }

    /**
     * 加载指定的专辑和音轨ID
     *
     * @param albumId 专辑ID
     * @param trackId 音轨ID
     */
    private void loadAlbumTrack(int albumId, int trackId) {

        ApiConfigImpl.getClient()
                .fetchAlbumPage(this,
                        (long) albumId,
                        (long) trackId,
                        sequenceMode,
                        new PlayAlbumCallback(this, albumId));
    }

    /**
     * 加载专辑的当前页
     *
     * @param albumId 专辑ID
     */
    void loadPage(int albumId) {
        ApiConfigImpl.getClient()
                .fetchAlbumDetail(this,
                        albumId,
                        PlayerService.currentPage,
                        100,
                        sequenceMode,
                        new PlayerAlbumCallback(this, albumId));
    }

    /**
     * 播放一个专辑的内容
     */
    void playAlbum(Album album) {
        if (!(album == null || album == null || DisplayUtil
                .isListEmpty(album.getTrackList()))) {
            List<Track> histories = PlayHistoryStore.getInstance().getHistoryByAlbum(album.getId
                    ());
            for (Track t : album.getTrackList()) {
                // Matching relies on Track.equals, and each track scans the whole history list.
                int index = histories.indexOf(t);
                if (index >= 0) {
                    t.setHistorySeconds(histories.get(index).getHistorySeconds());
                }
            }
            currentAlbum = album;
            currentPage = album.getCurrentPage();
            totalPages = album.getTotalPage();
            if (album != null) {
                trackList = (ArrayList<Track>) album.getTrackList();
                if (playlist == null) {
                    playlist = new PlaybackQueue(trackList, currentAlbum);
                    if (playTrack != null) {
                        extraTrack = playTrack;
                        playlist.selectTrack(extraTrack);
                    }
                } else if (album.getTrackList() != null) {
                    Log.d("PlayerService", " mGetExtraTrack  == " + playTrack);
                    // An existing queue is replaced, not updated; with no pending track, the
                    // previous extraTrack is selected in the new list.
                    playlist = new PlaybackQueue(album.getTrackList(), album);
                    if (playTrack != null) {
                        extraTrack = playTrack;
                    }
                    playlist.selectTrack(extraTrack);
                    Log.d("PlayerService", "playlist index  =  " + playlist.getCurrentIndex() +
                            "  select " +
                            "track  = " + playlist.getCurrentTrack());
                }

                // A page reached from the top starts at its last track: with 100 tracks the index
                // becomes 99.
                if (PlayerListener.Edge.TOP == seekDirection) {
                    playlist.setCurrentIndex(playlist.getSize() - 1);
                    seekDirection = null;
                } else if (PlayerListener.Edge.BOTTOM == seekDirection) {
                    playlist.setCurrentIndex(0);
                    seekDirection = null;
                }
                playlist.setStartIndex(sequenceMode);
                playlist.setPlayMode(album.getAlbumType());

                if (player != null) {
                    player.setPlaylist(playlist);

                    if (extraTrack != null) {
                        restoreTrackProgress(extraTrack);
                    }
                    // The suppression flag applies to one call only and is reset whether or not
                    // playback was skipped.
                    if (!suppressAutoPlay) {
                        player.play();
                    }
                    suppressAutoPlay = false;
                }
                if (playerListener != null) {
                    playerListener.onNoPlaylist();
                }
                playTrack = null;
                playAlbum = null;
            }
        }
    }

    /**
     * Sends a start intent carrying only the action, which creates the service if it is not
     * running; without album or track extras, albumType resets to 0.
     */
    public static void startAction(Context app, String action) {
        Intent intent = new Intent(app, PlayerService.class);
        intent.setAction(action);
        app.startService(intent);
    }
}
