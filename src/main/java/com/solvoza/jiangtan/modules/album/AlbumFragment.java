/*
 * Shows one album: a header with cover, blurred cover, play count, title and podcaster, a sticky
 * navigation area, and a pager whose only page is the album's track list. initData takes the
 * "album" argument, looks up the album's last played track and saved sort order, and sends either
 * a request keyed on that track or a request for a page of album contents; the responses go to
 * callback objects built with this fragment. bindAlbum fills the header from an Album and rebuilds
 * the pager. syncSubscription mirrors the subscribed flag between this fragment's album, the
 * application's player binder album and the player controller's playlist album.
 */
package com.solvoza.jiangtan.modules.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.widgets.PagerSlidingTabStrip;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.loading.LoadTaskFactory;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.share.ShareContent2;
import com.solvoza.jiangtan.business.share.SharePopup;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.StickyNavLayout;
import com.solvoza.jiangtan.fragment.AbstractBaseFragment;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends AbstractBaseFragment implements View.OnClickListener {

    /**
     * Page number sent with each album contents request; it starts at 1 and nothing in this class
     * changes it.
     */
    int page = 1;
    ImageView blurImage;
    ImageView albumImage;
    TextView albumTitle;
    TextView playTimesText;
    View podcastLayout;
    View statusBarBackground;
    TextView titleText;
    ImageView podcastImage;
    TextView podcastName;
    ImageView podcastVip;
    ViewGroup actionLayout;
    private ImageView naviBackIcon;
    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;
    ImageView fakeNaviBackIcon;
    StickyNavLayout stickyNav;
    AlbumPagerAdapter pagerAdapter;
    /**
     * Player controller taken from the application in initData; syncSubscription allows it and its
     * playlist to be null.
     */
    private PlayerEngine dataCache;
    /**
     * Starts as an empty Album so it is non-null before initData runs; it is replaced by the
     * argument, then by each album passed to bindAlbum.
     */
    Album album = new Album();
    Track currentTrack;
    Podcaster podcaster;
    /**
     * Assigned by the hosting activity once the player service binds; bindAlbum copies the value
     * it holds at that moment to the tracks fragment.
     */
    public NewPlayerService.PlayerBinder playerBinder;
    /**
     * Created on the first bindAlbum call and reused by later ones, so it keeps the album it was
     * first built with.
     */
    AlbumTracksFragment tracksFragment;
    private LannoRixApplication app = LannoRixApplication.getInstance();
    private DownloadManager downloadManager;
    /**
     * Holds the result of LoadTaskFactory.create, which is given the previous value each time
     * hideLoading runs.
     */
    EmptyStateView loadTask;
    ImageLoader.DisplayOptions coverOptions = new ImageLoader
                                                      .DisplayOptions(R.drawable.icon_default_1_to_1, ImageOptions.coverSize, 0);
    ImageLoader.DisplayOptions blurOptions = new ImageLoader
                                                     .DisplayOptions(R.drawable.bg_player_track_blur, ImageOptions.coverSize, 0);
    ImageLoader.DisplayOptions headOptions = new ImageLoader
                                                     .DisplayOptions(R.drawable.icon_default_head, ImageOptions.iconSize, 0);
    /**
     * Blur settings for the background cover, filled in by the constructor.
     */
    ImageLoader.ProcessOptions blurConfig;
    LinearLayout fakeActionLayout;
    int displayMode;
    private DoneCallback loadCallback = new AlbumRefreshCallback(this);
    private StickyNavLayout.OnScrollChangedListener scrollListener = new StickyScrollListener(this);
    private boolean isFirstLoad = true;
    private boolean isFirstScroll = true;

    /**
     * A blur radius of 15 is used when bindAlbum draws the cover into blurImage.
     */
    public AlbumFragment() {
        ImageLoader.ProcessOptions options = new ImageLoader.ProcessOptions();
        options.blurRadius = 15;
        blurConfig = options;
    }

    /**
     * Stores a clone of the album under "album" when clone returns one, or the given album
     * otherwise; initData reads it back from the arguments.
     */
    public static AlbumFragment newInstance(Album album) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle b = new Bundle();
        Album aClone = album.clone();
        b.putSerializable("album", aClone != null ? aClone : album);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected final void initViews() {
        blurImage = (ImageView) findChildView(R.id.blurAlbumImage);
        albumImage = (ImageView) findChildView(R.id.albumImage);
        playTimesText = (TextView) findChildView(R.id.playTimes);
        albumTitle = (TextView) findChildView(R.id.albumTitle);
        podcastImage = (ImageView) findChildView(R.id.podcastImage);
        podcastName = (TextView) findChildView(R.id.podcastName);
        podcastVip = (ImageView) findChildView(R.id.podcastVip);
        podcastLayout = findChildView(R.id.podcastLayout);
        viewPager = (ViewPager) findChildView(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) findChildView(R.id.fragmentsTab);
        stickyNav = (StickyNavLayout) findChildView(R.id.stickyNav);
        actionLayout = (ViewGroup) findChildView(R.id.actionLayout);
        // The title and status bar background are looked up inside actionLayout, not the whole
        // root.
        titleText = (TextView) actionLayout.findViewById(R.id.title);
        statusBarBackground = actionLayout.findViewById(R.id.statusBarBackGround);
        actionLayout.findViewById(R.id.share).setOnClickListener(this);
        naviBackIcon = (ImageView) findChildView(R.id.naviBack);
        fakeActionLayout = (LinearLayout) findChildView(R.id.fakeActionLayout);
        // The fake action layout carries its own naviBack view, set to the white icon here.
        fakeNaviBackIcon = (ImageView) fakeActionLayout.findViewById(R.id.naviBack);
        fakeNaviBackIcon.setImageResource(R.drawable.white_ico);
        // Tab page changes go to AlbumPageChangeListener and sticky-nav scrolling to
        // StickyScrollListener, both holding this fragment.
        tabStrip.pageChangeListener = new AlbumPageChangeListener(this);
        stickyNav.setOnScrollChangedListener(scrollListener);
    }

    @Override
    protected final void initData() {
        naviBackIcon.setOnClickListener(this);
        if (getArguments() != null && getArguments().containsKey("album")) {
            album = (Album) getArguments().getSerializable("album");
        }
        if (album != null) {
            // The album's last played track, or null; this decides which request loadTrackList
            // makes.
            currentTrack = PlayHistoryStore.getInstance().getLastPlayedByAlbum(album.getId());
            // The saved sort order is copied into the album because loadTrackPage sends
            // album.getSortType().
            album.setSortType(PlayHistoryStore.getInstance().getAlbumSort(album.getId()));
            loadTrackList();
            initViews();
            // Queued on blurImage so the layout work runs after the current UI pass.
            blurImage.post(new AlbumLayoutRunnable(this));
            downloadManager = DownloadService.getManager(app);
            dataCache = app.getPlayerController();
        } else {
            AppLogger.d(tag, "exception: album 不能为空");
        }
    }

    /**
     * With a last played track it calls fetchAlbumPage with that track's id and the stored sort;
     * otherwise it falls back to loadTrackPage. Both paths call hideLoading right after sending
     * the request, before any response arrives.
     */
    final void loadTrackList() {
        if (currentTrack != null) {
            Track track = currentTrack;
            ApiConfigImpl.getClient().fetchAlbumPage(getActivity(), album.getId(), track.getId(), PlayHistoryStore.getInstance()
                                                                                                  .getAlbumSort(album.getId()), new AlbumPageLoadCallback(this));
            hideLoading();
        } else {
            loadTrackPage();
        }
    }

    final void loadTrackPage() {
        // Requests the contents page in this.page with the album's sort type and last download
        // time; AlbumLoadCallback receives the result.
        ApiConfigImpl.getClient().fetchAlbumContents(getActivity(), album.getId(), this.page, album.getSortType(), album.getLastDownloadAt(), new AlbumLoadCallback(this));
        hideLoading();
    }

    /**
     * Only acts when the player binder's album has this album's id: its subscribed flag is copied
     * into this album, and syncSubscription writes it back to every matching copy, so a
     * subscription change made elsewhere on that shared album is picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (album != null && LannoRixApplication.getInstance().playerBinder.getAlbum() != null && album.getId() == LannoRixApplication.getInstance().playerBinder.getAlbum().getId()) {
            if (LannoRixApplication.getInstance().playerBinder.getAlbum() != null && album.getId() == LannoRixApplication.getInstance().playerBinder.getAlbum().getId() && LannoRixApplication.getInstance().playerBinder.getAlbum().isSubscribed()) {
                album.setSubscribed(true);
                syncSubscription();
            } else {
                album.setSubscribed(false);
                syncSubscription();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results are passed to SharePopup first, whatever the request code.
        SharePopup.getInstance().onActivityResult(requestCode, resultCode, data);
        // Request code 2 returning RESULT_OK triggers a subscribe call for this album, handled by
        // AlbumSubscribeCallback.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ApiConfigImpl.getClient().subscribeAlbum(getContext(), album.getId(), new AlbumSubscribeCallback(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Up to three Album objects can describe the same album: this fragment's, the player binder's
     * current album and the player controller's playlist album. Copies with a matching id take
     * this fragment's subscribed flag; others are left alone. Example: with album 42 subscribed
     * here, a binder album with id 42 becomes subscribed while a playlist album with id 7 is
     * untouched.
     */
    final void syncSubscription() {
        Album dataCacheAlbum = null;
        if (dataCache != null && dataCache.getPlaylist() != null) {
            dataCacheAlbum = dataCache.getPlaylist().getAlbum();
        }
        if (album.isSubscribed()) {
            if (LannoRixApplication.getInstance().playerBinder.getAlbum() != null && LannoRixApplication.getInstance().playerBinder.getAlbum().getId() == album.getId()) {
                LannoRixApplication.getInstance().playerBinder.getAlbum().setSubscribed(true);
            }
            if (dataCacheAlbum != null && dataCacheAlbum.getId() == album.getId()) {
                dataCacheAlbum.setSubscribed(true);
            }
        } else {
            if (LannoRixApplication.getInstance().playerBinder.getAlbum() != null && LannoRixApplication.getInstance().playerBinder.getAlbum().getId() == album.getId()) {
                LannoRixApplication.getInstance().playerBinder.getAlbum().setSubscribed(false);
            }
            if (dataCacheAlbum != null && dataCacheAlbum.getId() == album.getId()) {
                dataCacheAlbum.setSubscribed(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                if (album != null) {
                    Track track = null;
                    // The first track, when there is one, supplies the audio data URL for the
                    // share.
                    if (!album.getTrackList().isEmpty()) {
                        track = album.getTrackList().get(0);
                    }
                    Context context = getContext();
                    Album sharedAlbum = album;
                    // Six share targets are passed in this order to SharePopup.
                    ArrayList<SharePopup.SharePlatform> platforms = new ArrayList<>();
                    platforms.add(SharePopup.SharePlatform.SINA_WEIBO);
                    platforms.add(SharePopup.SharePlatform.WEIXIN_FRIEND);
                    platforms.add(SharePopup.SharePlatform.WEIXIN_TIMELINE);
                    platforms.add(SharePopup.SharePlatform.TENCENT_QQ);
                    platforms.add(SharePopup.SharePlatform.TENCENT_QZONE);
                    platforms.add(SharePopup.SharePlatform.ANDROID_SHARE);
                    ShareContent2 content = new ShareContent2();
                    if (sharedAlbum != null) {
                        content.setTitle(sharedAlbum.getTitle());
                        // The description is the podcaster's real name, or empty when there is no
                        // podcaster or the name is empty.
                        if (sharedAlbum.getPodcaster() != null && !TextUtils.isEmpty(sharedAlbum.getPodcaster().getRealName())) {
                            content.setDescription(sharedAlbum.getPodcaster().getRealName());
                        } else {
                            content.setDescription("");
                        }
                        // The link and the share text both end with the album id.
                        content.setActionUrl(new StringBuilder("http://share.example/album/share/index/album_id/")
                                .append(sharedAlbum != null ? sharedAlbum.getId() : track.getAlbumId()).toString());
                        content.setType(ShareContent2.MediaType.audio);
                        content.setText(new StringBuilder("我正在收听《声波电台》的专辑,很不错哟，建议你也来听听！http://share.example/album/share/index/album_id/")
                                .append(sharedAlbum != null ? sharedAlbum.getId() : track.getAlbumId()).toString());
                        String imageUrl = sharedAlbum.getImageUrl();
                        sharedAlbum.getTitle();
                        if (!FormatUtils.isBlank(imageUrl)) {
                            content.setImageUrl(imageUrl);
                            // 优先取内存缓存中的封面, 没有再取磁盘缓存
                            com.nostra13.universalimageloader.core.ImageLoader cacheLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                            Bitmap bitmap = cacheLoader.getMemoryCache().get(imageUrl);
                            // A copy is used so the share content does not hold the bitmap owned
                            // by the memory cache.
                            if (bitmap != null) {
                                content.setThumbnail(bitmap.copy(bitmap.getConfig(), true));
                            } else {
                                // Without a memory hit the cached file is decoded; with neither,
                                // the share goes out with no thumbnail.
                                File file = cacheLoader.getDiskCache().get(imageUrl);
                                if (file != null) {
                                    content.setThumbnail(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                }
                            }
                        }
                    }
                    if (track != null) {
                        content.setDataUrl(track.getTrackUrl32kbits());
                    }
                    SharePopup.getInstance().show(context, platforms, content, sharedAlbum, track);
                    // The share is recorded in both statistics trackers.
                    StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.AlbumTrackListPage, "Share_Album");
                    EventTracker.logEvent(getContext(), "album downloaded page", "share", null);
                }
                break;
            case R.id.podcastLayout:
                // This layout only gets its click listener in bindAlbum when the album has a
                // podcaster.
                if (podcaster != null) {
                    StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.AlbumTrackListPage, "AlbumTrackListPage_Podcaster_View");
                    PodcastHomePageActivity.start(getContext(), podcaster.getId());
                }
                break;
            case R.id.naviBack:
                EventTracker.logEvent(view.getContext(), tag, "nav_back", null);
                FragmentActivity a = getActivity();
                if (a != null) {
                    FragmentManager fm = a.getSupportFragmentManager();
                    // Example: AlbumTrackListActivity adds this fragment with replace and no back
                    // stack entry, so the pop finds nothing, the count stays 0 and the activity
                    // finishes.
                    fm.popBackStackImmediate();
                    if (fm.getBackStackEntryCount() == 0) {
                        a.finish();
                    }
                }
                break;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_album;
    }

    /**
     * Called right after each request is sent: it makes the action layout fully opaque and hides
     * the blurred cover.
     */
    private void hideLoading() {
        loadTask = LoadTaskFactory.create(rootView, loadTask, loadCallback);
        actionLayout.setAlpha(1.f);
        blurImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes the loaded album as the fragment's album and refreshes the header from it; the same
     * cover URL is drawn twice, once plainly and once through blurConfig. A null album only shows
     * a toast, and only while the fragment is active.
     */
    final void bindAlbum(Album album) {
        if (album != null) {
            this.album = album;
            ImageLoader.displayImage(this.album.getImageUrl(), albumImage, coverOptions);
            ImageLoader.displayImage(this.album.getImageUrl(), blurImage, blurOptions, blurConfig);
            playTimesText.setText(FormatUtils.formatCountWan(this.album.getPlayTimes()));
            albumTitle.setText(this.album.getTitle());
            titleText.setText(this.album.getTitle());
            Podcaster albumPodcaster = this.album.getPodcaster();
            // With no podcaster the whole podcaster row is hidden.
            if (albumPodcaster != null) {
                podcaster = albumPodcaster;
                String imageUrl = albumPodcaster.getImageUrl();
                if (!FormatUtils.isBlank(imageUrl)) {
                    ImageLoader.displayImage(imageUrl, podcastImage, headOptions, new ImageLoader.ProcessOptions(true));
                }
                podcastVip.setVisibility(albumPodcaster.isVip() ? View.VISIBLE : View.GONE);
                podcastName.setText(albumPodcaster.getRealName());
                podcastLayout.setVisibility(View.VISIBLE);
                podcastLayout.setOnClickListener(this);
            } else {
                podcastLayout.setVisibility(View.GONE);
            }
            // Pushes the loaded album's subscribed flag to the player's copies.
            syncSubscription();
            List<Fragment> fragments = new ArrayList<>();
            if (tracksFragment == null) {
                tracksFragment = AlbumTracksFragment.newInstance(album);
            }
            fragments.add(tracksFragment);
            tracksFragment.playerController = playerBinder;
            // A new adapter is built on every call, using the activity's fragment manager and the
            // album's total track count for the tab title.
            pagerAdapter = new AlbumPagerAdapter(getActivity().getSupportFragmentManager(), fragments,
                    album.getTrackListTotoalNumber());
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
        } else if (isActive()) {
            Toast.makeText(getContext(), "无法获取专辑信息", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Serves a fixed list of fragments, one page each, and labels page 0 with the track total and
     * any other page with the details title.
     */
    private static final class AlbumPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        int trackCount;

        public AlbumPagerAdapter(FragmentManager fm, List<Fragment> fragments, int trackCount) {
            super(fm);
            this.fragments = fragments;
            this.trackCount = trackCount;
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Example: with trackCount 128, page 0 reads "节目 (128)".
            return position == 0 ? "节目 (" + (trackCount) + ")" : "详情";
        }
    }
}
