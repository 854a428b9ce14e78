/*
 * Full-screen player for the live channels that the application holds. It picks the starting
 * channel from the launch intent and binds to NewPlayerService. Once bound (onServiceBound), it
 * fetches either a live room, for type "4" channels, or a program schedule through
 * LiveDetailLoader. A loaded schedule becomes an Album whose tracks are the programs, which is
 * handed to the player with PlayerIntents.sendStartNews and listed in the TrackListPopup. Next and
 * previous walk channelList in a circle and repeat the same load path. Shared state such as
 * currentChannel, currentIndex, currentAlbum, liveStatus and playerService is package-visible, so
 * the separate listener, callback and runnable classes built with this activity can reach it.
 */
package com.solvoza.jiangtan.module.Play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.LiveChannel;
import com.lannorix.lib.api2.model2.LiveDetail;
import com.lannorix.lib.api2.model2.LiveProgram;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.BaseActivity;
import com.solvoza.jiangtan.activity.WebViewActivity;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.jiangtan.business.player.PlayerListener;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the brand image and the play-control ids handled in onClick; the
 * other buttons get their own listener objects in onCreate.
 */
public class LivePlayerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared display options for channel images; onCreate also sets the display mode and failure
     * image to the same default live picture.
     */
    ImageLoader.DisplayOptions placeholderImage = new ImageLoader.DisplayOptions(R.drawable.defult_pic_playlive);
    TextView descriptionTextView;
    LannoRixApplication application;
    HandlerThread handlerThread;
    ImageView playPauseView;
    ImageView blurBackgroundView;
    TrackListPopup trackListPanel;
    /**
     * A no-arg Handler binds to the looper of the constructing thread, which is the main thread
     * for an activity; onDestroy clears its queue.
     */
    Handler mainHandler = new Handler();
    private LiveDetailLoader detailLoader;
    /**
     * Empty by default, so postPendingKeyTask posts nothing until something assigns a non-empty
     * key.
     */
    String pendingKey = "";
    Handler handler;
    /**
     * 当前LiveChannelList
     */
    List<LiveChannel> channelList = new ArrayList<>();
    /**
     * Position of currentChannel in channelList; it stays 0 when the intent's id matches no
     * channel.
     */
    int currentIndex;
    boolean pendingFlag;

    TextView listenerCountView;
    TextView timeView;
    private TextView trackListTextView;
    TextView curTrackTextView;
    private ImageView trackListButton;
    private ImageView nextButton;
    private ImageView lastButton;
    private ImageView brandImageView;
    int channelType;
    String currentType = "";
    String extraText = "";
    /**
     * Live room status read by onClick: "0" not started, "1" playable, "2" ended. "9" is the
     * initial value and the one updateCountdown restores, and it matches no case there.
     */
    String liveStatus = "9";
    String brandTitle;
    String brandUrl;
    /**
     * Null until the service connection binds; every use in this class checks for null first.
     */
    NewPlayerService.PlayerBinder playerService;
    /**
     * The same connection object is passed to every bindService call and to the single
     * unbindService in onDestroy.
     */
    private ServiceConnection serviceConnection = new LivePlayerServiceConnection(this);

    PlayerListener playerListener = new LivePlayerEventListener(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        context.startActivity(intent);
    }

    /**
     * The "from" extra makes onServiceBound only sync the play icon instead of reloading the
     * channel.
     */
    public static void startFromMiniPlayer(Context context) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra("from", "miniplayer");
        context.startActivity(intent);
    }

    LiveChannel currentChannel;

    /**
     * Replaced in onCreate by a started thread whose looper backs liveHandler; onDestroy quits it
     * as its last step.
     */
    private HandlerThread liveThread = new HandlerThread("handleThread");

    /**
     * True for type "4" channels, as set in onServiceBound; resetPlayerViews uses it to choose the
     * playlist layout.
     */
    Boolean isLive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is asynchronous and the connection callback is delivered on the main thread
        // after onCreate returns, so it can rely on the views looked up below.
        bindPlayerService();
        setContentView(R.layout.activity_live_player_view);
        //tracklist
        trackListPanel = new TrackListPopup(this).setSelectionListener(new LivePlayerListener(this));
        trackListPanel.hide();
        addContentView(trackListPanel.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //app
        application = LannoRixApplication.getInstance();
        //translucent status bar
        if (DisplayUtil.isKitKatOrLater()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //text
        curTrackTextView = (TextView) findViewById(R.id.tvCurTrack);
        curTrackTextView.setText("");
        descriptionTextView = (TextView) findViewById(R.id.tvCurTrackDescrip);
        descriptionTextView.setText("");
        descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionTextView.setMaxLines(3);
        //image
        blurBackgroundView = (ImageView) findViewById(R.id.ivBlurBg);
        //默认空白图片
        blurBackgroundView.setImageResource(R.drawable.defult_pic_playlive);
        //button
        playPauseView = (ImageView) findViewById(R.id.ivPlayPause);
        trackListButton = (ImageView) findViewById(R.id.ivTrackList);
        trackListTextView = (TextView) findViewById(R.id.ivTrackListTxt);
        nextButton = (ImageView) findViewById(R.id.next_btn);
        lastButton = (ImageView) findViewById(R.id.last_btn);
        listenerCountView = (TextView) findViewById(R.id.tvlisteningNumberRL);
        timeView = (TextView) findViewById(R.id.tvTime);
        timeView.setText("");
        brandImageView = (ImageView) findViewById(R.id.tvBrandUrl);
        brandImageView.setOnClickListener(this);
        trackListButton.setOnClickListener(new LiveActivityClickListener(this));
        trackListTextView.setOnClickListener(new LivePlayToggleClickListener(this));
        findViewById(R.id.back_button).setOnClickListener(new LiveCloseClickListener(this));
        playPauseView.setOnClickListener(new LiveProgramPlayClickListener(this));
        nextButton.setOnClickListener(new LiveOptionClickListener(this));
        lastButton.setOnClickListener(new LiveSecondaryClickListener(this));
        placeholderImage.setDisplayMode(R.drawable.defult_pic_playlive);
        placeholderImage.setFailResId(R.drawable.defult_pic_playlive);
        // At this point currentAlbum is still null, so refreshTrackList only installs an empty
        // track list.
        resolveChannelFromIntent();
        refreshTrackList();
        updatePlayIcon(PlayState.STOPPED);
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        liveThread = new HandlerThread("liveHandleThread");
        liveThread.start();
        liveHandler = new Handler(liveThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds again on every resume with the same connection object; onCreate has already bound
        // once.
        bindPlayerService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All teardown shares one try block, so an exception at any step silently skips every
        // later step, including unbinding and quitting liveThread.
        try {
            releaseImage(blurBackgroundView);
            releaseImage((ImageView) findViewById(R.id.bg));
            releaseImage(trackListButton);
            releaseImage(playPauseView);
            releaseImage(nextButton);
            releaseImage(lastButton);
            releaseImage(brandImageView);
            // Detaching the loader callback keeps a late schedule result from calling back into
            // this activity.
            if (detailLoader != null)
                detailLoader.setCallback(null);
            if (mainHandler != null)
                mainHandler.removeCallbacksAndMessages(null);
            if (liveHandler != null)
                liveHandler.removeCallbacksAndMessages(null);
            if (handlerThread != null)
                handlerThread.quit();
            // Listener removal comes after unbinding but still uses the binder reference held in
            // playerService.
            unbindService(serviceConnection);
            if (playerService != null)
                playerService.removePlayerListener(playerListener);
            liveThread.quit();
        } catch (Exception ex) {

        }

    }

    public static void startAtPosition(Context context, int position) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra("pos", position);
        context.startActivity(intent);
    }

    public static void startWithIdAndTitle(Context context, int id, String title) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
        // Only an Activity context can override the transition; the slide-in from the bottom pairs
        // with the slide-out to the bottom in finish.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in,
                    R.anim.activity_fade_out);
        }
    }

    private void resolveChannelFromIntent() {
        // channelList shares the application's list reference rather than copying it.
        channelList = LannoRixApplication.getInstance().liveChannels;
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Three launch modes: a title extra means lookup by id (startWithIdAndTitle), a pos extra
        // means an index into the list (startAtPosition), and neither means reuse the
        // application's current channel.
        if (title != null) {
            int id = intent.getIntExtra("id", 0);
            String name = intent.getStringExtra("title");
            // There is no break, so with duplicate ids the last match wins; with no match,
            // currentChannel and currentIndex keep their earlier values.
            for (int i = 0; i < channelList.size(); i++) {
                if (id == channelList.get(i).getId()) {
                    currentChannel = channelList.get(i);
                    currentIndex = i;
                }
            }
        } else {
            int position = intent.getIntExtra("pos", -1);
            if (position != -1) {
                currentIndex = position;
                final LannoRixApplication application = LannoRixApplication.getInstance();
                // An out-of-range position, such as 7 in a five-channel list, leaves
                // currentChannel null while currentIndex still holds 7.
                final boolean invaild = application.liveChannels == null
                        || application.liveChannels.size() == 0
                        || currentIndex < 0
                        || currentIndex >= application.liveChannels.size();
                currentChannel = invaild ? null : application.liveChannels.get(currentIndex);
            } else {
                currentChannel = LannoRixApplication.getInstance().getCurrentLiveChannel();
                currentIndex = LannoRixApplication.getInstance().getCurrentIndex();
            }
        }
    }

    final void bindPlayerService() {
        bindService(new Intent(this, NewPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    Album currentAlbum;
    Track currentTrack;
    Handler liveHandler;

    final void refreshTrackList() {
        // Tracks are shown only when the loaded album belongs to the channel on screen, compared
        // by id; otherwise the popup is cleared. The cast needs getTrackList to return an
        // ArrayList, which is what onLiveDetailLoaded builds.
        if (currentAlbum != null && currentAlbum.getId() == currentChannel.getId()) {
            trackListPanel.setTracks(currentAlbum == null ? null : (ArrayList<Track>) currentAlbum.getTrackList());
            trackListPanel.setCurrentTrack(currentTrack);
        } else {
            trackListPanel.setTracks(new ArrayList<Track>());
        }
    }

    void updatePlayIcon(int playState) {
        // Any state other than PLAYING, including IDLE and STOPPED, shows the play drawable.
        boolean isPlaying = playState == PlayState.PLAYING;
        playPauseView.setBackground(isPlaying
                ? getResources().getDrawable(R.drawable.stop_xxhdpi)
                : getResources().getDrawable(R.drawable.play_xxhdpi));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_to_bottom_with_fade_out);
    }

    final void resetPlayerViews() {
        curTrackTextView.setText("");
        descriptionTextView.setText("");
        descriptionTextView.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);
        listenerCountView.setVisibility(View.GONE);
        // After the text fields are cleared, restores the track-list and brand layout for the
        // current isLive value.
        setPlaylistMode(isLive);
    }

    void setPlaylistMode(Boolean playlistMode) {
        // Playlist mode shows the track-list button and brand image and hides the text toggle; the
        // other mode is the exact inverse.
        if (playlistMode) {
            trackListButton.setVisibility(View.VISIBLE);
            trackListTextView.setVisibility(View.GONE);
            brandImageView.setVisibility(View.VISIBLE);
        } else {
            trackListButton.setVisibility(View.GONE);
            trackListTextView.setVisibility(View.VISIBLE);
            brandImageView.setVisibility(View.GONE);
        }
    }

    private void loadChannel(LiveChannel channel) {
        // A null channel is ignored. Each call replaces detailLoader, so onDestroy only detaches
        // the most recent loader's callback.
        if (channel != null) {
            detailLoader = new LiveDetailLoader(channel.getId());
            detailLoader.setCallback(new LivePlayerDetailCallback(this));
            detailLoader.load();
        }
    }

    boolean hasPrograms = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBrandUrl:
                // Without a brand URL the click does nothing.
                if (TextUtils.isEmpty(brandUrl))
                    return;
                WebViewActivity.WebViewParams params = new WebViewActivity.WebViewParams(brandUrl, brandTitle);
                params.setNetTitleEnable(false);
                WebViewActivity.start(this, params);
                break;
            case R.id.ivPlayControlRL:
            case R.id.ivBackground:
                // The switch below reads the liveStatus already stored when the click happens;
                // statuses outside "0", "1" and "2", such as the initial "9", take no action.
                ApiConfigImpl.getClient().fetchLiveRoom(this, currentChannel.getId(), liveDataCallback);
                switch (liveStatus) {
                    case "0":
                        ToastUtil.showBottomToast(this, "直播还未开始呢");
                        break;
                    case "1":
                        // Playback starts only with a bound service whose play mode is not 1.
                        if (playerService != null && playerService.getPlayMode() != 1)
                            playerService.play();
                        break;
                    case "2":
                        ToastUtil.showBottomToast(this, "直播已经结束了");
                        break;
                }

                break;
        }
    }

    boolean showErrorToast = true;


    Runnable progressTicker = new PeriodicRefreshRunnable(this);

    Runnable reloadTask = new PeriodicStatsRunnable(this);

    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    boolean hasFetchedDetail = false;

    RequestCallback liveDataCallback = new LiveDetailCallback2(this);

    /**
     * Turns off the failure toast that onLiveDetailFailed shows; always returns false.
     */
    boolean disableErrorToast() {
        showErrorToast = false;
        return false;
    }

    void onPlayStateChanged(int playState) {
        updatePlayIcon(playState);
    }

    // Counts down to the program start and reloads the live detail once it is reached
    void updateCountdown(long current, long target) {
        // Nothing happens once current has passed target. Exact equality marks the start: the
        // status is reset to "9" and the live room is fetched again.
        if (current <= target) {
            if (current == target) {
                liveStatus = "9";
                ApiConfigImpl.getClient().fetchLiveRoom(this, currentChannel.getId(), liveDataCallback);
            } else {
                // Example: a remaining 3,725,000 ms gives hours 1, minutes (3,725,000 - 3,600,000)
                // / 60,000 = 2, and seconds (125,000 - 120,000) / 1000 = 5.
                long remaining = target - current;
                long hours = remaining / 3600000L;
                long minutes = (remaining - 3600000L * hours) / 60000L;
                long seconds = (remaining - 3600000L * hours - 60000L * minutes) / 1000L;
                // The text is set on the UI thread, and the next tick is scheduled on handler one
                // second later as a CountdownTickRunnable built with the same current and target.
                runOnUiThread(new CountdownTextRunnable(this, hours, minutes, seconds));
                handler.postDelayed(new CountdownTickRunnable(this, current, target), 1000L);
            }
        }
    }

    void onLiveDetailLoaded(LiveDetail detail) {
        // A result that arrives after the activity is finishing or destroyed is dropped.
        if (isFinishingOrDestroyed())
            return;
        // A missing or empty program list takes the else branch, which shows a toast, resets the
        // images and builds no album.
        if (detail != null && !DisplayUtil.isListEmpty(detail.getData_list())) {
            hasPrograms = true;
            currentChannel.setLiveDetail(detail);
            LannoRixApplication.getInstance().setCurrentIndex(currentIndex);
            Album album = new Album();
            album.setId(currentChannel.getId());
            album.setTitle(currentChannel.getTitle());
            album.setImageUrl(currentChannel.getImage_url());
            // Integer.valueOf throws NumberFormatException if the type string is not numeric. Type
            // 1 marks the album and its tracks with type 6; any other type uses 5.
            channelType = Integer.valueOf(currentChannel.getType());
            if (channelType == 1) {
                album.setAlbumType(6);
            } else {
                album.setAlbumType(5);
            }
            // resumeAfterPlayMode is called only when the service already holds an album with a
            // different id.
            if (playerService != null && playerService.getAlbum() != null && playerService.getAlbum().getId() != currentChannel.getId()) {
                playerService.resumeAfterPlayMode();
            }
            // each live program becomes a track of the channel album
            ArrayList<Track> tracks = new ArrayList<>();
            for (LiveProgram program : detail.getData_list()) {
                Track track = new Track();
                track.setTitle(program.getTitle());
                track.setId(program.getId());
                track.setDescription(program.getDescribe());
                // Both bitrate URLs point to the same program href.
                track.setTrackUrl32kbits(program.getHref());
                track.setTrackUrl16kbits(program.getHref());
                track.setImageUrl(program.getMini_player_image());
                track.setStart_time(program.getStart_time());
                track.setEnd_time(program.getEnd_time());
                track.setBackground_image(program.getBackground_image());
                track.setMini_player_image(program.getMini_player_image());
                if (channelType == 1) {
                    track.setAlbumType(6);
                    track.setType(6);
                } else {
                    track.setAlbumType(5);
                    track.setType(5);
                }
                tracks.add(track);
            }
            album.setTrackList(tracks);
            currentAlbum = album;
            // The album, its track list and the detail's current position go to the player
            // together.
            PlayerIntents.sendStartNews(this, album, (ArrayList<Track>) album.getTrackList(), detail.getCurrent_position());
            // For player types 2 and 3 the player is stopped right after the start request.
            if (application.getPlayerType() == 3 || application.getPlayerType() == 2) {
                LannoRixApplication.stopPlayer();
            }
            refreshTrackList();
            updatePlayIcon(PlayState.STOPPED);
        } else {
            Toast.makeText(this, "暂时没有直播节目", Toast.LENGTH_SHORT).show();
            hasPrograms = false;
            playPauseView.setBackground(getResources().getDrawable(R.drawable.play_xxhdpi));
            blurBackgroundView.setImageResource(R.drawable.defult_pic_playlive);
            if (playerService != null) {
                playerService.resumeAfterPlayMode();
            }
        }
    }

    void onChannelModeChanged(Boolean live) {
        isLive = live;
        descriptionTextView.setText("");
        // Type "4" channels always refetch the live room; when live is also true, the same request
        // is made a second time below.
        if (currentChannel.getType().equals("4")) {
            ApiConfigImpl.getClient().fetchLiveRoom(this, currentChannel.getId(), liveDataCallback);
        }
        if (live) {
            ApiConfigImpl.getClient().fetchLiveRoom(this, currentChannel.getId(), liveDataCallback);
        }
    }

    void loadProgramInfo(Track track) {
        if (track != null) {
            ApiConfigImpl.getClient().fetchContent(this, track.getId(), new ProgramInfoCallback(this));
        }
    }

    void postPendingKeyTask() {
        // Nothing is posted while pendingKey is empty, which is its initial value.
        if (!TextUtils.isEmpty(pendingKey)) {
            LiveTitleRunnable task = new LiveTitleRunnable(this);
            mainHandler.post(task);
        }
    }

    void playNextChannel() {
        // Views are cleared and the icon set to stopped before the index moves, even if the list
        // turns out to be empty.
        resetPlayerViews();
        updatePlayIcon(PlayState.STOPPED);
        if (channelList != null && channelList.size() > 0) {
            currentIndex++;
            // Wraps forward: in a five-channel list, index 4 becomes 5 and then 0.
            if (currentIndex == channelList.size()) {
                currentIndex = 0;
            }
            Log.e("LivePlayer", "下一个哦,第" + currentIndex + "个");
            currentType = channelList.get(currentIndex).getType();
            currentChannel = channelList.get(currentIndex);
            // Type "4" channels go through fetchLiveRoom in playlist mode; all others load the
            // schedule and hide the playlist controls.
            if (!currentChannel.getType().equals("4")) {
                loadChannel(currentChannel);
                setPlaylistMode(false);
            } else {
                ApiConfigImpl.getClient().fetchLiveRoom(this, currentChannel.getId(), liveDataCallback);
                setPlaylistMode(true);
            }
        }
    }

    void playPreviousChannel() {
        resetPlayerViews();
        updatePlayIcon(PlayState.STOPPED);
        if (channelList != null && channelList.size() > 0) {
            // Wraps backward: index 0 becomes -1 and then size - 1, which is 4 in a five-channel
            // list. An index already at -1 is not decremented and also jumps to the last channel.
            if (currentIndex != -1) {
                currentIndex--;
            }
            if (currentIndex + 1 == 0) {
                currentIndex = channelList.size() - 1;
            }
            Log.e("LivePlayer", "上一个哦,第" + currentIndex + "个");
            currentType = channelList.get(currentIndex).getType();
            currentChannel = channelList.get(currentIndex);
            if (!currentChannel.getType().equals("4")) {
                loadChannel(currentChannel);
                setPlaylistMode(false);
            } else {
                ApiConfigImpl.getClient().fetchLiveRoom(this, currentChannel.getId(), liveDataCallback);
                setPlaylistMode(true);
            }
        }
    }

    void loadChannelStatus() {
        // Requests the online count for currentChannel; OnlineCountCallback handles the result.
        ApiConfigImpl.getClient().fetchLiveOnline(this, currentChannel.getId(), new OnlineCountCallback(this));
    }

    /**
     * Sets hasFetchedDetail; always returns true.
     */
    boolean markDetailFetched() {
        hasFetchedDetail = true;
        return true;
    }

    void onLiveDetailFailed() {
        // On failure, the background goes back to the default picture and the service gets
        // resumeAfterPlayMode, as on the empty-schedule path.
        blurBackgroundView.setImageResource(R.drawable.defult_pic_playlive);
        if (playerService != null) {
            playerService.resumeAfterPlayMode();
        }
        if (showErrorToast) {
            Toast.makeText(this, "获取直播数据失败", Toast.LENGTH_LONG).show();
        }
        Log.d("multiString", "获取直播数据失败");
    }

    private static void releaseImage(ImageView imageView) {
        // Dropping the drawable's callback stops it from holding a reference to the view; both the
        // image and the background are then cleared.
        Drawable d = imageView.getDrawable();
        if (d != null) d.setCallback(null);
        imageView.setImageDrawable(null);
        imageView.setBackgroundDrawable(null);
    }

    void onServiceBound() {
        // from stays null when the intent has no "from" extra; the equals check below is called on
        // the literal, so a null value simply does not match.
        String from = "";
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
        if (currentChannel != null) {
            currentType = currentChannel.getType();
            if (!"miniplayer".equals(from)) {
                // Reloads only when the channel differs from the application's recorded
                // liveChannelId, which is updated first, so returning to the channel already
                // playing skips the fetch.
                if (currentChannel.getId() != application.liveChannelId) {
                    LannoRixApplication.getInstance().liveChannelId = currentChannel.getId();
                    if (currentChannel.getType().equals("4")) {
                        ApiConfigImpl.getClient().fetchLiveRoom(this, currentChannel.getId(), liveDataCallback);
                    } else {
                        loadChannel(currentChannel);
                    }
                }
            } else {
                // Coming from the mini player, the channel is not reloaded; only the icon follows
                // the service's state, or IDLE if the service is not bound.
                updatePlayIcon(playerService == null ? PlayState.IDLE : playerService.getPlayState());
            }
            // The layout mode is set for every resolved channel whatever the launch source; a null
            // currentChannel skips the whole method.
            if (currentType.equals("4")) {
                isLive = true;
                setPlaylistMode(true);
            } else {
                isLive = false;
                setPlaylistMode(false);
            }
        }
    }

}
