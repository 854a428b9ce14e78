/*
 * Runs the expanded player screen: one fragment container that starts with PlayFragment and is
 * swapped for sub-pages, shown over a blurred cover image. onCreate takes the shared bitmap and
 * the player engine from the application, decodes a default cover and sets a blur radius of 25 for
 * loaded images. Each show method puts its page in the container with a named back stack entry
 * (showTrackDetail only when its fragment is not yet added). Track and album lookups go through
 * the player's playlist and switch to the application's current values for album type 7. The post
 * helpers queue runnables on the main thread handler.
 */
package com.solvoza.jiangtan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.share.SharePopup;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.fragment.AutoExitFragment;
import com.solvoza.jiangtan.fragment.MoreDetailsFragment;
import com.solvoza.jiangtan.fragment.PlayFragment;
import com.solvoza.jiangtan.fragment.PlayListFragment;
import com.solvoza.jiangtan.fragment.TrackDetailFragment;
import com.solvoza.jiangtan.fragment.TrackPreviewFragment;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.AutoExitManager;
import com.solvoza.lib.util.ToastUtil;

public class PlayerActivity extends BaseFragmentActivity{
    // 播放界面专辑封面图片
    private ImageView backgroundView;

    // 当前播放居音
    private Track currentTrack;
    LannoRixApplication app;
    // 播放管理器
    private PlayerEngine playbackManager;

    // 主页Fragment
    PlayFragment playFragment;
    // 播放列表页
    private PlayListFragment playListFragment;
    // 自动退出页面Fragment
    private AutoExitFragment autoExitFragment;
    // 更多信息页Fragment
    private MoreDetailsFragment moreDetailsFragment;
    // 节目单Fragment
    private TrackPreviewFragment trackPreviewFragment;
    // 节目详情页Fragment
    private TrackDetailFragment trackDetailFragment;

    /**
     * Delay for every post* helper except postShareTrack, which runs without delay.
     */
    private static final Long delayMillis = 500L;
    /**
     * Created while the activity is built on the main thread, so every posted task runs on the UI
     * thread.
     */
    private Handler handler = new Handler();

    AutoExitManager autoExitManager;
    /**
     * loadAlbumCover compares the track against this one and skips reloading the cover for the
     * same track.
     */
    Track lastTrack;

    String logTag = "LifeCallbackPlayerActivity";

    private Bitmap defaultBitmap;
    private ImageLoader.ProcessOptions imageLoadConfig;

    /**
     * Taken from the application in onCreate; when it is set, onResume shows it directly instead
     * of loading the cover.
     */
    Bitmap cachedBitmap;
    Podcaster podcaster;

    // 当前节目的 blame 页面地址
    static String getReportUrl(PlayerActivity activity) {
        // With no playing track the id becomes 0. The URL combines the track id, the user token
        // and the mobile key, in that order.
        Track track = activity.getPlayingTrack();
        int trackId = track != null ? track.getId() : 0;
        AppSettings.getInstance();
        return "http://www.radioapp.example/content/blame/content_id/" + trackId + "/user_key/"
                + AppSettings.getUserToken() + "/mobile_key/" + AppSettings.getConfigMobileKey();
    }

    // 客户端标识：应用名/版本/系统/系统版本/机型
    static String getUserAgent() {
        // Slash-separated fields: the fixed app name, the app version, "android", the OS release
        // and the device model.
        return "radioapp/" + LannoRixApplication.getInstance().getAppVersion() + "/android/" + Build.VERSION.RELEASE + "/" + Build.MODEL;
    }

