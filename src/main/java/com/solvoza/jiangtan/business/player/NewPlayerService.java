package com.solvoza.jiangtan.business.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.receivers.AutoExitReceiver;
import com.solvoza.jiangtan.business.receivers.MediaButtonIntentReceiver;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils.StatEvent;
import com.solvoza.jiangtan.common.activity.ActivityStack;
import com.solvoza.jiangtan.module.Play.LivePlayerActivity;
import com.solvoza.jiangtan.modules.player.NetChangePromptActivity;
import com.solvoza.jiangtan.modules.player.PlayerActivity;
import com.solvoza.lib.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Background playback service that owns the on-demand player and the live stream
 * player and coordinates audio focus, the MediaSession, the call-state and
 * network-change observers, the {@link PlayerEventDispatcher}, and the sleep timer.
 *
 * <p>Three modes are supported: {@code 1} = album playback
 * ({@link #playerController}), {@code 2} = news ({@link #streamPlayer}),
 * {@code 3} = stream ({@link #streamPlayer}). The current mode is kept in
 * {@link #playMode}.
 */
public class NewPlayerService extends Service {

    /* package */ PlayerDataSource dataSource;

    /**
     * Plays mode 1 albums. In mode 1 the album, track list and current track are read from
     * dataSource, while the play state is read from this controller.
     */
    PlayerController playerController;
    PlayerController2 streamPlayer; // modes 2 (news) and 3 (stream)
    /**
     * Receive events from the two players. Both are built with this service so they can call back
     * into it.
     */
    private PlayerListener localListener;
    private PlayerListener streamListener;
    /**
     * Built in the constructor so it already exists when onCreate hands it to both players, as the
     * ad listener of one and the filter of the other.
     */
    private PlayerErrorFilter errorFilter;
    /* package */ PlayerEventDispatcher listenerHub;
    private PlayRecorder playRecorder;

    PlayerBinder binder;

    private NotificationManager notificationManager;
    RemoteViews notificationViews;
    boolean resumeAfterInterrupt = false;
    /**
     * Sleep-timer length as last passed to setAutoExitSeconds; 0 means the sleep timer is cleared.
     */
    public int autoExitSeconds;

    /**
     * Holds every listener added through addPlayerListener or addLiveListener. handlePlayerError
     * reports mode 1 errors, and error bursts, to all of them.
     */
    ArrayList<PlayerListener> listeners;
    /**
     * Holds only the listeners added through addLiveListener. Because they also sit in listeners,
     * they receive mode 1 error reports as well.
     */
    ArrayList<PlayerListener> liveListeners;
    /**
     * Set to 1 in onCreate and changed by the start actions and by several binder calls; any value
     * other than 1 routes to streamPlayer.
     */
    int playMode;

    private WifiManager wifiManager;
    /**
     * Created non-reference-counted in onCreate, so a single release undoes any number of
     * acquires.
     */
    private WifiManager.WifiLock wifiLock;

    /**
     * Bound to handlerThread's looper. buildNotification posts its text-color work here; the
     * handler is set to null in onDestroy.
     */
    private Handler handler;

    boolean active = false;

    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener = new CallStateListener(this);

    private AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

    private MediaSessionCompat mediaSession;
    /**
     * True from startForeground in updateNotification until the next stopNotification. It decides
     * whether updateNotification only re-posts the notification or must first start the foreground
     * service.
     */
    boolean foreground = false;

    /**
     * Start time of the current burst of -1 errors. Only a reset in handlePlayerError moves it, so
     * the one-second window is measured from the first error of a burst.
     */
    long lastErrorTime;
    /**
     * Number of -1 errors seen in the current one-second burst.
     */
    long errorCount;

    private AutoExitReceiver autoExitReceiver;
    private NetChangeReceiver netChangeReceiver;
    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so setAutoExitSeconds drops both
     * and ensureTimers builds fresh ones.
     */
    private TimerTask autoExitTask;
    private Timer autoExitTimer;
    private Notification notification;
    private TimerTask idleTask;
    private Timer idleTimer;
    private HandlerThread handlerThread;
    private boolean userSwitching;

    public NewPlayerService() {
        autoExitReceiver = new AutoExitReceiver();
        userSwitching = false;
        // Created here and not in onCreate because both players receive it during onCreate.
        errorFilter = new ServiceErrorFilter(this);
    }

    @Override
    public void onCreate() {
        Log.d("ly", "newplayerService onCreate");
        super.onCreate();
        // Builds a new thread when onDestroy has quit the old one or the thread has died, so a
        // recreated service gets a live looper before buildNotification posts to it.
        if(handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("NewplayerService");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        // Build order matters: the recorder feeds the data source, the data source feeds the
        // controller, and each listener is attached right after its player exists.
        listenerHub = new PlayerEventDispatcher();
        playRecorder = new PlayRecorder(getApplicationContext());
        dataSource = new PlayerDataSource(getApplicationContext(), playRecorder);
        playerController = new PlayerController(dataSource, playRecorder, getApplicationContext());
        playerController.setAdListener(errorFilter);
        localListener = new ServicePlayerListener(this);
        playerController.setListener(localListener);
        streamPlayer = new PlayerController2(getApplicationContext());
        streamPlayer.setFilter(errorFilter);
        streamListener = new LiveStreamListener(this);
        streamPlayer.setListener(streamListener);
        // Runs after the handler exists, so the text-color task it posts is not dropped.
        buildNotification();
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock("NewPlayerService");
        wifiLock.setReferenceCounted(false);

        listeners = new ArrayList<PlayerListener>();
        liveListeners = new ArrayList<PlayerListener>();
        binder = new PlayerBinder();
        // Creates the sleep and idle timers and their tasks; none is scheduled until
        // setAutoExitSeconds gets a nonzero value.
        ensureTimers();

        // On-demand album playback is the starting mode.
        playMode = 1;
        netChangeReceiver = new NetChangeReceiver();
        IntentFilter netChgFilter = new IntentFilter("com.solvoza.jiangtan.activity.MySettingActivity.notallowmobilenet");
        // Listens for the settings broadcast about mobile network use. onDestroy unregisters this
        // receiver.
        registerReceiver(netChangeReceiver, netChgFilter);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // CallStateListener is stopped in onDestroy by listening again with LISTEN_NONE.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Also requests audio focus; the session is built only if focus is granted.
        setupMediaSession();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same PlayerBinder instance is returned to every client.
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    // Forces album mode before reading the extras, so the branches below always
                    // act on the on-demand player.
                    case "action_start": {
                        playMode = 1;
                        Album album = (Album) intent.getSerializableExtra("play_album");
                        Serializable track = intent.getSerializableExtra("play_track");
                        PlayerSourceTypes.SourceType contentType = (PlayerSourceTypes.SourceType) intent.getSerializableExtra("play_content_type");
                        // The "play_track" extra carries either one Track or an ArrayList of
                        // tracks, and the branch is chosen by its runtime type; with neither, the
                        // current item is resumed.
                        if (track instanceof Track) {
                            if (album != null || track != null) {
                                // Pauses the live player so the two players never sound together.
                                streamPlayer.pause();
                            } else {
                                break;
                            }
                            boolean isAlbumEmpty = album == null;
                            if (isAlbumEmpty) {
                                if (track != null) {
                                    streamPlayer.pause();
                                    dataSource.playTrack((Track) track);
                                }
                            } else {
                                // A single track with an album is played as a one-item list on
                                // page 1 at position 0.
                                ArrayList<Track> subList = new ArrayList<Track>(1);
                                subList.add((Track) track);
                                dataSource.playOnlineAlbum(album, subList, 1, 0);
                            }
                        } else if (track instanceof ArrayList) {
                            ArrayList<Track> tracks = (ArrayList<Track>) track;
                            // Missing extras default to position 0 on page 1.
                            int position = intent.getIntExtra("play_tracks_position", 0);
                            int page = intent.getIntExtra("play_tracks_page", 1);
                            // With no content type, playAlbum treats the list as network content.
                            if (contentType == null) {
                                playAlbum(album, tracks, page, position);
                            } else {
                                playAlbumWithSource(album, tracks, page, position, contentType);
                            }
                        } else if (playMode == 1) {
                            // Resuming needs either local playback or a network; otherwise only a
                            // toast is shown.
                            if (dataSource.isLocalPlayback()
                                    || LannoRixApplication.getInstance().isNetworkAvailable()) {
                                playerController.resume();
                            } else {
                                ToastUtil.showBottomToast(this, "没有连接网络");
                            }
                        } else {
                            if (LannoRixApplication.getInstance().isNetworkAvailable()) {
                                streamPlayer.play();
                            } else {
                                ToastUtil.showBottomToast(this, "没有连接网络");
                            }
                        }
                        break;
                    }
                    case "action_start_news":
                        // start the news mode
                        playMode = 2;
                        Album newsAlbum = (Album) intent.getSerializableExtra("play_album");
                        ArrayList<Track> newsTracks = (ArrayList<Track>) intent.getSerializableExtra("play_track");
                        setPlaylist(newsAlbum, newsTracks, intent.getIntExtra("play_tracks_position", 0));
                        break;
                    case "action_start_stream": {
                        // start the live stream mode
                        playMode = 3;
                        Album streamAlbum = (Album) intent.getSerializableExtra("play_album");
                        ArrayList<Track> streamTracks = (ArrayList<Track>) intent
                                .getSerializableExtra("play_track");
                        // A stream always starts at its first track.
                        setPlaylist(streamAlbum, streamTracks, 0);
                        break;
                    }

                    case "action_play": {
                        // play() requests audio focus and rebuilds the media session before
                        // playing.
                        play(); // get focus again
                        break;
                    }
                    case "action_pause":
                        resumeCurrent();
                        break;
                    case "action_next":
                        StatisticsUtils.logEvent(this, StatEvent.Notification, "NextTrack");
                        playNextTrack();
                        break;
                    case "action_play_or_pause":
                        StatisticsUtils.logEvent(this, StatEvent.Notification, "PlayOrPause");
                        togglePlayPause();
                        break;
                    case "action_set_auto_exit":
                        // A value of 0, also the default when the extra is missing, clears the
                        // sleep timer.
                        autoExitSeconds = intent.getIntExtra("autoexit_senconds", 0);
                        setAutoExitSeconds(autoExitSeconds);
                        break;
                    case "action_set_exit":
                        // Stops both players, clears the sleep timer, removes the notification and
                        // leaves the foreground, and goes back to album mode.
                        playMode = 1;
                        playerController.stop();
                        streamPlayer.pause();
                        setAutoExitSeconds(0);
                        notificationManager.cancel(667667);
                        stopNotification();
                        break;
                    case "action_close":
                        StatisticsUtils.logEvent(this, StatEvent.Notification, "CloseApp");
                        // Finishes every activity on the stack before exiting the app.
                        ActivityStack.finishAll();
                        ActivityStack.exitApp(this);
                        break;
                }
            }
        }
        // Returns START_NOT_STICKY, so the system does not recreate the service with a null intent
        // after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // audioManager stays null if setupMediaSession never ran.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        unregisterReceiver(netChangeReceiver);
        // Cancelled here as well as through stopForeground, because updateNotification may have
        // posted it with notify.
        notificationManager.cancel(667667);
        playerController.release();
        streamPlayer.release();
        if (autoExitTimer != null) {
            autoExitTimer.cancel();
        }
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        // The thread and handler are cleared so onCreate knows to build new ones.
        handlerThread.quit();
        handlerThread = null;
        handler = null;
    }

    /**
     * Called from onCreate, togglePlayPause and play. Each call requests music audio focus again,
     * and only a granted request builds a new media session.
     */
    final void setupMediaSession() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // route media button events to MediaButtonIntentReceiver through a media session
            ComponentName name = new ComponentName(getPackageName(),
                    MediaButtonIntentReceiver.class.getName());
            // The MediaButtonIntentReceiver component is switched on each time a session is built,
            // without killing the app.
            getPackageManager().setComponentEnabledSetting(name,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent it = new Intent(Intent.ACTION_MEDIA_BUTTON);
            it.setComponent(name);
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same media-button
            // intent.
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, it,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            Handler aHandler = new Handler(Looper.getMainLooper());
            // Releases the previous session so only one is held at a time.
            if (mediaSession != null) {
                mediaSession.release();
            }
            mediaSession = new MediaSessionCompat(this, "mbr", name, null);
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                    | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setMediaButtonReceiver(mPendingIntent);
            // Advertises play, pause, play/pause, stop, next, previous and fast forward; the real
            // handling is in MediaButtonCallback.
            final long flags = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_FAST_FORWARD;

            PlaybackStateCompat state = new PlaybackStateCompat.Builder().setActions(flags).build();
            mediaSession.setPlaybackState(state);
            // Callbacks run on the main looper, not on handlerThread.
            mediaSession.setCallback(new MediaButtonCallback(this, this), aHandler);
            if (!mediaSession.isActive()) {
                mediaSession.setActive(true);
            }
            mediaSession.setActive(true);
        }
    }

    /**
     * Creates a fresh notification and RemoteViews with empty titles; updateNotification calls it
     * again before every re-post, so fillNotificationContent must follow to refill the views.
     */
    private void buildNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_small_mini_player);
        notificationViews.setTextViewText(R.id.track_title, "");
        notificationViews.setTextViewText(R.id.album_title, "");

        // Below Honeycomb the play/pause and next buttons are hidden.
        int showButton = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? View.VISIBLE : View.GONE;
        notificationViews.setViewVisibility(R.id.play_pause_btn, showButton);
        notificationViews.setViewVisibility(R.id.next_btn, showButton);

        // The three PendingIntents share request code 0 but carry different actions, so they stay
        // distinct and each click reaches onStartCommand with its own action.
        Intent intent = new Intent(this, NewPlayerService.class);
        intent.setAction("action_play_or_pause");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        notificationViews.setOnClickPendingIntent(R.id.play_pause_btn, pendingIntent);

        intent = new Intent(this, NewPlayerService.class);
        intent.setAction("action_next");
        pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        notificationViews.setOnClickPendingIntent(R.id.next_btn, pendingIntent);

        intent = new Intent(this, NewPlayerService.class);
        intent.setAction("action_close");
        pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        notificationViews.setOnClickPendingIntent(R.id.close_app, pendingIntent);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("").setContentText("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.ic_launcher);
        }

        notification = builder.build();
        // The custom views replace the default content, and FLAG_ONGOING_EVENT keeps the
        // notification from being swiped away.
        notification.contentView = notificationViews;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        RemoteViews trialView = notificationViews;
        // sample notification whose default "title"/"content" text colors are copied onto the custom views
        final NotificationCompat.Builder builder1 = new NotificationCompat.Builder(this);

        builder1.setContentTitle("title");
        builder1.setContentText("content");
        final Notification n = builder1.build();

        // The sample notification and the views are handed to NotificationUpdateTask on
        // handlerThread; nothing is posted when the handler is null.
        if (handler != null) {
            handler.post(new NotificationUpdateTask(this,n,this,trialView));
        }
    }

    /**
     * Walks a view tree depth first. For example, a group holding TextViews reading "title" and
     * "content" gives track_title the first one's color and album_title the second one's; any
     * other text is ignored.
     */
    void applyTextColors(View vv, RemoteViews trialView) {
        if (vv != null) {
            if (vv instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) vv;
                int count = vg.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = vg.getChildAt(i);
                    applyTextColors(child, trialView);
                }
            } else if (vv instanceof TextView) {
                TextView tv = (TextView) vv;
                if ("content".equals(tv.getText().toString())) {
                    trialView.setTextColor(R.id.album_title, tv.getCurrentTextColor());
                } else if("title".equals(tv.getText().toString())){
                    trialView.setTextColor(R.id.track_title, tv.getCurrentTextColor());
                }
            }
        }
    }

    /**
     * Shows the notification for the active mode's current track. With no track it leaves the
     * foreground. If the service is already in the foreground it only rebuilds and re-posts.
     * Otherwise it starts the foreground only when a track exists and, in mode 1, the controller
     * is playing.
     */
    public final void updateNotification() {
        Track track = playMode == 1 ? dataSource.getCurrentTrack() : streamPlayer
            .getCurrentTrack();
        if (track == null) {
            stopNotification();
            return;
        }
        Log.d("ly", "updateNotification isStartForeground " + foreground);
        // An already-foreground service keeps notification 667667 and only replaces its content.
        if (foreground) {
            // already started, we just need to update
            buildNotification();
            fillNotificationContent();
            notificationManager.notify(667667, notification);
            Log.d("ly", "updateNotification notify 667667");
        } else {
            // A paused or stopped album does not put the service in the foreground; the stream
            // modes start it in any state.
            if (playMode == 1 && !playerController.isPlaying()) {
                // if local mode and not playing, do not start the foreground and
                // notification.
                return;
            }
            // not started. we need to start the foreground service.
            if ((playMode == 1 ? dataSource.getCurrentTrack() : streamPlayer
                .getCurrentTrack()) == null) {
                stopNotification();
                return;
            }
            fillNotificationContent();
            // Uses the same id 667667 that onDestroy and "action_set_exit" cancel.
            startForeground(667667, notification);
            foreground = true;
        }
    }

    /**
     * Passes true, so the notification is removed along with the foreground state.
     */
    void stopNotification() {
        stopForeground(true);
        foreground = false;
    }

    // fill in the actual notification content
    private void fillNotificationContent() {
        Album album;
        Track track;
        int state;
        String title = "";
        String bigPicUrl = "";
        // Mode 1 reads album and track from dataSource and keeps the next button; the stream modes
        // read streamPlayer and hide it, because playNextTrack only acts in mode 1.
        if (playMode == 1) {
            album = dataSource.getAlbum();
            track = dataSource.getCurrentTrack();
            state = playerController.getState();
            notificationViews.setViewVisibility(R.id.next_btn,
                View.VISIBLE);
        } else {
            album = streamPlayer.getAlbum();
            track = streamPlayer.getCurrentTrack();
            state = streamPlayer.getState();
            notificationViews.setViewVisibility(R.id.next_btn, View.GONE);
        }
        String albumTitle = "";
        if (track != null) {
            title = track.getTitle();
        }
        if (album != null) {
            albumTitle = album.getTitle();
        }
        // The binder getters also follow playMode, so the image comes from the same player as the
        // titles. The album image is used only when the track image is blank.
        if (binder.getCurrentTrack() != null) {
            bigPicUrl = binder.getCurrentTrack().getImageUrl();
        }
        if (FormatUtils.isBlank(bigPicUrl)) {
            if (binder.getAlbum() != null) {
                bigPicUrl = binder.getAlbum().getImageUrl();
            }
        }
        if (notification != null) {
            Intent nextIntent;
            // Modes 2 and 3 open LivePlayerActivity; mode 1 opens PlayerActivity. The "fromWindow"
            // extra marks the launch as coming from the notification.
            if (playMode == 2) {
                nextIntent = new Intent(this, LivePlayerActivity.class);
            } else if (playMode == 3) {
                nextIntent = new Intent(this, LivePlayerActivity.class);
            } else {
                nextIntent = new Intent(this, PlayerActivity.class);
            }
            nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nextIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            nextIntent.putExtra("fromWindow", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nextIntent, 0);
            notification.contentIntent = pendingIntent;
        }
        // Blank titles hide their text views instead of showing empty lines.
        if (FormatUtils.isBlank(albumTitle)) {
            notificationViews.setViewVisibility(R.id.album_title, View.GONE);
        } else {
            notificationViews.setViewVisibility(R.id.album_title, View.VISIBLE);
            notificationViews.setTextViewText(R.id.album_title, albumTitle);
        }
        if (FormatUtils.isBlank(title)) {
            notificationViews.setViewVisibility(R.id.track_title, View.GONE);
        } else {
            notificationViews.setViewVisibility(R.id.track_title, View.VISIBLE);
            notificationViews.setTextViewText(R.id.track_title, title);
        }
        try {
            Log.d("ly", "updateNotificationContent " + bigPicUrl);
            // Requests a 64 by 64 cropped image with a default drawable; the result goes to
            // AlbumArtLoadListener along with the URL. Any loading exception is only logged.
            if (!FormatUtils.isBlank(bigPicUrl)) {
                ImageLoader.DisplayOptions mDisplayOptions = new ImageLoader.DisplayOptions(
                    R.drawable.icon_default_1_to_1, 64, 64);
                mDisplayOptions.height = 64;
                mDisplayOptions.width = 64;
                ImageLoader.displayImage(bigPicUrl, new AlbumArtLoadListener(this, bigPicUrl, new ImageSize(64, 64), ViewScaleType.CROP), mDisplayOptions);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("ly", "updateNotificationContent " + ex);

        }
        // PLAYING shows the playing icon, PREPARING the loading icon, and any other state the
        // pause icon.
        if (state == PlayState.PLAYING) {
            notificationViews.setImageViewResource(R.id.play_pause_btn,
                R.drawable.btn_player_playing);
        } else if (state == PlayState.PREPARING) {
            notificationViews.setImageViewResource(R.id.play_pause_btn,
                R.drawable.btn_player_loading);
        } else {
            notificationViews.setImageViewResource(R.id.play_pause_btn,
                R.drawable.btn_player_pause);
        }
    }

    /**
     * Creates each timer and task only when its field is null. Both timers are daemon timers, so
     * they do not keep the process alive.
     */
    private void ensureTimers() {
        if (autoExitTimer == null) {
            autoExitTimer = new Timer(true);
        }
        if (autoExitTask == null) {
            autoExitTask = new SleepTimerTask(this);
        }

        if (idleTimer == null) {
            idleTimer = new Timer(true); // run as daemon
        }
        if (idleTask == null) {
            idleTask = new IdleTimerTask(this);
        }
    }

    /**
     * Records the seconds and passes them to AutoExitReceiver.applyExitTimer. Zero cancels the
     * sleep timer and broadcasts 0 to listeners of the update-time action. A nonzero value
     * replaces the timer and task and restarts the task.
     */
    private void setAutoExitSeconds(final int seconds) {
        autoExitSeconds = seconds;
        if (seconds == 0) {
            getApplicationContext();
            AutoExitReceiver.applyExitTimer(0);
            if (autoExitTimer != null) {
                autoExitTimer.cancel();
            }
            // Tells listeners the timer is now 0 seconds.
            Intent autoExit = new Intent("com.solvoza.jiangtan.BROADCAST_UPDATE_TIME");
            autoExit.putExtra("Extra_auto_senconds", seconds);
            sendBroadcast(autoExit);
        } else {
            getApplicationContext();
            AutoExitReceiver.applyExitTimer(seconds);
            if (autoExitTimer != null) {
                autoExitTimer.cancel();
            }
            // Both old objects are cancelled and dropped, so ensureTimers builds new ones that can
            // be scheduled.
            autoExitTask.cancel();
            autoExitTimer = null;
            autoExitTask = null;

            ensureTimers();
            // Runs SleepTimerTask at once and then every 1000 ms; for example, 600 seconds gives
            // it one run per second for that span.
            autoExitTimer.schedule(autoExitTask, 0, 1000);
        }
    }

    /**
     * Ignores the call unless both album and tracks are present; otherwise it stops the on-demand
     * player and hands the list to streamPlayer at the given position.
     */
    private void setPlaylist(Album album, ArrayList<Track> tracks, int position) {
        if (album != null && tracks != null) {
            playerController.stop();
            streamPlayer.setPlaylist(album, tracks, position);
        }
    }

    private void playAlbum(Album album, ArrayList<Track> tracks, int page, int position) {
        playAlbumWithSource(album, tracks, page, position, PlayerSourceTypes.SourceType.net);
    }

    /**
     * Does nothing if album or tracks is null. Only SourceType.local plays offline through
     * playLocalAlbum; null or any other type plays online with the page number.
     */
    private void playAlbumWithSource(Album album, ArrayList<Track> tracks, int page, int position,
        PlayerSourceTypes.SourceType contentType) {
        if (album == null || tracks == null) {
            return;
        }
        streamPlayer.pause(); // 播离线之前先暂停网络声音
        if (contentType == null || contentType != PlayerSourceTypes.SourceType.local) {
            dataSource.playOnlineAlbum(album, tracks, page, position);
            return;
        }
        dataSource.playLocalAlbum(album, tracks, position);
    }

    /**
     * From STOPPED or IDLE, playback restarts through setupMediaSession and resume (or play for
     * streams) when a network, or in mode 1 local playback, is available. From any other state it
     * calls resumeIfPaused on the album player or resume on the stream player.
     */
    final void togglePlayPause() {
        if (playMode == 1) {
            if (playerController.getState() == PlayState.STOPPED
                    || playerController.getState() == PlayState.IDLE) {
                if (dataSource.isLocalPlayback()
                        || LannoRixApplication.getInstance().isNetworkAvailable()) {
                    setupMediaSession();
                    playerController.resume();
                } else {
                    ToastUtil.showBottomToast(this, "没有连接网络");
                }
            } else {
                // Any state other than STOPPED and IDLE goes to resumeIfPaused.
                playerController.resumeIfPaused();
            }
        } else {
            if (streamPlayer.getState() == PlayState.STOPPED
                    || streamPlayer.getState() == PlayState.IDLE) {
                if (LannoRixApplication.getInstance().isNetworkAvailable()) {
                    setupMediaSession();
                    streamPlayer.play();
                } else {
                    ToastUtil.showBottomToast(this, "没有连接网络");
                }
            } else {
                streamPlayer.resume();
            }
        }
    }

    /**
     * Takes audio focus and the media session first. In mode 1 without a network and without local
     * playback it does nothing and shows no toast, while the stream modes show the no-network
     * toast.
     */
    final void play() {
        setupMediaSession();
        if (playMode == 1) {
            if (dataSource.isLocalPlayback()
                    || LannoRixApplication.getInstance().isNetworkAvailable()) {
                playerController.resume();
            }
        } else {
            if (LannoRixApplication.getInstance().isNetworkAvailable()) {
                streamPlayer.play();
            } else {
                ToastUtil.showBottomToast(this, "没有连接网络");
            }
        }
    }

    final void resumeCurrent() {
        if (playMode == 1) {
            playerController.resumeIfPaused();
        } else {
            streamPlayer.resume();
        }
    }

    /**
     * Only mode 1 has a next track. Clearing pending work first stops a queued item from playing
     * after the skip.
     */
    final void playNextTrack() {
        if (playMode == 1) {
            playerController.clearPending();
            playerController.playNext();
        }
    }

    /**
     * Used by NetChangeReceiver before it opens the prompt; sets userSwitching and then calls the
     * same player methods as resumeCurrent.
     */
    final void resumeFromSwitch() {
        userSwitching = true;
        if (playMode == 1) {
            playerController.resumeIfPaused();
        } else {
            streamPlayer.resume();
        }
    }

    /**
     * For code -1, the first two errors within one second of a burst's start return false; the
     * third stops both players, notifies every listener and returns true. Example: errors at 0,
     * 400 and 800 ms give counts 1, 2 and 3; an error at 1500 ms after one at 0 restarts the count
     * at 1. Any other code stops the active player, notifies its listeners, shows a toast and
     * returns true.
     */
    boolean handlePlayerError(int what) {
        boolean handled = true;
        Log.d("IJKMEDIA", "newPlayerService handlePlayerError what: " + what);
        if (what == -1) {
            long now = System.currentTimeMillis();
            if (now - lastErrorTime > 1000L) {
                errorCount = 1L;
                lastErrorTime = now;
            } else {
                errorCount += 1L;
                // more than two errors within a second: give up playing
                if (errorCount > 2L) {
                    for (PlayerListener listener : listeners) {
                        listener.onPlayError(dataSource.getCurrentTrack(), what, 0);
                    }
                    playerController.stop();
                    streamPlayer.pause();
                    return handled;
                }
            }
            // Below the burst limit the error is reported as not handled.
            handled = false;
        } else {
            // The device counts as connected if any network reports CONNECTED.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean connected = false;
            if (connectivityManager != null) {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (int index = 0; index < allNetworkInfo.length; index++) {
                        if (allNetworkInfo[index].getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            break;
                        }
                    }
                }
            }
            // Mode 1 errors go to every listener; stream errors go only to the live listeners.
            if (playMode == 1) {
                playerController.stop();
                for (PlayerListener listener : listeners) {
                    listener.onPlayError(dataSource.getCurrentTrack(), what, 0);
                }
            } else {
                streamPlayer.pauseAndNotify();
                for (PlayerListener listener : liveListeners) {
                    listener.onPlayError(streamPlayer.getCurrentTrack(), what, 0);
                }
            }
            // Without a network the no-network toast is shown, except for local playback in mode
            // 1; with a network the timeout toast is shown.
            if (!connected) {
                if (playMode != 1 || !dataSource.isLocalPlayback()) {
                    ToastUtil.showBottomToast(this, "没有连接网络");
                }
            } else {
                ToastUtil.showBottomToast(this, "获取该节目信息超时");
            }
        }
        return handled;
    }

    /**
     * Reacts to the settings broadcast about mobile network use and may open
     * NetChangePromptActivity.
     */
    final class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.solvoza.jiangtan.activity.MySettingActivity.notallowmobilenet")) {
                boolean needPrompt;
                // In mode 1 a prompt is wanted only if playback is not stopped, the track has no
                // local MP3 and no ad is pending. In the stream modes any state other than STOPPED
                // wants one.
                if (playMode == 1) {
                    if (playerController.getState() != PlayState.STOPPED) {
                        Track track = dataSource.getCurrentTrack();
                        if (track != null && !track.isHasLocalMp3()
                                && !playerController.isAdPending()) { //广告播放不提示
                            needPrompt = true;
                        } else {
                            needPrompt = false;
                        }
                    } else {
                        needPrompt = false;
                    }
                } else if (streamPlayer.getState() != PlayState.STOPPED) {
                    needPrompt = true;
                } else {
                    needPrompt = false;
                }
                // Before prompting, the dataSource track (checked in every mode) must exist
                // without a local MP3, getNetworkType must return 2 or 3, and mobile downloading
                // must be disabled.
                if (needPrompt
                        && dataSource.getCurrentTrack() != null
                        && !dataSource.getCurrentTrack().isHasLocalMp3()
                        && (LannoRixApplication.getInstance().getNetworkType() == 3 || LannoRixApplication.getInstance().getNetworkType() == 2)
                        && !LannoRixApplication.isMobileDownloadEnabled()) {
                    resumeFromSwitch();
                    NetChangePromptActivity.start(NewPlayerService.this);
                }
            }
        }
    }

    /**
     * Gives bound clients direct access to the service; most getters and controls follow playMode
     * the same way the service methods do.
     */
    public final class PlayerBinder extends Binder {

        public final int getPlayState() {
            if (playMode == 1) {
                return playerController.getState();
            }
            return streamPlayer.getState();
        }

        public final Album getAlbum() {
            if (playMode == 1) {
                return dataSource.getAlbum();
            }
            return streamPlayer.getAlbum();
        }

        public final Album getLiveAlbum() {
            return streamPlayer.getAlbum();
        }

        public final Track getCurrentTrack() {
            if (playMode == 1) {
                return dataSource.getCurrentTrack();
            }
            return streamPlayer.getCurrentTrack();
        }

        public final Track getLiveTrack() {
            return streamPlayer.getCurrentTrack();
        }

        /**
         * Mode 1 reports the data source page.
         */
        public final int getPageNumber() {
            if (playMode == 1) {
                return dataSource.getCurrentPage();
            }
            return 1; // stream mode always has only one page
        }

        /**
         * Clients get null outside mode 1 and must check for it.
         */
        public final PlayerDataSource getDataSource() {
            if (playMode == 1) {
                return dataSource;
            }
            return null;
        }

        public final void resumeIfPaused() {
            playerController.resumeIfPaused();
        }

        /**
         * The controller receives a clone, not the caller's album object.
         */
        public final void updateAlbum(Album album) {
            Album newAlbum = album.clone();
            playerController.onAlbumUpdated(newAlbum);
        }

        public final void removeTrack(Track track) {
            dataSource.removeTrack(track);
        }

        /**
         * Leaves the foreground and removes the notification after the controller drops the album.
         */
        public final void removeAlbum(Album album) {
            playerController.onAlbumRemoved(album);
            stopNotification();
        }

        /**
         * Switches to album mode but calls resume on streamPlayer.
         */
        public final void resumeAfterPlayMode() {
            playMode = 1;
            streamPlayer.resume();
        }

        public final boolean isAdPending() {
            return playerController.isAdPending();
        }

        /**
         * The current position in ms of the on-demand track.
         */
        public final long getPosition() {
            return playerController.getHistorySeconds();
        }

        /**
         * The length in ms of the on-demand track; the controller's getPosition reports it.
         */
        public final long getDuration() {
            return playerController.getPosition();
        }

        public final void togglePlayPause() {
            NewPlayerService.this.togglePlayPause();
        }

        public final void playAlbum(Album album, ArrayList<Track> tracks, int page, int position) {
            playMode = 1;
            NewPlayerService.this.playAlbum(album, tracks, page, position);
        }

        /**
         * Always plays from page 1.
         */
        public final void playAlbumWithSource(Album album, ArrayList<Track> tracks, int position,
            PlayerSourceTypes.SourceType contentType) {
            playMode = 1;
            NewPlayerService.this.playAlbumWithSource(album, tracks, 1, position, contentType);
        }

        public final void playNextTrack() {
            NewPlayerService.this.playNextTrack(); // only for local
        }

        /**
         * Only mode 1 can step back; pending work is cleared first, as in playNextTrack.
         */
        public final void playPreviousTrack() {
            if (playMode == 1) {
                playerController.clearPending();
                playerController.playPrevious();
            }
        }

        /**
         * Only acts in mode 1; clears pending work before jumping to the position.
         */
        public final void playAt(int position) {
            if (playMode == 1) {
                playerController.clearPending();
                playerController.playAt(position);
            }
        }

        /**
         * Seeking only applies to mode 1; in the stream modes the call is ignored.
         */
        public final void seekTo(long whereto) {
            if (playMode == 1) {
                playerController.seekTo(whereto);
            }
        }

        /**
         * On-demand events come through the hub; stream events and on-demand errors through the
         * listeners list, so the listener is added to both.
         */
        public final void addPlayerListener(PlayerListener listener) {
            listenerHub.addListener(listener);
            listeners.add(listener);
        }

        /**
         * Removes the listener from both places it was added.
         */
        public final void removePlayerListener(PlayerListener listener) {
            listenerHub.removeListener(listener);
            listeners.remove(listener);
        }

        public final int getPlayMode() {
            return playMode;
        }

        /**
         * Live listeners receive the stream events and the errors, but no on-demand events.
         */
        public final void addLiveListener(PlayerListener listener) {
            listeners.add(listener);
            liveListeners.add(listener);
        }

        /**
         * Removes the listener from both lists, matching addLiveListener.
         */
        public final void removeLiveListener(PlayerListener listener) {
            listeners.remove(listener);
            liveListeners.remove(listener);
        }

        /**
         * Plays the current item of the active mode, as the "action_play" command does.
         */
        public final void play() {
            NewPlayerService.this.play();
        }

        /**
         * Stops both players and leaves the foreground, as the "action_set_exit" command does,
         * without clearing the sleep timer.
         */
        public final void stopPlayback() {
            playerController.stop();
            streamPlayer.pause();
            stopNotification();
        }

    }

}
