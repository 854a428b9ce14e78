/*
 * Full-screen player page that hosts five child fragments (track, control, album, recommend,
 * comment), binds to NewPlayerService while resumed and pushes the current track, album,
 * podcaster, progress and play state into those fragments. Shared state lives in package-visible
 * fields such as track, album, position, duration, playState and playerBinder. The static helpers
 * take the activity explicitly, read those fields and fan them out to the fragments, and some of
 * them also start AlbumApi requests whose callbacks are given the activity. The fragments are
 * attached in onCreate, the service is bound in onResume and unbound in onPause, and a podcaster
 * header, an ad slot, a first-launch guide overlay and a top bar handed to CustomScrollView sit
 * around the fragments.
 */
package com.solvoza.jiangtan.modules.player;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.TrackInfo;
import com.lannorix.lib.api2.model.UserComment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.BaseFragmentActivity;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayerListener;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.List;

public class PlayerActivity extends BaseFragmentActivity {

    private RelativeLayout podcasterLayout; // 主播信息布局
    private TextView podcasterNameView; // 主播名称
    private TextView followButton; // 关注主播按钮
    private ImageView podcasterImage; // 主播头像
    private ImageView podcasterVipIcon; // 主播v标识

    /**
     * Ad slot filled by showAd; it is hidden when no AdInfo is given and otherwise carries the
     * shown AdInfo as its tag.
     */
    RelativeLayout adLayout; // 广告位

    private ImageView swipeIcon; // 滑动下拉icon
    private ImageView moreButton; // 顶栏更多按钮

    private FrameLayout rootLayout;
    private LinearLayout guideLayout;// 新手引导
    private ImageView guideImage;
    private CustomScrollView scrollView;

    int bufferPercent = 0;

    // fragments 子控件
    TextView trackNameView; // 单品名称
    /**
     * Current models shown on the page; updateTrackInfo dereferences track without a null check,
     * so track must be set before a detail result is merged.
     */
    Track track;
    Album album;
    Podcaster podcaster;

    /**
     * Snapshot of player state read by updatePlayState, updateProgress and updateTrack, which pass
     * the values to the fragments unchanged.
     */
    int playState;
    long position;
    long duration;

    // 播放相关回调
    PlayerListener playerListener; // 播放回调
    /**
     * Stays null until assigned, which onPause allows for before removing the listener.
     */
    NewPlayerService.PlayerBinder playerBinder;
    /**
     * One connection object is reused for every bind and unbind, because unbindService must
     * receive the same instance that bindService got.
     */
    private ServiceConnection serviceConnection = new PlayerServiceConnection(this);

