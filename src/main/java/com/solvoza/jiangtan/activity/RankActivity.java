/*
 * Shows three rank lists (subscribed albums, most-listened tracks, most-commented tracks) as pages
 * of a ViewPager. Each page is a pull-up-to-load list with its own backing ArrayList, adapter,
 * page counter, ended flag and request callback. onCreate wires the views and listeners, then
 * loadRank clears all three lists and starts one fetch per list for the chosen period. A pull-up
 * shows end-of-list labels, fetches the next page for the list that was pulled, or shows
 * no-network labels. onPageSelected keeps currentTab and currentTabEnded in step with the visible
 * page, and item clicks open an album or play a track and log the click.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.AlbumAdapter2;
import com.solvoza.jiangtan.adapters.TrackCommentAdapter;
import com.solvoza.jiangtan.adapters.TrackPlayAdapter;
import com.solvoza.jiangtan.adapters.ViewPagerAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.PlayerController;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RankActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private final static CharSequence[] tabTitles = {"订阅榜","收听榜","评论榜"};

	private ViewGroup contentLayout;
	View contentView;
	View noNetworkView;
	ProgressBarText progressBar;
	PopupWindow menuPopup;

	AlbumAdapter2 subscribeAdapter;
	PullToRefreshListView subscribeListView;
	TrackPlayAdapter listenAdapter;
	PullToRefreshListView listenListView;
	TrackCommentAdapter commentAdapter;
	PullToRefreshListView commentListView;

	@SuppressWarnings("rawtypes")
	private PageIndicator pageIndicator;
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;

	DTActionBar actionBar;
	private CharSequence[] groupNames;
	private PlayerEngine apiService;

	private final int pageSize = 30;
	boolean subscribeEnded = false;
	Album currentAlbum;
	boolean listenEnded = false;
	boolean commentEnded = false;
	/**
	 * This copies the value of subscribeEnded (false) when the object is built; it is not a live
	 * link, so onPullUpToRefresh and onPageSelected read the per-tab flag again before using it.
	 */
	boolean currentTabEnded = subscribeEnded;

	/** 0-订阅，1-收听，2-评论 **/
	private final int subscribeTabIndex = 0;
	private final int listenTabIndex = 1;
	private final int commentTabIndex = 2;
	/**
	 * Starts on the subscribe tab, which matches the pager's first page (index 0).
	 */
	private int currentTab = subscribeTabIndex;
	ArrayList<Album> albumList = new ArrayList<Album>();
	ArrayList<Track> listenTrackList = new ArrayList<Track>();
	ArrayList<Track> commentTrackList = new ArrayList<Track>();
	private ArrayList<String> dateLabels = new ArrayList<String>();
	/**
	 * The period string sent on every rank fetch; the first load in onCreate uses "day", which
	 * matches the today label that starts as the action bar title.
	 */
	String rankPeriod = "day";
	/**
	 * Page numbers sent with each fetch for the matching list; loadRank sets all three back to 1.
	 */
	int subscribePage = 1;
	int listenPage = 1;
	int commentPage = 1;


	/**
	 * Each list has its own callback object built with this activity, and it is reused for the
	 * first load and for every pull-up fetch of that list.
	 */
	RequestCallback subscribeCallback = new RankListCallback(this);

	RequestCallback listenCallback = new RankSecondListCallback(this);

	RequestCallback commentCallback = new RankThirdListCallback(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate is called only at the end of this method, after all views are built and
		// the first load has started.
		apiService = LannoRixApplication.getInstance().getPlayerController();
		groupNames = getResources().getStringArray(R.array.leaderboard_groups);
		setContentView(R.layout.activity_rank);
		dateLabels.add(getString(R.string.leaderboard_today_list));
		dateLabels.add(getString(R.string.leaderboard_week_list));
		dateLabels.add(getString(R.string.leaderboard_month_list));
		viewPager = (ViewPager) findViewById(R.id.play_viewpager);
		pageIndicator = (PageIndicator) findViewById(R.id.indicator);

		progressBar = (ProgressBarText) findViewById(R.id.progressbar_text);
		contentLayout = (ViewGroup) findViewById(R.id.content_layout);
		contentView = findViewById(R.id.content);
		// The three lists are created in code rather than taken from the layout, and are added to
		// viewList in the same order as the tab indices 0, 1, 2, so pager position and tab index
		// agree.
		subscribeListView = new PullToRefreshListView(this);
		listenListView = new PullToRefreshListView(this);
		commentListView = new PullToRefreshListView(this);
		subscribeAdapter = new AlbumAdapter2(this, albumList);
		listenAdapter = new TrackPlayAdapter(this, listenTrackList);
		commentAdapter = new TrackCommentAdapter(this, commentTrackList);
		subscribeListView.setAdapter(subscribeAdapter);
		listenListView.setAdapter(listenAdapter);
		commentListView.setAdapter(commentAdapter);
		// PULL_FROM_END allows only pulling at the bottom, so loading more goes through
		// onPullUpToRefresh and onPullDownToRefresh stays empty.
		subscribeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listenListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		List<View> viewList = new ArrayList<View>();
		viewList.add(subscribeListView);
		viewList.add(listenListView);
		viewList.add(commentListView);
		// Page titles come from the leaderboard_groups string array, paired by position with
		// viewList.
		pagerAdapter = new ViewPagerAdapter(Arrays.asList(groupNames), viewList);

		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		subscribeAdapter
				.setOnSubscribeClickListener(new RankSubscribeClickListener(this));
		subscribeListView.setOnItemClickListener(this);
		listenListView.setOnItemClickListener(this);
		commentListView.setOnItemClickListener(this);
		subscribeListView.setOnRefreshListener(this);
		listenListView.setOnRefreshListener(this);
		commentListView.setOnRefreshListener(this);
		// The page change listener is registered through the indicator, which is bound to
		// viewPager just above.
		pageIndicator.setOnPageChangeListener(this);

		subscribeListView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
		subscribeListView.getLoadingLayoutProxy().setTextColor(
				getResources().getColorStateList(R.color.light_gray));
		listenListView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
		listenListView.getLoadingLayoutProxy().setTextColor(
				getResources().getColorStateList(R.color.light_gray));
		commentListView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
		commentListView.getLoadingLayoutProxy().setTextColor(
				getResources().getColorStateList(R.color.light_gray));
		// The no-network view is inflated without a parent and then added to contentLayout; a
		// click on it goes to RankRetryClickListener.
		noNetworkView = LayoutInflater.from(this).inflate(
				R.layout.no_netconnect, null);
		noNetworkView.setOnClickListener(new RankRetryClickListener(this));
		contentLayout.addView(noNetworkView);
		actionBar = (DTActionBar) findViewById(R.id.header);
		// The title is a drop-down whose items are the today/week/month labels in dateLabels, and
		// a picked item goes to RankTimeItemClickListener.
		actionBar.setTitleWithMode(getString(R.string.leaderboard_today_list),
				DTActionBar.TitleMode.DROPDOWN);
		actionBar.setItems(dateLabels);
		menuPopup = actionBar.getPopupWindow();
		actionBar.setOptionButton(
				new DTActionBar.ButtonInfo(
						getString(R.string.public_back),
						BitmapFactory.decodeResource(getResources(),
								R.drawable.ic_action_bar_back)),
				new RankBackClickListener(this));
		actionBar.setDropItemClickListener(new RankTimeItemClickListener(this));

		new PlayingActionBarHelper(actionBar, "rank page")
				.refreshPlayButton();
		loadRank(rankPeriod);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// When the result is RESULT_OK, the request code is passed to subscribeAlbum as its
			// second argument. The reply marks currentAlbum, the album whose click asked for the login.
			ApiConfigImpl.getClient().subscribeAlbum((Context) this, requestCode, new RankSubscribeCallback(this, currentAlbum));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 加载排行榜数据
	 */
	final void loadRank(String period) {
		// Resets every list to page 1, not ended, and empty, so a new period starts clean for all
		// three tabs and not only the visible one.
		commentPage = 1;
		subscribePage = 1;
		listenPage = 1;
		commentEnded = false;
		listenEnded = false;
		subscribeEnded = false;
		currentTabEnded = false;
		commentTrackList.clear();
		// Each clear is followed by notifyDataSetChanged so that the list views do not keep
		// showing rows from the old data.
		commentAdapter.notifyDataSetChanged();
		albumList.clear();
		subscribeAdapter.notifyDataSetChanged();
		listenTrackList.clear();
		listenAdapter.notifyDataSetChanged();
		// Puts back the normal loading drawable, because a pull-up on an ended list or while
		// offline swaps in the warning drawable.
		subscribeListView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
		listenListView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
		commentListView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
		// All three rank requests are sent at once for the same period, and each reply goes to its
		// own callback.
		ApiConfigImpl.getClient().fetchSubscribeRank(this, period, subscribePage,
				subscribeCallback);
		ApiConfigImpl.getClient().fetchListenRank(this, period, listenPage,
				listenCallback);
		ApiConfigImpl.getClient().fetchCommentRank(this, period, commentPage,
				commentCallback);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The tab is read from the pager here, not from currentTab.
		int page = viewPager.getCurrentItem();
		String type = "album";
		String catalog = "listen";
		int content_id = 0;
		switch (page) {
			case 0:
				// The pull-to-refresh list counts its header rows in position, so they are
				// subtracted to get the data index; for example, with one header, a click at
				// position 1 reads albumList index 0.
				position -= subscribeListView.getRefreshableView().getHeaderViewsCount();
				Album album = albumList.get(position);
				AlbumTrackListActivity.launch(this, album);
				catalog = "subsctibe";
				type = "album";
				if (album != null) {
					content_id = album.getId();
				}
				break;
			case 1:
				position -= listenListView.getRefreshableView().getHeaderViewsCount();
				Track track = listenTrackList.get(position);
				PlayerController.play(this, track);
				catalog = "listen";
				type = "content";
				if (track != null) {
					content_id = track.getId();
				}
				break;
			case 2:
				position -= commentListView.getRefreshableView().getHeaderViewsCount();
				Track track1 = commentTrackList.get(position);
				PlayerController.play(this, track1);
				catalog = "comments";
				type = "content";
				if (track1 != null) {
					content_id = track1.getId();
				}
				break;
		}

		// Event details are catalog, data index, type and content id in that order; content_id
		// stays 0 when the item is null.
		ArrayList<String> actionDetails = new ArrayList<String>();
		actionDetails.add(catalog);
		actionDetails.add(String.valueOf(position));
		actionDetails.add(type);
		actionDetails.add(String.valueOf(content_id));
		EventTracker.logEvent(this, "rank page", "list_clik", actionDetails);
	}


	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reads the ended flag of the current tab again, because currentTabEnded holds only a
		// copied value.
		switch (currentTab) {
			case subscribeTabIndex:
				currentTabEnded = subscribeEnded;
				break;
			case listenTabIndex:
				currentTabEnded = listenEnded;
				break;
			case commentTabIndex:
				currentTabEnded = commentEnded;
				break;
		}

		// An ended list makes no request: it shows the bottom warning drawable and labels, and
		// RankRefreshRunnable is posted after 1000 ms.
		if (currentTabEnded) {
			refreshView.setLoadingDrawable(getResources().getDrawable(
					R.drawable.anim_frame_pulltorefresh_bottom_warning));
			refreshView.setPullLabel(getResources().getString(
					R.string.pull_to_refresh_bottom));
			refreshView.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
			refreshView.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
			refreshView.postDelayed(new RankRefreshRunnable(this, refreshView),
					1000L);
			return;
		}
		if (NetworkChecker.isNetworkAvailable(this)) {
			refreshView.setLoadingDrawable(getResources().getDrawable(
					R.drawable.ic_loading));
			refreshView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
			refreshView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
			refreshView
					.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
			// The request is chosen by which list was pulled, compared by identity, so the list
			// being pulled is always the one fetched, while the ended check above follows
			// currentTab.
			if (refreshView == subscribeListView) {
				ApiConfigImpl.getClient().fetchSubscribeRank(this,
						rankPeriod, subscribePage, subscribeCallback);
			}

			if (refreshView == listenListView) {
				ApiConfigImpl.getClient().fetchListenRank(this,
						rankPeriod, listenPage, listenCallback);
			}

			if (refreshView == commentListView) {
				ApiConfigImpl.getClient().fetchCommentRank(this,
						rankPeriod, commentPage, commentCallback);
			}
		} else {
			// Offline: no request is made. The no-network labels show, and RankNoNetStopRefreshRunnable is
			// posted after 1000 ms.
			refreshView.setLoadingDrawable(getResources().getDrawable(
					R.drawable.anim_frame_pulltorefresh_bottom_warning));
			refreshView.setPullLabel(getResources().getString(
					R.string.pull_to_refresh_no_net));
			refreshView.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
			refreshView.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
			refreshView.postDelayed(new RankNoNetStopRefreshRunnable(this, refreshView),
					1000L);
			return;
		}

	}

	
	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Sets currentTab and currentTabEnded for the next pull-up, then logs the page name for
		// the selected tab.
		String rankPageName = "";
		switch (position){
			case subscribeTabIndex:
				currentTab = subscribeTabIndex;
				rankPageName = "Subscribe_rank";
				currentTabEnded = subscribeEnded;
				break;
			case listenTabIndex:
				currentTab = listenTabIndex;
				rankPageName = "listen_rank";
				currentTabEnded = listenEnded;
				break;
			case commentTabIndex:
				currentTab = commentTabIndex;
				rankPageName = "comments_rank";
				currentTabEnded = commentEnded;
				break;
		}
		EventTracker.logEvent(this, "rank page", rankPageName, null);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
