/*
 * Plays a news live channel passed in the intent under "news_data". onCreate builds the views and
 * the track list popup, then loads the channel's programme detail through LiveDetailLoader, whose
 * callback builds the album and starts playback. The player service is bound on each resume and
 * unbound on destroy. The listeners call updateTrackInfo and updatePlayState, which redraw the
 * title, background, popup and play button from the shared album, currentTrack and binder fields.
 */
package com.solvoza.jiangtan.module.Play;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.LiveChannel;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.BaseActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.business.player.PlayerListener;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.ArrayList;

/**
 * 加载新闻数据
 */
public class PlayNewsActivity extends BaseActivity {
    //播放控制
    private ImageView playPauseButton;
    //当前节目前背景图 , 模糊处理
    private ImageView backgroundView;
    //ImageLoader 
    ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(R.drawable.defult_pic_playlive,
            ImageOptions.iconSize,
            0);
    //播放器服务Binder
    /*package*/ NewPlayerService.PlayerBinder playerBinder;
    //列表弹窗
    TrackListPopup trackListPopup;

    private TextView titleView;
    private TextView descriptionView;
    /**
     * Album built from the live detail by LiveDetailCallback; stays null until that load succeeds.
     */
    Album album;
    /**
     * Player's current track, set by PlayerEventListener on track changes and read by
     * updateTrackInfo and the popup.
     */
    Track currentTrack;
    private ServiceConnection serviceConnection = new PlayNewsServiceConnection(this);
    PlayerListener playerListener = new PlayerEventListener(this);
    private LiveDetailLoader detailLoader;
    /**
     * 直播节目base信息
     */
    LiveChannel liveChannel;
    LannoRixApplication app;