    // 子fragment & callbacks, 提供交互
    private ImageLoader.DisplayOptions avatarOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head, 32, 32);
    private PlayerControlFragment.PlayerActionListener controlListener = new PlayerControlCallback(this); // 播放控制回调
    private PlayerTrackFragment.DownloadStateListener trackListener = new PlayerTrackCallback(this);
    private PlayerTrackFragment.FastSeekListener trackCallback = new SeekCallback(this);

    /**
     * Created with the activity and added in onCreate; the static helpers call straight into them,
     * so their views must exist before any helper runs.
     */
    PlayerTrackFragment trackFragment = new PlayerTrackFragment();
    PlayerControlFragment controlFragment = new PlayerControlFragment();
    PlayerAlbumFragment albumFragment = new PlayerAlbumFragment();
    PlayerRecommendFragment recommendFragment = new PlayerRecommendFragment();
    PlayerCommentFragment commentFragment = new PlayerCommentFragment();

    /**
     * Popup for the top bar's more action, built in onCreate; showMorePopup relies on it being
     * non-null.
     */
    MoreActionPopup guideHelper;

    /**
     * The listener instance is kept in a field so onPause can remove exactly the one registered
     * with the binder.
     */
    public PlayerActivity() {
        playerListener = new PlaybackStateListener(this);
    }

    // 用单品详情刷新专辑、单品、主播和评论
    static void updateTrackInfo(PlayerActivity activity, TrackInfo info) {
        // A null info changes nothing, and each part (album, track, podcaster, comments) is
        // applied on its own only when present.
        if (info != null) {
            Album album = info.getAlbum();
            if (album != null) {
                // Counts are copied into the held album only if there is one, but the album
                // fragment is updated in either case.
                if (activity.album != null) {
                    activity.album.setPlayTimes(album.getPlayTimes());
                    activity.album.setLastContent(album.getLastContent());
                }
                activity.albumFragment.showPlayCount(album.getPlayTimes());
                activity.albumFragment.showUpdateTime(album.getLastContent());
            }
            Track track = info.getTrack();
            if (track != null) {
                // Only these fields are copied from the fetched track, so the held track's title,
                // id and other fields stay as they were.
                activity.track.setDescription(track.getDescription());
                activity.track.setDescriptionTime(track.getDescriptionTime());
                activity.track.setLike(track.isLike());
                activity.track.setWonderfulPartList(track.getWonderfulPartList());
                activity.track.setImageUrl(track.getImageUrl());
                activity.track.setCommentCount(track.getCommentCount());
                activity.trackFragment.setCounts(track.getLikeCount(), track.getCommentCount());
                // A blank image URL leaves the current background and cover untouched instead of
                // clearing them.
                if (!FormatUtils.isBlank(track.getImageUrl())) {
                    activity.trackFragment.loadBlurBackground(track.getImageUrl());
                    activity.trackFragment.loadAlbumImage(track.getImageUrl());
                }
            }
            Podcaster podcaster = info.getPodcaster();
            if (podcaster != null) {
                activity.showPodcaster(podcaster);
            }
            ResultList<UserComment> commentList = info.getCommentList();
            // Called even when the list is null; bindComments then falls back to the empty state.
            activity.commentFragment.bindComments(activity.track, commentList);
        }
    }

    static String getUserAgent() {
        // Slash-separated identifier built from the app version, the Android release and the
        // device model, read fresh on each call.
        return "sampleapp/" + LannoRixApplication.getInstance().getAppVersion() + "/android/" + Build.VERSION.RELEASE + "/" + Build.MODEL;
    }

    static void updateAlbum(PlayerActivity activity) {
        // Shows the album's podcaster, binds album and track to the album fragment, hands the
        // album to the control fragment and then requests album detail for RelatedAlbumsCallback;
        // with no album only the podcaster header is hidden.
        if (activity.album != null) {
            activity.showPodcaster(activity.album.getPodcaster());
            activity.albumFragment.bindAlbum(activity.album, activity.track);
            activity.controlFragment.setAlbum(activity.album);
            if (activity.album != null) {
                AlbumApi.getInstance().fetchAlbumDetail(activity.getApplicationContext(), activity.album.getId(), new RelatedAlbumsCallback(activity));
            }
        } else {
            activity.showPodcaster(null);
        }
    }

    static void updatePlayState(PlayerActivity activity) {
        activity.controlFragment.updatePlayState(activity.playState);
    }

    static void updateTrack(PlayerActivity activity) {
        // Does nothing without a track; the album image is copied onto the track first so
        // bindTrack sees it, and it also fills in a blank track image.
        if (activity.track != null) {
            if (activity.album != null) {
                activity.track.setAlbumImageUrl(activity.album.getImageUrl());
                if (FormatUtils.isBlank(activity.track.getImageUrl())) {
                    activity.track.setImageUrl(activity.album.getImageUrl());
                }
            }
            activity.trackNameView.setText(activity.track.getTitle());
            activity.trackFragment.bindTrack(activity.album, activity.track);
            // Progress is pushed before the control fragment receives the track.
            activity.controlFragment.setPlayProgress(activity.position);
            activity.controlFragment.setTrack(activity.track);
            // setTrack hides the previous comments when a different track arrives, before the
            // fetch below brings new ones.
            activity.commentFragment.setTrack(activity.track);
            // Issued on every call, including repeated calls for the same track.
            AlbumApi.getInstance().fetchAlbumComments(activity.getApplicationContext(), activity.track.getId(), new TrackInfoCallback(activity));
        }
    }

    static void updateProgress(PlayerActivity activity) {
        // Both fragments get the same duration and position, duration first.
        activity.controlFragment.setDuration(activity.duration);
        activity.controlFragment.setPlayProgress(activity.position);
        activity.trackFragment.setDuration(activity.duration);
        activity.trackFragment.setProgress(activity.position);
    }

    // 举报地址
    static String getReportUrl(PlayerActivity activity) {
        Track track = activity.track;
        // With no track the id falls back to 0; the user token and mobile key follow as further
        // path segments.
        int trackId = track != null ? track.getId() : 0;
        return "http://www.sampleapp.example/content/blame/content_id/" + trackId + "/user_key/"
                + AppSettings.getUserToken() + "/mobile_key/" + AppSettings.getConfigMobileKey();
    }

    static void showMorePopup(PlayerActivity activity) {
        // guideHelper is created in onCreate, so this must not run before it.
        activity.guideHelper.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragment transaction below is only scheduled by commit(), so the fragments' views
        // are created after this method returns.
        super.onCreate(savedInstanceState);
        // activity
        setContentView(R.layout.activity_player_new);
        // fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_track_info, trackFragment)
                .add(R.id.fl_player_control, controlFragment)
                .add(R.id.fl_player_album, albumFragment)
                .add(R.id.ll_player_recommend, recommendFragment)
                .add(R.id.ll_player_comment, commentFragment)
                .commit();
        // controls
        controlFragment.setListener(controlListener);
        // view
        // global
        rootLayout = (FrameLayout)findViewById(R.id.root);
        // guide
        guideLayout = (LinearLayout)findViewById(R.id.ll_guide);
        guideImage = (ImageView)findViewById(R.id.iv_guide);
        // ad
        adLayout = (RelativeLayout)findViewById(R.id.rl_label_ad);
        // track info
        trackNameView = (TextView)findViewById(R.id.tv_track_name);
        // podcaster info
        podcasterNameView = (TextView)findViewById(R.id.tv_podcastor_name);
        followButton = (TextView)findViewById(R.id.tv_podcastor_follow);
        podcasterImage = (ImageView)findViewById(R.id.iv_podcastor);
        podcasterVipIcon = (ImageView)findViewById(R.id.iv_podcastor_vip);
        podcasterLayout = (RelativeLayout)findViewById(R.id.rl_podcastor);
        // nav bar
        swipeIcon = (ImageView)findViewById(R.id.iv_swipe);
        // The swipe icon and the more button sit in the top bar that CustomScrollView is given
        // further down.
        swipeIcon.setOnClickListener(new BackToMiniPlayerClickListener(this));
        moreButton = (ImageView)findViewById(R.id.iv_more);
        moreButton.setOnClickListener(new PlayerMoreClickListener(this));

        podcasterLayout.setOnClickListener(new PodcasterClickListener(this));
        followButton.setOnClickListener(new FollowClickListener(this));

        // translucent status bar
        RelativeLayout actionBarLayout = (RelativeLayout)findViewById(R.id.rl_action_bar);
        FrameLayout trackInfoLayout = (FrameLayout)findViewById(R.id.fl_track_info);
        LinearLayout actionBarBgView = (LinearLayout)findViewById(R.id.view_action_bar_backgroud);
        View statusBarBgView = findViewById(R.id.view_status_bar_background);

        // On KitKat and later the window draws under a translucent status bar, so the top bar,
        // guide image and two background views are offset or sized by its height; e.g. a 75 px
        // status bar plus 40 dp at 80 px gives a 155 px top bar background.
        if (DisplayUtil.isKitKatOrLater()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusHeight = DisplayUtil.getStatusBarHeight(this); // 获取状态栏高度
            FrameLayout.LayoutParams statusBarLp = (FrameLayout.LayoutParams)actionBarLayout.getLayoutParams();
            statusBarLp.setMargins(0, statusHeight, 0, 0);
            actionBarLayout.setLayoutParams(statusBarLp);

            LinearLayout.LayoutParams guideLayoutLp = (LinearLayout.LayoutParams)guideImage.getLayoutParams();
            // Adds the status height to the guide image's existing top margin while the other
            // margins are set to zero.
            guideLayoutLp.setMargins(0, guideLayoutLp.topMargin + statusHeight, 0, 0);
            statusBarBgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusHeight));
            actionBarBgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusHeight + DisplayUtil.dpToPx(this, 40.0F)));
            actionBarBgView.setOnClickListener(new EmptyClickListener(this));
        } else {
            // Before KitKat the status bar is not translucent, so its background view is removed
            // from the layout.
            statusBarBgView.setVisibility(View.GONE);
        }

        // 滚动类处理
        scrollView = (CustomScrollView)findViewById(R.id.sv_content_parent);
        // The scroll view receives the bars, header, title and icons it acts on while the content
        // scrolls.
        scrollView.setTopBar(actionBarBgView);
        scrollView.setBottomBar(statusBarBgView);
        scrollView.setHeaderView(trackInfoLayout);
        scrollView.setTitleView(trackNameView);
        scrollView.setMoreIcon(moreButton);
        scrollView.setBackIcon(swipeIcon);

        guideHelper = new MoreActionPopup(this, new PlayerErrorCallback(this));

        // 新用户引导
        if (AppSettings.getInstance().getDefaultPrefs().getBoolean("tag_first_launch", true)) {
            guideLayout.setVisibility(View.VISIBLE);
            // Alpha 180 of 255 leaves the overlay about 70 % opaque.
            guideLayout.getBackground().setAlpha(180);
            guideLayout.setOnTouchListener(new HideOnTouchListener(this));
            AppSettings.getInstance().getDefaultPrefs().putBoolean("tag_first_launch", false).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replays the slide-in-from-bottom entry animation when an existing instance is brought
        // back with a new intent.
        overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in, R.anim.activity_fade_out);
    }

    @Override
    protected void onResume() {
        // Binding happens on every resume and is undone in onPause, so the connection is held only
        // while the page is in the foreground.
        super.onResume();
        // Bind to player service and register listeners afterwards.
        bindService(new Intent(this, NewPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // Track Fragment fast seek listener
        trackFragment.setFastSeekListener(trackCallback);
        // Both listeners are set here and cleared in onPause, so the track fragment holds them
        // only while the page is resumed.
        trackFragment.setStateListener(trackListener);
        // The ad slot is requested again on each resume, with AdInfoCallback receiving the result.
        AlbumApi.getInstance().fetchHotAlbums(getApplicationContext(), new AdInfoCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unbind to player service and unregister listeners.
        unbindService(serviceConnection);
        // The binder is still null if no connection was made, and then removal is skipped.
        if (playerBinder != null) {
            playerBinder.removePlayerListener(playerListener);
        }
        // unregister callbacks in component
        trackFragment.clearFastSeekListener();
        trackFragment.clearStateListener();
    }

    /**
     * Skipping super also keeps the fragment manager from saving its fragments, so onCreate's
     * unconditional add does not meet restored copies.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // state is deliberately not saved
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation mirrors the entry one, sliding the page out to the bottom.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_to_bottom_with_fade_out);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // On back key down the static control-fragment hook runs first; the event is then
        // dispatched normally in both branches, so back handling itself is unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            PlayerControlFragment.shouldHideControls();
            result = super.dispatchKeyEvent(event);
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // For request code 1 the download starts only when the network type is neither 2
                // nor 3, or when mobile downloads are enabled; the result code is not checked and
                // other request codes are ignored.
                if ((LannoRixApplication.getInstance().getNetworkType() != 3
                        && LannoRixApplication.getInstance().getNetworkType() != 2)
                        ||LannoRixApplication.isMobileDownloadEnabled()) {
                    trackFragment.startDownloadService();
                }
                break;
        }
    }

    final void showPodcaster(Podcaster podcaster) {
        // The field is set first because updateFollowButton reads it; a null podcaster resets
        // name, avatar and VIP badge and hides the whole header.
        this.podcaster = podcaster;
        if (podcaster != null) {
            podcasterNameView.setText(podcaster.getRealName());
            ImageLoader.displayImage(podcaster.getImageUrl(), podcasterImage, avatarOptions);
            if (podcaster.isVip()) {
                podcasterVipIcon.setVisibility(View.VISIBLE);
            } else {
                podcasterVipIcon.setVisibility(View.GONE);
            }
            updateFollowButton();
            podcasterLayout.setVisibility(View.VISIBLE);
        } else {
            podcasterNameView.setText("");
            podcasterImage.setImageResource(R.drawable.ic_default_head);
            podcasterVipIcon.setVisibility(View.GONE);
            podcasterLayout.setVisibility(View.GONE);
        }

    }

    final void updateFollowButton() {
        // No-op without a podcaster; followed uses the shp_player_select background with bright
        // orange text, otherwise the solid orange style with white text, the same pair
        // PlayerAlbumFragment uses for subscription.
        if (podcaster != null) {
            if (podcaster.isFollowed()) {
                followButton.setText("已关注");
                followButton.setBackgroundResource(R.drawable.shp_player_select);
                followButton.setTextColor(getResources().getColor(R.color.brightOrange));
            } else {
                followButton.setText("关注");
                followButton.setBackgroundResource(R.drawable.shp_rounded_retangle_orange_solid);
                followButton.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    public static boolean isLoggedIn() {
        return LannoRixApplication.getInstance().isLoggedIn();
    }

    // 显示播放页广告位
    static void showAd(PlayerActivity activity, AdInfo info) {
        // A null info hides the slot; otherwise the first image path is shown, or an empty path
        // when the list is empty, and the AdInfo is set as the slot's tag beside its click
        // listener.
        if (info != null) {
            activity.adLayout.setVisibility(View.VISIBLE);
            TextView titleView = (TextView) activity.adLayout.findViewById(R.id.tv_title);
            TextView subtitleView = (TextView) activity.adLayout.findViewById(R.id.tv_subtitle);
            RoundedImageView adImageView = (RoundedImageView) activity.adLayout.findViewById(R.id.iv_ad);
            List<String> imagePaths = info.getImage_paths();
            ImageLoader.displayImage(!DisplayUtil.isListEmpty(imagePaths) ? imagePaths.get(0)
                    : "", new ImageViewAware(adImageView), new ImageLoader.DisplayOptions((byte) 0));
            titleView.setText(info.getTitle());
            subtitleView.setText(info.getInfo());
            activity.adLayout.setTag(info);
            activity.adLayout.setOnClickListener(new AdClickListener(activity));
            // A show event is reported on every call that receives info.
            AdDisplayHelper.report(activity, info, AdDisplayHelper.ACTION_SHOW);
        } else {
            activity.adLayout.setVisibility(View.GONE);
        }
    }
}
