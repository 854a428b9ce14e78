/*
 * Runs a podcast station screen: a list of albums that loads more on pull-up, under a header with
 * a looping banner pager, three new-podcast slots and a three-slot hot ranking. onCreate builds
 * the views, then either applies a tag from the launching intent or requests the radio index
 * through homeCallback. Later pages come from onPullUpToRefresh, which uses pageIndex and
 * podcastTag to choose between a tag search and the hot list, both answered through listCallback.
 * Static helpers take the activity as an argument to fill header sections, redraw the banner dots
 * and set the end flag. Handler message 0 drives banner auto-scroll: onResume queues it, onPause
 * removes it and startBannerScroll re-queues it.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Banner;
import com.lannorix.lib.api2.model.PodcastRecommend;
import com.lannorix.lib.api2.model.PodcastRecomment;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Tag;
import com.lannorix.statistics.EventTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.AlbumAdapter;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.ChildViewPager;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.MiscUtil;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;

public class PodcastActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private PlayerEngine appService;
    private DTActionBar actionBar;
    private int screenWidth;
    /**
     * Banner height in pixels, set in onCreate from screenWidth and the
     * bannerRatioWidth:bannerRatioHeight ratio.
     */
    private int bannerHeight;
    /**
     * Shared by the new-podcast and hot-rank slots: small image size with the default banner
     * drawable as placeholder. The banner pager builds its own wide-size options.
     */
    ImageLoader.DisplayOptions imageOptions;

    private TextView recommendTitleView;
    private TextView newPodcastTitleView;
    private TextView hotPodcastTitleView;
    private View headerContent;
    private View headerView;

    private TextView podcastTagView;
    private TextView newPodcastMoreView;
    TextView searchTagView;

    TextView newPodcastFirstTitle;
    TextView newPodcastSecondTitle;
    TextView newPodcastThirdTitle;
    ImageView newPodcastFirstImage;
    ImageView newPodcastSecondImage;
    ImageView newPodcastThirdImage;

    LinearLayout bannerDots;
    ImageView hotRankFirstImage;
    ImageView hotRankSecondImage;
    ImageView hotRankThirdImage;
    TextView hotRankFirstTitle;
    TextView hotRankSecondTitle;
    TextView hotRankThirdTitle;
    private ViewGroup hotRankLayout;

    /**
     * When non-null, pull-up loads tag search results instead of the hot list, and applyTag hides
     * the header content.
     */
    Tag podcastTag;
    AlbumAdapter podcastAdapter;
    PullToRefreshListView listView;
    View contentLayout;
    ProgressBarText progressBar;

    ChildViewPager bannerPager;
    BannerPagerAdapter bannerAdapter;
    /**
     * Page number passed to both list requests. applyTag and the reset path in onActivityResult
     * set it back to 1.
     */
    int pageIndex = 1;
    int loadState = 0;
    /**
     * Ratio 108:27 is 4:1. On a 1080-pixel-wide screen, onCreate computes 1080 * 27 / 108 = 270
     * pixels of banner height.
     */
    private int bannerRatioWidth = 108;
    private int bannerRatioHeight = 27;
    PodcastRecomment recommend = null;
    ResultList<Album> albumResult = null;
    /**
     * This is the same list instance handed to podcastAdapter in onCreate, so clearing it and
     * calling notifyDataSetChanged empties the visible list.
     */
    ArrayList<Album> albums = new ArrayList<Album>();
    /**
     * Read by BannerPagerAdapter and updateBannerDots. Its size decides whether the pager loops
     * and how many dots are drawn.
     */
    ArrayList<Banner> banners = new ArrayList<Banner>();
    /**
     * Copy of the last list given to showNewPodcasts. The three slot clicks in onClick read it
     * behind size checks.
     */
    ArrayList<Album> newPodcasts = new ArrayList<Album>();
    /**
     * Only message what 0 is used here, as the banner auto-scroll tick.
     */
    Handler handler = new PodcastAutoScrollHandler(this);
    /**
     * Once true, onPullUpToRefresh shows the bottom-reached warning instead of sending a request.
     * No code here sets it back to false.
     */
    boolean reachedEnd = false;

    /**
     * Replaces newPodcasts with the list's items, then fills titles and images only when the list
     * holds exactly three albums. With any other count the slot views keep their earlier content,
     * while the click handlers still read the new newPodcasts.
     */
    static void showNewPodcasts(PodcastActivity activity, ArrayList list) {
        activity.newPodcasts.clear();
        activity.newPodcasts.addAll(list);
        if (list != null && list.size() == 3) {
            activity.newPodcastFirstTitle.setText(((Album) list.get(0)).getTitle());
            activity.newPodcastSecondTitle.setText(((Album) list.get(1)).getTitle());
            activity.newPodcastThirdTitle.setText(((Album) list.get(2)).getTitle());
            ImageLoader.displayImage(((Album) list.get(0)).getImageUrl(), activity.newPodcastFirstImage, activity.imageOptions);
            ImageLoader.displayImage(((Album) list.get(1)).getImageUrl(), activity.newPodcastSecondImage, activity.imageOptions);
            ImageLoader.displayImage(((Album) list.get(2)).getImageUrl(), activity.newPodcastThirdImage, activity.imageOptions);
        }
    }

    /**
     * Rebuilds the whole dot row on each call and selects dot currentItem % banners.size(). For
     * example, item 7 with 3 banners selects dot 1. With no banners, the row is left empty and
     * selected stays 0.
     */
    static void updateBannerDots(PodcastActivity activity) {
        int currentItem = activity.bannerPager.getCurrentItem();
        int selected = activity.banners.size() > 0 ? currentItem % activity.banners.size() : 0;
        activity.bannerDots.removeAllViews();
        for (int index = 0; index < activity.banners.size(); index++) {
            ImageView dot = new ImageView(LannoRixApplication.getInstance());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MiscUtil.dpToPx(5.0F),
                    MiscUtil.dpToPx(5.0F));
            // setMargins takes pixels, so the 3 here is raw pixels, unlike the dp-converted 5dp
            // dot size.
            params.setMargins(3, 0, 3, 0);
            dot.setLayoutParams(params);
            if (index == selected) {
                dot.setImageResource(R.drawable.ic_podcast_banner_dot_selected);
            } else {
                dot.setImageResource(R.drawable.ic_podcast_banner_dot_normal);
            }
            activity.bannerDots.addView(dot);
        }
    }

    /**
     * Always returns true after setting the flag, so a caller can use it as a boolean expression.
     */
    static boolean markReachedEnd(PodcastActivity activity) {
        activity.reachedEnd = true;
        return true;
    }

    // 两个以上的广告位：画出指示点并开始每4秒自动轮播
    final void startBannerScroll() {
        updateBannerDots(this);
        // Removing any pending tick first keeps at most one queued message, so repeated calls
        // restart the delay instead of stacking ticks that would speed up the rotation.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 4000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appService = LannoRixApplication.getInstance().getPlayerController();

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Multiplies before dividing so integer truncation happens only once: 1080 * 27 = 29160,
        // and 29160 / 108 = 270.
        bannerHeight = (int) ((float) (screenWidth * bannerRatioHeight) / bannerRatioWidth);
        imageOptions = new ImageLoader.DisplayOptions(R.drawable.ic_podcast_default_banner, ImageOptions.smallSize, 0);

        setContentView(R.layout.activity_podcast);

        contentLayout = findViewById(R.id.content_layout);
        // Starts hidden. applyTag and the reset path in onActivityResult hide it again while a
        // request is running and show progressBar instead.
        contentLayout.setVisibility(View.INVISIBLE);

        actionBar = (DTActionBar) findViewById(R.id.header);
        DTActionBar.ButtonInfo leftBtnItem = new DTActionBar.ButtonInfo(
                getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar.setTitle(getString(R.string.podcast_actionbar_title));
        actionBar.setOptionButton(leftBtnItem, new PodcastBackClickListener(this));

        PlayingActionBarHelper actionBarHelper = new PlayingActionBarHelper(actionBar, "podcast station");
        actionBarHelper.refreshPlayButton();

        recommendTitleView = (TextView) findViewById(R.id.podcast_recomment_title);
        searchTagView = (TextView) findViewById(R.id.podcast_search_tag);
        searchTagView.setOnClickListener(this);
        searchTagView.setVisibility(View.INVISIBLE);

        listView = (PullToRefreshListView) findViewById(R.id.podcast_list);
        podcastAdapter = new AlbumAdapter(this, albums);
        // Inflated with no parent and later added as a list header. Views inside the header are
        // therefore found through headerView, while the rest come from the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_podcast_listview, null);

        progressBar = (ProgressBarText) findViewById(R.id.progressbar_text);

        bannerDots = (LinearLayout) headerView.findViewById(R.id.banner_dot);
        bannerPager = (ChildViewPager) headerView.findViewById(R.id.podcast_image_viewpager);
        headerContent = (View) headerView.findViewById(R.id.podcast_header_content);
        bannerAdapter = new BannerPagerAdapter(this);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnTapListener(new PodcastBannerPageListener(this));
        // pageChangeListener is a field initializer, so it already exists when onCreate runs.
        bannerPager.setOnPageChangeListener(pageChangeListener);

        podcastTagView = (TextView) findViewById(R.id.podcast_tag);
        podcastTagView.setOnClickListener(this);
        newPodcastMoreView = (TextView) headerView.findViewById(R.id.podcast_new_podcast_more);
        newPodcastMoreView.setOnClickListener(this);
        newPodcastTitleView = (TextView) headerView.findViewById(R.id.podcast_new_podcast_title);
        hotPodcastTitleView = (TextView) headerView.findViewById(R.id.podcast_hot_podcast);

        newPodcastFirstImage = (ImageView) headerView.findViewById(R.id.podcast_new_podcast_first);
        newPodcastSecondImage = (ImageView) headerView.findViewById(R.id.podcast_new_podcast_second);
        newPodcastThirdImage = (ImageView) headerView.findViewById(R.id.podcast_new_podcast_third);
        newPodcastFirstImage.setOnClickListener(this);
        newPodcastSecondImage.setOnClickListener(this);
        newPodcastThirdImage.setOnClickListener(this);
        newPodcastFirstTitle = (TextView) headerView.findViewById(R.id.podcast_new_podcast_first_title);
        newPodcastSecondTitle = (TextView) headerView.findViewById(R.id.podcast_new_podcast_second_title);
        newPodcastThirdTitle = (TextView) headerView.findViewById(R.id.podcast_new_podcast_third_title);

        hotRankLayout = (ViewGroup) headerView.findViewById(R.id.podcast_hot_rank);
        hotRankFirstImage = (ImageView) hotRankLayout.findViewById(R.id.first_image_view);
        hotRankSecondImage = (ImageView) hotRankLayout.findViewById(R.id.second_image_view);
        hotRankThirdImage = (ImageView) hotRankLayout.findViewById(R.id.third_image_view);
        // onClick has no case for these ids, so these two taps fall to default. showHotRank later
        // replaces their listeners, and it is the only place the first image gets one.
        hotRankSecondImage.setOnClickListener(this);
        hotRankThirdImage.setOnClickListener(this);
        TextView topTitleView = (TextView) hotRankLayout.findViewById(R.id.layout_title);
        topTitleView.setText("分类金榜");
        View v = hotRankLayout.findViewById(R.id.more);
        v.setOnClickListener(new PodcastTagsMoreClickListener(this));
        hotRankFirstTitle = (TextView) hotRankLayout.findViewById(R.id.first_title);
        hotRankSecondTitle = (TextView) hotRankLayout.findViewById(R.id.second_title);
        hotRankThirdTitle = (TextView) hotRankLayout.findViewById(R.id.third_title);

        // The pager gets the full screen width and the ratio-derived height, using RelativeLayout
        // params for its parent in the header layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, bannerHeight);
        bannerPager.setLayoutParams(params);

        listView.getRefreshableView().addHeaderView(headerView);
        listView.setAdapter(podcastAdapter);
        // Only pull-from-end is enabled, which is why onPullDownToRefresh can stay empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // Installs the list's no-network empty view, passing a PodcastRecommendCallbackAlt bound
        // to this activity.
        ListEmptyViews.showNoNetwork(this, listView, new PodcastRecommendCallbackAlt(this));

        Intent intent = getIntent();
        // A launch intent carrying a podcast_tag extra goes straight to the tag search, and the
        // radio index is never requested in that case.
        if (intent != null && intent.getSerializableExtra("podcast_tag") != null) {
            applyTag(getIntent());
        } else {
            ApiConfigImpl.getClient().fetchRadioIndex(this, homeCallback);
        }
    }

    @Override
    protected void onResume() {
        // Queues the first banner tick 4000 ms after resume. The matching removal in onPause stops
        // ticks while the activity is not in front.
        handler.sendEmptyMessageDelayed(0, 4000L);
        super.onResume();
    }

    @Override
    protected void onPause() {
        handler.removeMessages(0);
        super.onPause();
    }

    /**
     * Fills each slot only when the list is long enough. With 2 items, the first two slots get
     * titles, images and click listeners, and the third keeps whatever it showed before. An empty
     * or null list changes nothing.
     */
    static void showHotRank(PodcastActivity activity, ArrayList list) {
        if (list != null && list.size() != 0) {
            if (list.size() > 0) {
                activity.hotRankFirstTitle.setText(((PodcastRecommend) list.get(0)).getTitle());
                ImageLoader.displayImage(((PodcastRecommend) list.get(0)).getImageUrl(), activity.hotRankFirstImage, activity.imageOptions);
                activity.hotRankFirstImage.setOnClickListener(new PodcastHotRankFirstClickListener(activity));
            }
            if (list.size() > 1) {
                activity.hotRankSecondTitle.setText(((PodcastRecommend) list.get(1)).getTitle());
                ImageLoader.displayImage(((PodcastRecommend) list.get(1)).getImageUrl(), activity.hotRankSecondImage, activity.imageOptions);
                activity.hotRankSecondImage.setOnClickListener(new PodcastHotRankSecondClickListener(activity));
            }
            if (list.size() > 2) {
                activity.hotRankThirdTitle.setText(((PodcastRecommend) list.get(2)).getTitle());
                ImageLoader.displayImage(((PodcastRecommend) list.get(2)).getImageUrl(), activity.hotRankThirdImage, activity.imageOptions);
                activity.hotRankThirdImage.setOnClickListener(new PodcastHotRankThirdClickListener(activity));
            }
        }
    }

    /**
     * Inner class, so it reads the activity's banners list directly. Any change to that list needs
     * notifyDataSetChanged, as the reset path in onActivityResult does.
     */
    final class BannerPagerAdapter extends PagerAdapter {

        private Context context;
        private ImageLoader.DisplayOptions imageOptions;

        @Override
        public final int getCount() {
            // with more than one banner the pager loops endlessly
            if (banners.size() > 1) {
                // The huge count lets the user swipe in either direction almost without limit.
                // instantiateItem maps each position back onto the real banners with a modulo.
                return Integer.MAX_VALUE;
            } else {
                return banners.size();
            }
        }

        public BannerPagerAdapter(Context context) {
            this.context = context;
            imageOptions = new ImageLoader.DisplayOptions(R.drawable.ic_podcast_default_banner, ImageOptions.wideSize, 0);
        }

        /**
         * Inflates a fresh page for every position and maps it to banner position % size. For
         * example, position 1000 with 3 banners shows banner 1.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Banner banner = null;
            int pos = 0;
            View v = null;

            v = LayoutInflater.from(PodcastActivity.this).inflate(R.layout.viewpage_item_podcast, null);
            if (banners.size() > 0) {
                pos = position % banners.size();
            }
            // With an empty list pos stays 0, so this check is what keeps get from being called on
            // an empty list.
            if (banners.size() > pos) {
                banner = banners.get(pos);
            }
            if (banner != null) {
                // Only type 1 banners get an image and a play count. Their content is cast to
                // Album for the play count, and pages for other types stay as inflated.
                if (banner.getType() == 1) {
                    ImageView imageView = (ImageView) v.findViewById(R.id.podcast_recomment_image);
                    ImageLoader.displayImage(banner.getImageUrl(), imageView, imageOptions);
                    TextView countText = (TextView) v.findViewById(R.id.podcast_recomment_image_playtimes);
                    countText.setText(String.format(PodcastActivity.this.getString(R.string.public_playtimes), FormatUtils.formatCountWan(((Album) banner.getContent()).getPlayTimes())));
                }
            }

            container.addView(v);
            return v;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough here.
            return view == object;
        }
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each of the three branches sets its own drawable and labels, because the previous pull
        // may have left the warning labels in place.
        if (reachedEnd) {
            listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            listView.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
            listView.setRefreshingLabel(this.getString(R.string.pull_to_refresh_bottom));
            listView.setReleaseLabel(this.getString(R.string.pull_to_refresh_bottom));
            // The end-reached and no-network branches send no request. Instead they post a task
            // that runs after 1000 ms.
            listView.postDelayed(new PodcastLoadingDismissTask(this), 1000);
        } else {
            if (NetworkChecker.isAvailable(this)) {
                listView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
                listView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                listView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
                listView.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
                // Chooses the source by podcastTag: a tag search by tag id, or the general hot
                // list. Both pass pageIndex and deliver to listCallback.
                if (podcastTag != null) {
                    ApiConfigImpl.getClient().searchTag(this, listCallback, pageIndex, podcastTag.getId());
                } else {
                    ApiConfigImpl.getClient().fetchRadioMoreHot(this, listCallback, pageIndex);
                }
            } else {
                listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
                listView.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
                listView.setRefreshingLabel(this.getString(R.string.pull_to_refresh_no_net));
                listView.setReleaseLabel(this.getString(R.string.pull_to_refresh_no_net));
                listView.postDelayed(new PodcastLoadingDismissTaskAlt(this), 1000);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterv, View v, int pos, long id) {
        // skip the list's two header rows
        int position = pos - 2;
        // For example, tapped row 2 maps to album 0. The same adjusted index is logged as the
        // first event value, followed by "album" and the album id.
        Album album = podcastAdapter.getAlbum(position);
        AlbumTrackListActivity.launch(PodcastActivity.this, album);
        ArrayList<String> datas = new ArrayList<String>();
        datas.add(String.valueOf(position));
        datas.add("album");
        datas.add("" + album.getId());
        EventTracker.logEvent(v.getContext(), "podcast station", "hot_podcast", datas);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new PodcastPageChangeListener(this);

    @Override
    public void onClick(View view) {
        // Both tag views open PodcastTagsActivity with the current tag, which may be null, but
        // only podcast_tag also logs an EventTracker event. Each new-podcast slot is guarded by
        // newPodcasts size, so a tap before data arrives does nothing.
        switch (view.getId()) {
            case R.id.podcast_search_tag:
                StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.Podcast, "tag");
                PodcastTagsActivity.start(this, podcastTag);
                break;
            case R.id.podcast_tag:
                StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.Podcast, "tag");
                EventTracker.logEvent(view.getContext(), "podcast station", "tag", null);
                PodcastTagsActivity.start(this, podcastTag);
                break;
            case R.id.podcast_new_podcast_more:
                StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.Podcast, "PodcastNewMore");
                EventTracker.logEvent(view.getContext(), "podcast station", "more_podcast", null);
                PodcastNewActivity.start(this);
                break;
            case R.id.podcast_new_podcast_first:
                StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.Podcast, "podcastNew");
                if (newPodcasts.size() > 0) {
                    AlbumTrackListActivity.launch(PodcastActivity.this, newPodcasts.get(0));
                    ArrayList<String> datas = new ArrayList<String>();
                    datas.add("0");
                    datas.add("album");
                    datas.add("" + newPodcasts.get(0).getId());
                    EventTracker.logEvent(view.getContext(), "podcast station", "new_podcast", datas);
                }
                break;
            case R.id.podcast_new_podcast_second:
                if (newPodcasts.size() > 1) {
                    StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.Podcast, "podcastNew");
                    ArrayList<String> datas = new ArrayList<String>();
                    datas.add("1");
                    datas.add("album");
                    datas.add("" + newPodcasts.get(1).getId());
                    EventTracker.logEvent(view.getContext(), "podcast station", "new_podcast", datas);
                    AlbumTrackListActivity.launch(PodcastActivity.this, newPodcasts.get(1));
                }
                break;
            case R.id.podcast_new_podcast_third:
                if (newPodcasts.size() > 2) {
                    StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.Podcast, "podcastNew");
                    ArrayList<String> datas = new ArrayList<String>();
                    datas.add("2");
                    datas.add("album");
                    datas.add("" + newPodcasts.get(2).getId());
                    EventTracker.logEvent(view.getContext(), "podcast station", "new_podcast", datas);
                    AlbumTrackListActivity.launch(PodcastActivity.this, newPodcasts.get(2));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int titlePos[] = new int[2];
        int newPos[] = new int[2];
        int hotPos[] = new int[2];
        // Element [1] of each array is the on-screen y coordinate, which is the only coordinate
        // compared below.
        recommendTitleView.getLocationOnScreen(titlePos);
        newPodcastTitleView.getLocationOnScreen(newPos);
        hotPodcastTitleView.getLocationOnScreen(hotPos);

        // the floating title follows the section currently scrolled under it
        if (titlePos[1] < newPos[1]) {
            // Order of checks matters: above the new-podcast title means the hot-recommend
            // section, between the new and hot titles means new podcasts, and anything else means
            // hot podcasts. Comparing text first avoids resetting identical text on every scroll
            // callback.
            if (!this.getString(R.string.podcast_hot_recomment).equals(recommendTitleView.getText())) {
                recommendTitleView.setText(this.getString(R.string.podcast_hot_recomment));
            }
        } else if (titlePos[1] < hotPos[1]) {
            if (!this.getString(R.string.podcast_new_podcast).equals(recommendTitleView.getText())) {
                recommendTitleView.setText(this.getString(R.string.podcast_new_podcast));
            }
        } else {
            if (!this.getString(R.string.podcast_hot_podcast).equals(recommendTitleView.getText())) {
                recommendTitleView.setText(this.getString(R.string.podcast_hot_podcast));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled. RESULT_OK applies the tag carried in data,
        // RESULT_FIRST_USER drops the tag and reloads the index, and any other result is ignored.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1) {
                    applyTag(data);
                }
                break;
            case RESULT_FIRST_USER:
                if (requestCode == 1) {
                    pageIndex = 1;
                    listView.isPullToRefreshEnabled();
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    // Shows the header again, since applyTag hides it while a tag is active.
                    headerContent.setVisibility(View.VISIBLE);

                    albums.clear();
                    podcastAdapter.notifyDataSetChanged();
                    banners.clear();
                    // Clearing banners and notifying drops the pager count to 0, so no stale pages
                    // show before the new index response arrives.
                    bannerAdapter.notifyDataSetChanged();
                    this.podcastTag = null;
                    searchTagView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.INVISIBLE);

                    ApiConfigImpl.getClient().fetchRadioIndex(this, homeCallback);
                }
                break;
        }
    }

    /**
     * Null data is ignored. If the extra holds no tag, the list is still emptied and the header
     * hidden, but no request is sent and content stays as it was.
     */
    private void applyTag(Intent data) {
        if (data != null) {
            podcastTag = (Tag) data.getSerializableExtra("podcast_tag");
            pageIndex = 1;
            listView.isPullToRefreshEnabled();
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            headerContent.setVisibility(View.GONE);

            albums.clear();
            podcastAdapter.notifyDataSetChanged();
            if (podcastTag != null) {
                searchTagView.setText(podcastTag.getName());
                searchTagView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);

                ApiConfigImpl.getClient().searchTag(this, listCallback, pageIndex, podcastTag.getId());
            }
        }
    }

    /**
     * Built when the instance is constructed, so they exist before onCreate issues its first
     * request. homeCallback answers index requests, and listCallback answers both tag-search and
     * hot-list pages.
     */
    RequestCallback homeCallback = new PodcastRecommendCallback(this);
    RequestCallback listCallback = new PodcastListCallback(this);

}