    /**
     * 播放按钮的帧动画
     */
    private AnimationDrawable animationDrawable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_news_new);
        RelativeLayout rl_action_bar = (RelativeLayout) findViewById(R.id.rl_action_bar);
       /*适配状态栏*/
        if (DisplayUtil.isKitKatOrLater()) {
            // With a translucent status bar the content draws beneath it, so the action bar is
            // pushed down by the status bar height to stay visible.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusHeight = DisplayUtil.getStatusBarHeight(this);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_action_bar.getLayoutParams();
            lp.setMargins(0, statusHeight, 0, 0);
            rl_action_bar.setLayoutParams(lp);
        }

        imageOptions.setDisplayMode(R.drawable.defult_pic_playlive);
        imageOptions.setFailResId(R.drawable.defult_pic_playlive);
        // A channel missing from the intent leaves liveChannel null; the views are still set up,
        // but no detail is loaded.
        liveChannel = (LiveChannel) getIntent().getSerializableExtra("news_data");
        //track列表弹窗
        trackListPopup = new TrackListPopup(this).setSelectionListener(new PlayNewsListener(this));
        // Hidden before it is added over the content, so the popup ends up GONE once its slide-out
        // animation finishes.
        trackListPopup.hide();
        addContentView(trackListPopup.getRootView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        app = LannoRixApplication.getInstance();
        titleView = (TextView) findViewById(R.id.tvCurTrack);
        descriptionView = (TextView) findViewById(R.id.tvCurTrackDescrip);
        backgroundView = (ImageView) findViewById(R.id.ivBlurBg);
        playPauseButton = (ImageView) findViewById(R.id.ivPlayPause);

        findViewById(R.id.ivTrackList).setOnClickListener(new PlayNewsPrimaryClickListener(this));
        findViewById(R.id.back_button).setOnClickListener(new PlayNewsCloseClickListener(this));
        playPauseButton.setEnabled(true);
        playPauseButton.setOnClickListener(new PlayNewsPlayClickListener(this));

        findViewById(R.id.ivBackground).setOnClickListener(new PlayPauseClickListener(this));

        // Runs before any album or track exists, so it shows the default background and an
        // unselected play button.
        updateTrackInfo();

        if (liveChannel == null)
            return;
        if (liveChannel == null)
            return;

        if (detailLoader == null) {
            detailLoader = new LiveDetailLoader(liveChannel.getId());
        }
        detailLoader.setCallback(new LiveDetailCallback(this));
        detailLoader.load();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //连接服务
        bindService(new Intent(PlayNewsActivity.this, NewPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除服务
        if (detailLoader != null) {
            // Clearing the callback stops a load that finishes after destroy from reaching this
            // activity.
            detailLoader.setCallback(null);
        }
        unbindService(serviceConnection);

        //监听移除
        if (playerBinder != null) {
            // Removed so that later player events no longer call into this destroyed activity.
            playerBinder.removePlayerListener(playerListener);
        }
    }

    /**
     * 更新 节目信息
     */
    final void updateTrackInfo() {
        // The empty default counts as blank, which selects the fallback drawable below.
        String imageUrl = "";

        // Title and description change only once both album and track are known; an empty
        // description leaves the previous text in place.
        if (album != null && currentTrack != null) {
            titleView.setText(currentTrack.getTitle());
            if (!TextUtils.isEmpty(currentTrack.getDescription()))
            {
                descriptionView.setText(currentTrack.getDescription());
            }
        }

        if (currentTrack != null) {
            // 加载默认背景图
            imageUrl = currentTrack.getImageUrl();
            if (album != null) {
                // 加载节目背景图
                for (Track t : album.getTrackList()) {
                    if (t.getId() == currentTrack.getId()) {
                        imageUrl = t.getBackground_image();
                        break;
                    }
                }
            }
        }

        if (!FormatUtils.isBlank(imageUrl)) {
            /*加载背景模糊图*/
            ImageLoader.displayImage(imageUrl, backgroundView,imageOptions);
        } else {
            backgroundView.setImageResource(R.drawable.defult_pic_playlive);
        }

        trackListPopup.loadBackgroundImage(imageUrl);
        updatePopup();
        updatePlayState();
    }

    /**
     * 更新播放状态图标
     */
    final void updatePlayState() {
        // With no binder the state counts as IDLE, so the button stays unselected until the
        // service connects.
        boolean isPlaying = (playerBinder == null ? PlayState.IDLE : playerBinder.getPlayState()) == PlayState.PLAYING;
        playPauseButton.setSelected(isPlaying);
        if(null != playerBinder){
            int playerStatus = playerBinder.getPlayState();
            // PLAYING swaps in the frame animation and starts it. LOADING shows the rotating
            // loader only if no view animation is already running, so repeated LOADING updates do
            // not restart the spin. Any other state clears the animation and shows the paused
            // icon.
            if (playerStatus == PlayState.PLAYING) {
                // 播放中动画
                playPauseButton.clearAnimation();
                playPauseButton.setImageResource(R.drawable.anim_frame_playing_actionbar);
                animationDrawable = (AnimationDrawable) playPauseButton.getDrawable();
                animationDrawable.start();
            } else if (playerStatus == PlayState.LOADING) {
                // 播放按钮变成loading动画，若存在则忽略
                if (playPauseButton.getAnimation() == null) {
                    playPauseButton.setImageResource(R.drawable.ic_track_loading);
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
                    if (anim != null) {
                        playPauseButton.startAnimation(anim);
                    }
                }
            } else {
                playPauseButton.clearAnimation();
                playPauseButton.setImageResource(R.drawable.sel_btn_track_paused);
            }
        }

        // Runs even without a binder, keeping the popup's list and highlighted track in step with
        // the fields.
        updatePopup();

    }

    private void updatePopup() {
        // A null album passes null, which setTracks ignores, so the old list stays shown; a null
        // track likewise keeps the previous highlight.
        trackListPopup.setTracks(album == null ? null : (ArrayList<Track>) album.getTrackList());
        trackListPopup.setCurrentTrack(currentTrack);
    }

    @Override
    public void finish() {
        // Applied right after finish so the screen fades and slides out to the bottom.
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_to_bottom_with_fade_out);
    }

}