    /**
     * 启动展开的播放页面
     *
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PlayerActivity.class);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so other contexts get the default
        // transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Images loaded with these options are blurred with radius 25 before display, and so are
        // the default bitmaps shown through displayBitmap.
        imageLoadConfig = new ImageLoader.ProcessOptions(false);
        imageLoadConfig.blurRadius = 25;
        app = LannoRixApplication.getInstance();
        cachedBitmap = app.getShareBitmap();
        playbackManager = app.getPlayerController();
        try {
            // An out-of-memory failure is only printed, and defaultBitmap then stays null.
            defaultBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bg_play_default_album);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        autoExitManager = AutoExitManager.getInstance();

        backgroundView = (ImageView) findViewById(R.id.background);

        // The first page is placed only when the layout has the container. It gets the launch
        // intent's extras, and commitAllowingStateLoss lets the commit go through even after state
        // has been saved, at the cost of the change not being restored.
        if (findViewById(R.id.fragment_container) != null) {

            // Create a new Fragment to be placed in the activity layout
            if (playFragment == null) {
                playFragment = PlayFragment.newInstance(getIntent().getExtras());
            }

            // Add the fragment to the 'fragment_container' FrameLayout
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, playFragment)
                    .commitAllowingStateLoss();

        }

        Log.i(logTag, "onCreate()............");

    }

    public final void showAutoExit() {
        // Created once and reused on later calls.
        if (this.autoExitFragment == null) {
            this.autoExitFragment = new AutoExitFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Add the fragment to the 'fragment_container' FrameLayout
        transaction.setCustomAnimations(R.anim.fragment_slide_in_from_bottom, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.slide_out_to_bottom);
        // The new page slides up from the bottom while the old one fades out; on back the old page
        // fades in and this one slides down. The named entry lets back return to the previous
        // page.
        transaction.replace(R.id.fragment_container, autoExitFragment).addToBackStack("player_auto_exit");
        transaction.commitAllowingStateLoss();
    }

    public final void showMoreDetails() {
        if (this.moreDetailsFragment == null) {
            this.moreDetailsFragment = new MoreDetailsFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Add the fragment to the 'fragment_container' FrameLayout
        transaction.setCustomAnimations(R.anim.fragment_slide_in_from_bottom, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.slide_out_to_bottom);
        transaction.replace(R.id.fragment_container, moreDetailsFragment).addToBackStack("player_more_details");
        transaction.commitAllowingStateLoss();
    }

    public final void showPlayList() {
        if (this.playListFragment == null) {
            this.playListFragment = new PlayListFragment();
        }

        // A fresh PlayListFragment is placed on each call.
        PlayListFragment newFragment = new PlayListFragment();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Add the fragment to the 'fragment_container' FrameLayout
        transaction.setCustomAnimations(R.anim.fragment_slide_in_from_bottom, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.slide_out_to_bottom);
        transaction.replace(R.id.fragment_container, newFragment).addToBackStack("player_playlist");
        transaction.commitAllowingStateLoss();
    }

    public final void showTrackPreview() {
        if (this.trackPreviewFragment == null) {
            this.trackPreviewFragment = new TrackPreviewFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Add the fragment to the 'fragment_container' FrameLayout
        transaction.setCustomAnimations(R.anim.fragment_slide_in_from_bottom, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.slide_out_to_bottom);

        transaction.replace(R.id.fragment_container, trackPreviewFragment).addToBackStack("player_track_preview");
        transaction.commitAllowingStateLoss();
    }

    public final void showTrackDetail() {
        if (this.trackDetailFragment == null) {
            this.trackDetailFragment = new TrackDetailFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Add the fragment to the 'fragment_container' FrameLayout
        transaction.setCustomAnimations(R.anim.fragment_slide_in_from_bottom, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.slide_out_to_bottom);

        // Replace and back stack entry happen only when the fragment is not yet attached, so it is
        // not added to the manager twice.
        if(!trackDetailFragment.isAdded()) {
            transaction.replace(R.id.fragment_container, trackDetailFragment).addToBackStack("player_track_details");
            transaction.commitAllowingStateLoss();
        } else {
            transaction.show(trackDetailFragment);
        }
    }

    /**
     * 加载当前的播放音频的图片
     */
    public final void loadAlbumCover() {
        // Uses the playing track and album, so type 7 content resolves to the application's
        // current values.
        Track track = getPlayingTrack();
        Album album = getPlayingAlbum();
        if (track != null) {
            String trackUrl = track.getImageUrl();
            // 如果单体没有图片，取专辑图片
            if (TextUtils.isEmpty(trackUrl)) {
                String albumUrl;
                if (album != null && !TextUtils.isEmpty(album.getImageUrl())) {
                    albumUrl = album.getImageUrl();
                } else {
                    albumUrl = track.getAlbumImageUrl();
                }
                trackUrl = albumUrl;
                track.setImageUrl(trackUrl);
            }
            // A new load runs only when the track differs from lastTrack; for the same track the
            // cached share bitmap is shown, or the blurred default when there is none.
            if (!track.equals(lastTrack)) {
                PlayerCoverLoadListener loadOverListener;
                if (backgroundView != null) {

                    ImageView imageView = backgroundView;
                    if (track == null || imageView == null) {
                        return;
                    }

                    ImageLoader.DisplayOptions displayOptions = new ImageLoader.DisplayOptions();
                    displayOptions.setDisplayMode(R.drawable.bg_play_default_album);
                    displayOptions.setFailResId(R.drawable.bg_play_default_album);

                    // The listener gets the same view twice plus the track, and the load uses the
                    // blur options; the default album picture serves for both the loading and the
                    // failure image.
                    loadOverListener = new PlayerCoverLoadListener(this, imageView, backgroundView, track);
                    ImageLoader.doDisplayImage(track.getImageUrl(), loadOverListener, displayOptions, imageLoadConfig);
                }

            } else {
                if (cachedBitmap != null) {
                    backgroundView.setImageBitmap(cachedBitmap);
                } else {
                    ImageLoader.displayBitmap(defaultBitmap, backgroundView, imageLoadConfig);
                }
            }

        } else {
            // With no track at all, the blurred default is shown.
            ImageLoader.displayBitmap(defaultBitmap, backgroundView, imageLoadConfig);
        }
    }

    public final Album getCurrentAlbum() {
        // Null when there is no player engine or it has no playlist.
        Album currentAlbum = (this.playbackManager != null)
                ? ((this.playbackManager.getPlaylist() != null)
                ? ((this.playbackManager.getPlaylist()).getAlbum()) : null) : null;

        return currentAlbum;
    }

