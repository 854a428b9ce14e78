/*
 * Drives the player's track page, showing the cover and blurred background, like and comment
 * counts, playback times, a download button, fast-seek buttons and a one-time cover ad. A host
 * binds data with bindTrack and pushes times through setProgress and setDuration, while the views
 * are inflated once and reused. Download state reaches the button from a broadcast receiver and a
 * DownloadManager listener, both registered in onResume and removed in onPause, and from direct
 * getTrackState queries. Two Handlers time visibility: one hides the fast-seek layout five seconds
 * after showFastSeek, the other posts a hide runnable after an ad's show duration or on reset.
 */
package com.solvoza.jiangtan.modules.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.activity.TrackCommentActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.business.share2.ShareUtils;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.downloadmgr.DownloadCallback;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;
import com.solvoza.jiangtan.common.widget.RoundProgressBar;
import com.solvoza.jiangtan.module.Play.BlurBitmapTarget;
import com.solvoza.lib.util.MiscUtil;
import com.solvoza.lib.util.ToastUtil;

import java.util.List;

/**
 * Page fragment for the current track; it also handles clicks on its like, download, comment and
 * share layouts.
 */
public class PlayerTrackFragment extends BasePlayerContentFrament implements View.OnClickListener {
    /**
     * Action that the download receiver registers for in onResume and checks again in onReceive
     * before reading any extras.
     */
    private static final String INTENT_DOWNLOAD_UI = "com.solvoza.fm.download.DownloadService.UpdateUi";
    /**
     * Set and cleared only through setFastSeekListener and clearFastSeekListener, so it is null
     * whenever no host is attached.
     */
    FastSeekListener fastSeekListener;
    private View rootView;
    private ImageView likeIcon;
    private ImageView downloadIcon;
    private TextView downloadText;
    private RoundProgressBar downloadProgress;
    private TextView likeCountText;
    private TextView commentCountText;
    private TextView progressText;
    private TextView durationText;
    private ImageView albumImage;
    private ImageView blurBackground;
    ImageView adImage;
    FrameLayout adLayout;

    /**
     * Last URL sent to the blur target; bindTrack compares against it so the same album image is
     * not reloaded for each bind.
     */
    private String blurImageUrl;

    private Album album;
    Track track;
    /**
     * Track image URL from the last bind that changed it; a bind with an equal URL skips every
     * image load.
     */
    private String imageUrl;

    /**
     * Image options to display blurred background
     */
    private ImageLoader.DisplayOptions blurDisplayOptions = new ImageLoader.DisplayOptions(R.drawable.bg_player_track_blur, 88, 88);
    /**
     * Image options to display album image
     */
    ImageLoader.ProcessOptions roundedDisplayOptions = new ImageLoader.ProcessOptions();

    private RelativeLayout likeLayout;
    private RelativeLayout downloadLayout;
    private RelativeLayout commentLayout;
    private RelativeLayout shareLayout;
    // Fast seek buttons layout
    RelativeLayout fastSeekLayout;

    /**
     * Taken once from the application instance when the fragment is built; every download state
     * query and listener call goes through it.
     */
    private DownloadManager downloadManager
            = DownloadService.getManager(LannoRixApplication.getInstance());
    /**
     * Replaced with a fresh instance on each onResume, and onPause unregisters that same instance,
     * so the two calls must stay paired.
     */
    private DownloadUpdateReceiver updateReceiver = new DownloadUpdateReceiver();

    /**
     * Owns only the five-second hide of the fast-seek layout; hideFastSeek and showFastSeek cancel
     * it.
     */
    private Handler handler = new Handler();

    private boolean seekPending = false;

    /**
     * Separate from handler; it runs the posted hide runnable from scheduleHideFastSeek and is
     * emptied in onDestroy so nothing fires after the fragment is gone.
     */
    private Handler hideHandler = new Handler();


    /**
     * Set on the first showAd and never reset, so one fragment instance shows the cover ad at most
     * once and loadPlayerCover stops requesting once it is true.
     */
    boolean adShown = false;

    // When set, the fast seek buttons are not shown
    private boolean fastSeekLocked = false;

    /**
     * Set fast seek lock state
     */
    public final void setFastSeekLocked(boolean locked) {
        this.fastSeekLocked = locked;
    }

