/*
 * Shows one live room and drives its play button. onCreate binds the views and click handlers. It
 * then calls loadLiveData, which either takes the room id and title from the intent and fetches
 * and enters the room, or, when restoring, reads them from an already set player binder; it also
 * starts the liveHandler thread. The player service is bound in onResume and unbound in onPause
 * under the same condition, so the two calls stay paired. The static helpers take the activity as
 * an argument and update the display from the shared fields playState, playerService, album, track
 * and streamUrl. onDestroy leaves the room, empties the handlers, stops the threads and
 * unregisters the receiver.
 */
package com.solvoza.jiangtan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class PlayLiveActivity extends BaseActivity implements View.OnClickListener {
    TextView curTrackView;
    TextView listeningNumberView;
    TextView timeView;
    ImageView playControlView;
    ImageView backgroundView;
    Album album;
    Track track;
    AnimationDrawable playingAnimation;
    /**
     * onCreate sets both the loading image and the failure image to defult_pic_playlive, so a
     * missing cover and a failed load look the same.
     */
    ImageLoader.DisplayOptions displayOptions = new ImageLoader.DisplayOptions(R.drawable.defult_pic_playlive,
            ImageOptions.iconSize, 0);
    String streamUrl;

    String title = "";
    String statusText = "";

    Handler uiHandler = new Handler();
    int liveId;
    /**
     * The initial value matches none of the cases handled in onClick, so a tap made before
     * playState changes only refetches the room; refreshPlayControl treats it like "1" and follows
     * the player state.
     */
    String playState = "9";

    private LannoRixApplication app = LannoRixApplication.getInstance();
    private Bitmap backgroundBitmap;
    private Handler backgroundHandler;
    private HandlerThread workerThread;

    private boolean initialized = true;
    private boolean restoring;
    private boolean fromWindow;
    /**
     * Static, so every instance shares it; onDestroy clears it only once it holds more than 50
     * entries, which caps how far it grows.
     */
    private static Map<Integer, Long> lastUpdateTimes = new HashMap<Integer, Long>();
    private BroadcastReceiver playOnMobileReceiver;

    static void requestLiveInfo(PlayLiveActivity activity) {
        // The result goes to a LiveErrorCallback holding this activity, for the liveId held at call
        // time.
        ApiConfigImpl.getClient().fetchLiveRoom(activity, activity.liveId, new LiveErrorCallback(activity));
    }

    // 根据直播状态和播放器状态刷新播放按钮
    static void refreshPlayControl(PlayLiveActivity activity) {
        // Does nothing until a player binder is set. When playState is "0" (not started) or "2"
        // (ended), the stop icon is shown whatever the player is doing; otherwise the icon mirrors
        // the player state.
        if (activity.playerService != null) {
            int state = activity.playerService.getPlayState();
            if (!"0".equals(activity.playState) && !"2".equals(activity.playState)) {
                if (state == PlayState.PREPARING) {
                    Log.d(activity.getClass().getName(), "准备中");
                    Log.d("PlayerService", "准备中");
                    activity.playControlView.setImageResource(R.drawable.ic_track_loading);
                    // Rotating loading icon; the other branches call clearAnimation so this
                    // rotation stops once the state moves on.
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
                    if (animation != null) {
                        activity.playControlView.startAnimation(animation);
                    }
                } else if (state == PlayState.PLAYING) {
                    Log.d(activity.getClass().getName(), "播放中");
                    Log.d("PlayerService", "播放中");
                    // The rotation from the preparing state is cleared first, so the new icon does
                    // not keep turning.
                    activity.playControlView.clearAnimation();
                    activity.playControlView.setImageResource(R.drawable.anim_frame_playing_actionbar);
                    // The cast only holds if anim_frame_playing_actionbar is a frame animation
                    // drawable; start() runs its frames.
                    activity.playingAnimation = (AnimationDrawable) activity.playControlView.getDrawable();
                    activity.playingAnimation.start();
                } else {
                    Log.d(activity.getClass().getName(), "其他");
                    Log.d("PlayerService", "其他");
                    activity.playControlView.clearAnimation();
                    activity.playControlView.setImageResource(R.drawable.ico_paly_stop);
                }
            } else {
                activity.playControlView.clearAnimation();
                activity.playControlView.setImageResource(R.drawable.ico_paly_stop);
            }
        }
    }

    static void refreshCurTrack(PlayLiveActivity activity) {
        // Text is written only when both album and track are set; if either is null, the view
        // keeps its previous text.
        if (activity.album != null) {
            Track track = activity.track;
            if (track != null) {
                activity.curTrackView.setText(track.getTitle());
            }
        }
    }

    static void postStreamUpdate(PlayLiveActivity activity) {
        // With a null or empty stream URL nothing is posted; otherwise a LiveInfoRunnable runs on
        // the main thread through uiHandler, which onDestroy empties.
        if (!TextUtils.isEmpty(activity.streamUrl)) {
            LiveInfoRunnable runnable = new LiveInfoRunnable(activity);
            activity.uiHandler.post(runnable);
        }
    }

    // 每3秒刷新一次：播放按钮和当前节目
    static void refreshLiveState(PlayLiveActivity activity) {
        refreshPlayControl(activity);
        refreshCurTrack(activity);
    }

    static void onLiveDataFailed(PlayLiveActivity activity) {
        // showErrorToast can turn the toast off, but the log line is written on every failure.
        if (activity.showErrorToast) {
            Toast.makeText(activity, "获取直播数据失败", Toast.LENGTH_LONG).show();
        }
        Log.d("multiString", "获取直播数据失败");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_live_new);

        backgroundView = (ImageView) this.findViewById(R.id.ivBackgroundRL);
        listeningNumberView = (TextView) this.findViewById(R.id.tvlisteningNumberRL);
        playControlView = (ImageView) this.findViewById(R.id.ivPlayControlRL);
        playControlView.setOnClickListener(this);
        findViewById(R.id.tvBrandUrl).setOnClickListener(this);
        findViewById(R.id.ivBackground).setOnClickListener(this);
        curTrackView = (TextView) this.findViewById(R.id.tvCurTrack);
        timeView = (TextView) this.findViewById(R.id.tvTime);
        View playTrackShareView = this.findViewById(R.id.ivTrackShare);
        playTrackShareView.setOnClickListener(new LiveShareClickListener(this));
        View closeView = findViewById(R.id.back_button);
        closeView.setOnClickListener(new LiveCloseClickListener(this));

        loadLiveData();

        // Registered here and unregistered in onDestroy; the receiver holds this activity.
        IntentFilter intentFilter = new IntentFilter("action_play_on_mobile");
        playOnMobileReceiver = new LivePlayerReceiver(this);
        registerReceiver(playOnMobileReceiver, intentFilter);
        displayOptions.setDisplayMode(R.drawable.defult_pic_playlive);
        displayOptions.setFailResId(R.drawable.defult_pic_playlive);

        RelativeLayout rlActionBar = (RelativeLayout) findViewById(R.id.rl_action_bar);
        // From KitKat on, the status bar is made translucent so the layout extends under it. The
        // action bar then gets a top margin equal to the status bar height (a 72 px bar gives a 72
        // px margin), which keeps it below the bar.
        if (DisplayUtil.isKitKatOrLater()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlActionBar.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            rlActionBar.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding happens only when bound or restoring is set; onPause checks the same condition,
        // so each bindService here is matched by an unbindService there.
        if (bound || restoring) {
            Intent intent = new Intent(this, NewPlayerService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bound || restoring) {
            unbindService(serviceConnection);
            // The listener is removed only when a binder was received, so a paused screen stops
            // getting player callbacks.
            if (playerService != null) {
                playerService.removePlayerListener(playerListener);
            }
        }
    }

    final void loadLiveData() {
        Intent intent = getIntent();
        restoring = intent.getBooleanExtra("isRestore", false);
        fromWindow = intent.getBooleanExtra("fromWindow", false);
        // A launch from the floating window is treated as a restore.
        restoring = restoring || fromWindow;
        if (restoring) {
            Track t = null;
            // On restore, title and liveId come from the player's current track only when
            // playerService is already set and has a track; otherwise they keep their defaults, ""
            // and 0.
            if (playerService != null) {
                t = playerService.getCurrentTrack();
            }
            if (t != null) {
                title = t.getTitle();
                liveId = t.getId();
            }
        } else {
            liveId = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");
            // Only this path enters the room, and onDestroy leaves it only when not restoring, so
            // enter and leave stay paired.
            ApiConfigImpl.getClient().fetchLiveRoom(this, liveId, liveListener);
            ApiConfigImpl.getClient().enterLiveRoom(this, liveId);
        }

        liveThread = new HandlerThread("liveHandleThread");
        liveThread.start();
        // liveHandler runs on the looper of this thread; onDestroy empties the handler and quits
        // the thread.
        liveHandler = new Handler(liveThread.getLooper());
    }

    NewPlayerService.PlayerBinder playerService;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPlayControlRL:
            case R.id.ivBackground:
                // Each tap also refetches the room data through liveListener; the switch then acts
                // on the current playState.
                ApiConfigImpl.getClient().fetchLiveRoom(this, liveId, liveListener);
                // "1" toggles play and pause on the player; "0" and "2" only show a toast; any
                // other value does nothing.
                switch (playState) {
                    case "1":
                        if (playerService != null) {
                            playerService.togglePlayPause();
                        }
                        break;
                    case "0":
                        ToastUtil.showBottomToast(this, "直播还未开始呢");
                        break;
                    case "2":
                        ToastUtil.showBottomToast(this, "直播已经结束了");
                        break;
                }
                break;
            case R.id.tvBrandUrl:
                // With no brand URL the tap is ignored; otherwise the page opens under brandTitle,
                // and the title of the loaded page is not used.
                if (!TextUtils.isEmpty(brandUrl)) {
                    WebViewActivity.WebViewParams webViewParams = new WebViewActivity.WebViewParams(brandUrl, brandTitle);
                    webViewParams.setNetTitleEnable(false);
                    WebViewActivity.start(this, webViewParams);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors loadLiveData: only a launch that was not a restore entered the room.
        if (!restoring) {
            ApiConfigImpl.getClient().leaveLiveRoom(this, liveId);
        }
        // Pending callbacks are dropped before the threads quit, so no queued task runs after the
        // activity is destroyed.
        if (liveHandler != null) {
            liveHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (workerThread != null) {
            workerThread.quit();
        }
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
        }
        liveThread.quit();
        // The bitmap is recycled and the field cleared, so later code sees null rather than a
        // recycled bitmap.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (lastUpdateTimes.size() > 50) {
            lastUpdateTimes.clear();
        }
        if (playOnMobileReceiver != null) {
            unregisterReceiver(playOnMobileReceiver);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // On exit, the screen below fades in and this one slides down with a fade.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_to_bottom_with_fade_out);
    }

    private Runnable refreshTask = new LiveRefreshRunnable(this);
    private Runnable statusTask = new LiveHeartbeatRunnable(this);

    private HandlerThread liveThread = new HandlerThread("handleThread");
    Handler liveHandler;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    EmptyPlayerListener playerListener = new LivePlayerListener(this);

    private ServiceConnection serviceConnection = new LiveServiceConnection(this);
    /**
     * Together with restoring, this flag gates binding in onResume and unbinding in onPause.
     */
    private boolean bound = false;
    private String brandUrl;
    private String brandTitle;
    /**
     * Read by onLiveDataFailed; it is true by default, so fetch failures are shown to the user.
     */
    boolean showErrorToast = true;
    RequestCallback liveListener = new LiveErrorCallback(this);
}