    public final Album getPlayingAlbum() {
        Album selectedAlbum = getCurrentAlbum();
        // 类型为 7 的专辑改用应用中保存的当前专辑
        if (selectedAlbum != null && selectedAlbum.getAlbumType() == 7) {
            selectedAlbum = LannoRixApplication.getInstance().getCurrentAlbum();
        }
        return selectedAlbum;
    }

    public final Track getCurrentTrack() {
        if (this.playbackManager != null) {
            if (this.playbackManager.getPlaylist() != null) {
                // The playlist's current track replaces the cached one when it differs or is null,
                // so a playlist with no current track clears the cache; without a playlist, the
                // last cached track is returned.
                Track track = this.playbackManager.getPlaylist().getCurrentTrack();
                if (track == null || !track.equals(this.currentTrack)) {
                    this.currentTrack = track;
                }
            }
            return this.currentTrack;
        }
        return this.currentTrack;
    }

    public final Track getPlayingTrack() {
        Track selectedTrack = getCurrentTrack();
        // 类型为 7 的节目改用应用中保存的当前节目
        if (selectedTrack != null && selectedTrack.getAlbumType() == 7) {
            selectedTrack = LannoRixApplication.getInstance().getCurrentTrack();
        }
        return selectedTrack;
    }


    public final Drawable getBackgroundDrawable() {
        // Returns whatever the cover loading last put into the background view; valid only after
        // onCreate has found the view.
        return backgroundView.getDrawable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a cached bitmap the load is skipped and that bitmap is shown directly.
        if (cachedBitmap == null) {
            loadAlbumCover();
        } else {
            backgroundView.setImageBitmap(cachedBitmap);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the locally decoded default bitmap is recycled; cachedBitmap came from the
        // application and is left alone.
        if (defaultBitmap != null) {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
        Log.i(logTag, "onDestroy()............");
    }

    public final Podcaster getPodcaster() {
        return podcaster;
    }

    public final void setPodcaster(Podcaster podcaster) {
        this.podcaster = podcaster;
    }

    public final boolean isCurrentTrackLiked() {
        // Reads the cached field without refreshing it, so the answer follows the last
        // getCurrentTrack call.
        if (this.currentTrack == null)
            return false;
        return this.currentTrack.isLike();
    }

    private void runDelayed(Runnable task, long delay) {
        // The delay is in milliseconds, and the task waits on the main handler's queue.
        handler.postDelayed(task, delay);
    }


    public final void postDownloadTrack() {
        // The runnable holds this activity and runs on the main thread after 500 ms.
        runDelayed(new PlayerDownloadTrackRunnable(this), delayMillis);
    }

    public final void downloadTrack(Track track) {
        if (track != null) {
            // Without a playing album, a bare Album carrying only the track's album id is sent, so
            // the download service gets an album in every case.
            Album album = getPlayingAlbum();
            if (album == null) {
                album = new Album();
                album.setId(track.getAlbumId());
            }

            Intent intent = new Intent(this,
                    DownloadService.class);
            // The service receives this action, a type extra of 6, and the album and track as
            // extras.
            intent.setAction("duotinfm.download.service.action");
            intent.putExtra("type", 6);
            intent.putExtra("data_album", album);
            intent.putExtra("data_track", track);
            startService(intent);
            StatisticsUtils.logEvent(this,
                    StatisticsUtils.StatEvent.PlayerPage, "DownloadItem");
            // The toast reports the track as queued once the intent has been sent.
            ToastUtil.showBottomToast(
                    this,
                    getString(R.string.public_download_toast_had_queued));
        }
    }

    public final void postShareTrack() {
        PlayerShareTrackRunnable runnable = new PlayerShareTrackRunnable(
                this);
        // Posted to the end of the main queue, so it still runs only after the current callback
        // returns.
        handler.post(runnable);
    }

    public final void postOpenAlbum() {
        runDelayed(new PlayerAlbumOpenRunnable(this), delayMillis);
    }

    public final void postReportError() {
        runDelayed(new PlayerReportErrorRunnable(this), delayMillis);

    }


    public final void postOpenPodcaster() {
        runDelayed(new PlayerPodcastOpenRunnable(
                this), delayMillis);
    }

    public final void postSelectExitTime(int index) {
        // The chosen index is handed to the runnable unchanged.
        runDelayed(new PlayerExitTimeRunnable(
                this, index), delayMillis);
    }

    public final void postSeekToTime(String time) {
        // The time string is passed through as given; the runnable does the seek after the delay.
        runDelayed(new PlayerSeekRunnable(this, time), delayMillis);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Every result is forwarded to the SharePopup singleton, with no filtering by requestCode
        // here, so a share started from this screen can complete.
        SharePopup.getInstance().onActivityResult(requestCode, resultCode, intent);
        Log.i(logTag, "onActivityResult()............");
    }

    @Override
    public void finish() {
        super.finish();
        // Mirrors launch: this screen slides out to the right while the previous one slides in
        // from the left.
        overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);
    }

    @Override
    public void onStop() {
        super.onStop();
        // These lifecycle callbacks only log under logTag.
        Log.i(logTag, "onStop()............");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart()............");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i(logTag, "onReStart()............");
    }
}