    /**
     * Show the player cover ad once and schedule its hiding
     */
    void showAd(AdInfo info) {
        // The adShown guard makes repeated ad callbacks harmless; only the first AdInfo gets
        // through.
        if (!adShown) {
            adShown = true;
            Log.d("dddd", "show ad");
            int showDuration = info.getShowDuration();
            // Falls back to an empty URL when the ad has no image paths; only the first path is
            // ever used.
            String adImageUrl = "";
            List<String> imagePaths = info.getImage_paths();
            if (imagePaths != null && !imagePaths.isEmpty()) {
                adImageUrl = imagePaths.get(0);
            }
            // An interval of 0 is stored as 1, so the shared static interval is never 0.
            if (info.getInterval() == 0) {
                AdInfo.setAdImageInterval(1);
            } else {
                AdInfo.setAdImageInterval(info.getInterval());
            }
            adLayout.setVisibility(View.VISIBLE);
            ImageLoader.DisplayOptions adDisplayOptions = new ImageLoader.DisplayOptions();
            // The AdInfo is kept as the layout's tag so the click listener, which only gets the
            // fragment, can reach the ad that was shown.
            adLayout.setTag(info);
            adLayout.setOnClickListener(new PlayerTrackAdClickListener(this));
            // Show duration is in seconds; scheduleHideFastSeek turns it into milliseconds and
            // cancels any earlier pending hide.
            scheduleHideFastSeek(showDuration);
            // The show is reported before the image request starts, so the report does not depend
            // on the image loading.
            AdDisplayHelper.report(getContext(), info, AdDisplayHelper.ACTION_SHOW);
            ImageLoader.displayImage(adImageUrl, adImage, adDisplayOptions);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // On re-creation the cached view is returned as is, so the lookups, listeners and the ad
        // request below run only on the first inflate.
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.fragment_player_track, container, false);

        albumImage = (ImageView) rootView.findViewById(R.id.iv_album);
        blurBackground = (ImageView) rootView.findViewById(R.id.iv_blur_bg);

        adImage = (ImageView) rootView.findViewById(R.id.iv_ad);
        adLayout = (FrameLayout) rootView.findViewById(R.id.fl_ad);

        likeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_player_like);
        likeLayout.setOnClickListener(this);
        likeCountText = (TextView) rootView.findViewById(R.id.tv_player_like_count);
        likeIcon = (ImageView) rootView.findViewById(R.id.iv_player_like);

        downloadIcon = (ImageView) rootView.findViewById(R.id.iv_player_dowmload);
        downloadText = (TextView) rootView.findViewById(R.id.tv_download);
        downloadProgress = (RoundProgressBar) rootView.findViewById(R.id.rpb_download);
        downloadLayout = (RelativeLayout) rootView.findViewById(R.id.rl_player_download);
        downloadLayout.setOnClickListener(this);

        commentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_player_comment);
        commentLayout.setOnClickListener(this);
        commentCountText = (TextView) rootView.findViewById(R.id.tv_player_comment_count);

        shareLayout = (RelativeLayout) rootView.findViewById(R.id.rl_player_share);
        shareLayout.setOnClickListener(this);

        fastSeekLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fast_seek);

        progressText = (TextView) rootView.findViewById(R.id.tv_progress);
        durationText = (TextView) rootView.findViewById(R.id.tv_duration);
        // Fast seek buttons: back 15 seconds and forward 30 seconds
        rootView.findViewById(R.id.iv_back_15).setOnClickListener(
                new PlayerTrackRewindClickListener(this));
        rootView.findViewById(R.id.iv_seek_30).setOnClickListener(
                new PlayerTrackFastForwardClickListener(this));
        rootView.findViewById(R.id.bg_fast_seek).setOnClickListener(
                new PlayerTrackHideFastSeekListener(this));

        // Set corner radius for rounded album image
        getActivity();
        // Corner radius of 4 dp in pixels for the cover image options; it must be set before
        // bindTrack loads the cover with these options.
        roundedDisplayOptions.cornerRadius = MiscUtil.dpToPx(4.0F);

        albumImage.setOnClickListener(new PlayerTrackAlbumClickListener(this));

        blurBackground.setOnClickListener(new PlayerTrackBlurClickListener(this));

        // Clear fields values first
        clearCounts();
        // Request the player cover ad
        loadPlayerCover();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on the activity, so it only delivers while the fragment is
        // resumed.
        updateReceiver = new DownloadUpdateReceiver();
        IntentFilter filter = new IntentFilter(INTENT_DOWNLOAD_UI);
        getActivity().registerReceiver(updateReceiver, filter);
        // Same visible-only window as the broadcast receiver; onPause removes this listener.
        downloadManager.addDownloadListener(downloadListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(updateReceiver);
        downloadManager.removeDownloadListener(downloadListener);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending ad or reset hide so it cannot touch views after destroy.
        hideHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_player_like:
                StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.Player, "Praise_Programme");
                // A logged-out user is sent to the login guide with 2 and no API call is made; a
                // null track with a logged-in user does nothing.
                if (!LannoRixApplication.getInstance().isLoggedIn()) {
                    LoginGuideActivity.launch(this, 2);
                    return;
                } else if (track != null) {
                    // The current isLike value picks the request: a liked track is unliked,
                    // otherwise it is liked along with its history seconds. The icon and count
                    // change only through the callbacks.
                    if (track.isLike()){
                        AlbumApi.getInstance();
                        AlbumApi.unlikeTrack( getActivity()
                                        .getApplicationContext(), track.getAlbumId(), track.getId(),
                                new PlayerTrackUnlikeCallback(this));
                    }else{
                        AlbumApi.getInstance();
                        AlbumApi.likeTrack( getActivity()
                                        .getApplicationContext(), track.getAlbumId(), track.getId(),
                                track.getHistorySeconds(),new PlayerTrackLikeCallback(this));
                    }
                }
                break;
            case R.id.rl_player_download:
                StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.Player, "Program_Download_in_Player");
                tryDownload();
                break;
            case R.id.rl_player_comment:
                StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.Player, "Review_button");
                TrackCommentActivity.start(getActivity(), track);
                break;
            case R.id.rl_player_share:
                StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.Player, "Share_Programme");
                share();
                break;
            default:
                break;
        }
    }
    /**
     * Set fast seek listener
     */
    public final void setFastSeekListener(FastSeekListener listener) {
        this.fastSeekListener = listener;
    }

    public static interface FastSeekListener {

        public void onRewind();

        public void onFastForward();
    }

    /**
     * Remove fast seek listener
     */
    public final void clearFastSeekListener() {
        this.fastSeekListener = null;
    }

    private DownloadStateListener stateListener;

    public static interface DownloadStateListener{
        public void onDownloadStateChanged(boolean downloadSuccess);
    }
    public final void setStateListener(DownloadStateListener listener){
        this.stateListener = listener;
    }
    public final void clearStateListener(){
        this.stateListener = null;
    }

    /**
     * Reset views to default state (hidden fast seek)
     */
    public final void reset() {
        // A new cover ad is requested only when the shared flag asks for one, and loadPlayerCover
        // still skips it once adShown is set.
        if (AdInfo.isNeedAdImage())
            loadPlayerCover();
        hideFastSeek();
        // A delay of 0 posts the hide runnable to run as soon as the handler gets to it, replacing
        // any ad-length hide that was pending.
        scheduleHideFastSeek(0);
        clearCounts();
    }

    /**
     * Just hide fast seek buttons immediately
     */
    public final void hideFastSeek() {
        // Remove timer
        handler.removeCallbacks(hideSeekRunnable);
        fastSeekLayout.setVisibility(View.GONE);
    }

    /**
     * Just show fast seek buttons immediately
     */
    public final void showFastSeek() {
        // While locked, the call does nothing: the layout keeps its visibility and no timer is
        // started.
        if (!fastSeekLocked) {
            fastSeekLayout.setVisibility(View.VISIBLE);
            // Remove pending callbacks before scheduling the hide
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(hideSeekRunnable);
            // Schedule fast seek hide in 5 seconds
            handler.postDelayed(hideSeekRunnable, 5000);
        }
    }

    /**
     * Posted on handler only by showFastSeek; it hides the layout without touching fastSeekLocked.
     */
    private Runnable hideSeekRunnable = new Runnable() {
        @Override
        public void run() {
            fastSeekLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Clear fields values
     */
    private void clearCounts() {
        commentCountText.setText("");
        likeCountText.setText("");
    }

    /**
     * A null track still updates album and track and shows 0 for both counts, but leaves the
     * images and download button as they were.
     */
    public final void bindTrack(Album album, Track track){
        this.album = album;
        this.track = track;
        if (this.track != null) {
            String trackImg = this.track.getImageUrl();
            String albumImg = this.track.getAlbumImageUrl();
            if (imageUrl == null || !imageUrl.equals(trackImg)) {
                imageUrl = trackImg;
                // With no track image, the cover and the blur both use the album image. They reload
                // only when that URL differs from the last blur URL.
                if (FormatUtils.isBlank(imageUrl)) {
                    // Handle blurred backgrounds
                    if (blurImageUrl == null || !blurImageUrl.equals(albumImg)) {
                        blurImageUrl = albumImg;
                        loadAlbumImage(albumImg);
                        loadBlurBackground(blurImageUrl);
                    }
                } else {
                    // A track's own image is used for both the cover and the blur.
                    loadAlbumImage(imageUrl);
                    loadBlurBackground(imageUrl);
                }
            }

            // Also writes the counts back into the track, since setCounts stores them there before
            // showing them.
            setCounts(track.getLikeCount(), track.getCommentCount());

            updateDownloadStatus();
            updateLikeIcon(track.isLike());

            downloadProgress.setTrack(track);
        } else {
            setCounts(0, 0);
        }
    }

    void updateLikeIcon(boolean isLike) {
        if (isLike) {
            likeIcon.setImageResource(R.drawable.icon_has_like);
        } else {
            likeIcon.setImageResource(R.drawable.ic_player_like);
        }
    }

    private void updateDownloadStatus() {
        if (track!=null) {
            // The state depends on the album as well as the track, so both fields must be bound
            // before this is useful.
            int curState = downloadManager.getTrackState(track, album);
            updateDownloadButton(curState);
        }
    }

    private DownloadCallback downloadListener = new PlayerTrackDownloadListener(this);
    public final void onDownloadTaskUpdate(DownloadTask task){
        Track curTrack = task.getTrack();
        // Updates for other tracks are ignored; only the bound track's id moves the button and
        // progress ring.
        if (track!=null&&curTrack.getId() == track.getId()){
            int curState = downloadManager.getTrackState(track, album);
            updateDownloadButton(curState);
            downloadProgress.resetMax();
            // The progress long is cut to int, and resetMax runs first so the ring uses its
            // current maximum.
            downloadProgress.setProgress(new Long(task.getProgress()).intValue());
        }
    }

    /**
     * DONE shows "downloaded", DOWNING shows "downloading" and PAUSING shows "paused". Any other
     * value shows the plain download button. The state listener gets true only for DONE.
     */
    private void updateDownloadButton(int curState) {
        if (curState == Track.DONE){
            downloadIcon.setImageResource(R.drawable.downloaded_player);
            downloadProgress.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
            downloadText.setText("已下载");
            if (stateListener!=null)stateListener.onDownloadStateChanged(true);
        }else if (curState == Track.DOWNING){
            downloadProgress.setVisibility(View.VISIBLE);
            downloadIcon.setVisibility(View.GONE);
            downloadText.setText("正在下载");
            if (stateListener!=null)stateListener.onDownloadStateChanged(false);
        }else if (curState == Track.PAUSING){
            downloadProgress.setVisibility(View.VISIBLE);
            downloadIcon.setVisibility(View.GONE);
            downloadText.setText("下载暂停");
            if (stateListener!=null)stateListener.onDownloadStateChanged(false);
        }else{
            downloadIcon.setImageResource(R.drawable.ic_player_download);
            downloadProgress.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
            downloadText.setText("下载");
            if (stateListener!=null)stateListener.onDownloadStateChanged(false);
        }
    }
    /**
     * Load blurred image from URL and display as background
     */
    public final void loadBlurBackground(String blurUrl) {
        blurImageUrl = blurUrl;
        ImageLoader.displayImage(blurImageUrl, new BlurBitmapTarget(blurBackground),
                blurDisplayOptions);
    }

    public final void loadAlbumImage(String imageUrl) {
        ImageLoader.displayImage(imageUrl, albumImage, ImageOptions.getThumbOptions(),
                roundedDisplayOptions);
    }

    /**
     * Show counts of like and comment
     * Values can be 0
     */
    public final void setCounts(long likeCount, long commentCount) {
        // The bound track keeps the shown values, and the comment count is stored as an int.
        if (track!=null){
            track.setLikeCount(likeCount);
            track.setCommentCount((int)commentCount);
        }
        // Counts above 9999 are capped in the label; for example 12345 shows "9999+" while 9999
        // shows "9999".
        if (likeCount > 9999) {
            likeCountText.setText("9999+");
        } else {
            likeCountText.setText(String.valueOf(likeCount));
        }
        if (commentCount > 9999) {
            commentCountText.setText("9999+");
        } else {
            commentCountText.setText(String.valueOf(commentCount));
        }
    }

    /**
     * Changes only the label and leaves the track's stored like count untouched, unlike setCounts.
     */
    public final void setLikeCount(long likeCount) {
        if (likeCount > 9999) {
            likeCountText.setText("9999+");
        } else {
            likeCountText.setText(String.valueOf(likeCount));
        }
    }

    /**
     * Show duration time of playing track
     */
    public final void setDuration(long duration) {
        // Negative durations show as "00:00" instead of a negative time.
        if (duration < 0) {
            duration = 0;
        }
        durationText.setText(formatTime(duration));
    }

    /**
     * Show progress time of playing track
     */
    public final void setProgress(long progress) {
        // Same clamp as setDuration, so a negative progress shows "00:00".
        if (progress < 0) {
            progress = 0;
        }
        progressText.setText(formatTime(progress));
    }

    /**
     * Input is milliseconds, and the result is minutes and seconds with no hour field. For example
     * 125000 gives 125 s, then "02:05", and 6000000 gives "100:00".
     */
    private static String formatTime(long duration){
        long seconds = duration/1000;
        long min = seconds/60;
        long sec = seconds%60;
        String strMin ;
        String strSec ;
        if (min<10){
            strMin = "0"+min;
        }else{
            strMin = ""+min;
        }
        if (sec<10){
            strSec = "0"+sec;
        }else{
            strSec = ""+sec;
        }
        return strMin+":"+strSec;
    }

    private final class DownloadUpdateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null intent or any other action is dropped before any extra is read.
            if (intent == null || !INTENT_DOWNLOAD_UI.equals(intent.getAction())) {
                return;
            }

            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 0:// 下载进度
                    // The button state is refreshed for any track's progress broadcast, but the
                    // ring only moves when the id matches the bound track.
                    updateDownloadStatus();
                    int trackId = intent.getIntExtra("data_track_id", -1);
                    long processProgress = intent
                            .getLongExtra("process_progress", 0);
                    if (track != null && trackId == track.getId()) {
                        downloadProgress
                                .setProgress((new Long(processProgress).intValue()));
                    }

                    break;
                case 1:
                    Album album = (Album) intent
                            .getSerializableExtra("data_album");
                    Track track = (Track) intent
                            .getSerializableExtra("data_track");
                    // Both the album id and the track id must match the bound ones; when nothing
                    // is bound the broadcast is ignored.
                    if (PlayerTrackFragment.this.album != null && PlayerTrackFragment.this.track != null
                            && album.getId() == PlayerTrackFragment.this.album.getId()
                            && track.getId() == PlayerTrackFragment.this.track.getId()) {
                        updateDownloadStatus();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void tryDownload() {
        // Without both a track and an album, nothing happens and no message is shown.
        if (track == null || album == null ){
            return;
        }

        // Checked before the network, so an already downloaded track gets its toast even with no
        // connection.
        if (downloadManager.getTrackState(track, album) == Track.DONE) {
            ToastUtil.showBottomToast(getActivity(), "已下载成功");
        } else if (LannoRixApplication.getInstance().getNetworkType() != 0) {
            // Since && binds tighter than ||, types 2 and 3 start the download only when
            // isMobileDownloadEnabled is true and open the prompt otherwise; any other nonzero
            // type starts it directly.
            if (LannoRixApplication.getInstance().getNetworkType() != 3
                    && LannoRixApplication.getInstance().getNetworkType() != 2
                    || LannoRixApplication.isMobileDownloadEnabled()) {
                startDownloadService();
            } else {
                NetChangePromptActivity.startForResult(getActivity());
            }
        } else {
            ToastUtil.showBottomToast(getActivity(), "没有网络连接");
        }
    }

    /**
     * Public, so it can be called without tryDownload's null and network checks; the service gets
     * the album and track as extras along with type 6.
     */
    public final void startDownloadService() {
        Intent downloadIntent = new Intent(getActivity(), DownloadService.class);
        downloadIntent.setAction("duotinfm.download.service.action");
        downloadIntent.putExtra("type", 6);
        downloadIntent.putExtra("data_album", album);
        downloadIntent.putExtra("data_track", track);
        getContext().startService(downloadIntent);
        ToastUtil.showBottomToast(getContext(),
                getString(R.string.public_download_toast_had_queued));
    }

    public final void share() {
        ShareUtils.shareTrack(getActivity(), album, track);
    }
    private void loadPlayerCover(){
        // Skipped once an ad has been shown, so reset and onCreateView never request a second
        // cover ad for this instance.
        if (AdInfo.isNeedPlayerConver()&&!adShown){
            AlbumApi.getInstance();
            AlbumApi.fetchRecommendedAlbums(getContext(),new PlayerTrackAdLoadCallback(this));
        }
    }
    private void scheduleHideFastSeek(int delay) {
        // Only one hide can be pending: each call cancels the previous one and posts after delay
        // seconds, so 5 becomes 5000 ms.
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new PlayerTrackHideRunnable(this), delay * 1000);
    }
}
