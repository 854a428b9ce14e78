/*
 * Builds the user-center screen: a cached layout with four entry buttons (subscriptions, follows,
 * favorites, listen history), an action bar with a message badge, and an album list shown through
 * an adapter. onCreate gathers app-wide services, onCreateView inflates the layout once and reuses
 * it, and onResume registers download broadcast receivers, recolors buttons by login state and
 * starts two client requests whose callbacks receive this fragment. onUserCenterLoaded writes a
 * user-center result into the badge and the three update dots. onPause unregisters the receivers
 * that onResume registered. Taps log a statistics event tagged by login state, then open the
 * target screen or route to the login guide.
 */
package com.solvoza.jiangtan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.UserCenter;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.ConcernsActivity;
import com.solvoza.jiangtan.activity.DownloadManagerActivity;
import com.solvoza.jiangtan.activity.FavoriteActivity;
import com.solvoza.jiangtan.activity.FollowedActivity;
import com.solvoza.jiangtan.activity.ListenHistoryActivity;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.activity.PlayingActionBarHelper;
import com.solvoza.jiangtan.activity.UserInfoActivity;
import com.solvoza.jiangtan.adapters.AlbumDownloadAdapter;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.jiangtan.common.widget.ZoomImageListView;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;

import java.util.ArrayList;
import java.util.List;

public class MyUserCenterFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	ProgressBarText progressBar;

	View loginLayout;

	DTActionBar actionBar;
	private ImageLoader.ProcessOptions requestOptions;
	/**
	 * Backing list handed to feedsAdapter in onCreateView, so the adapter reads from this same
	 * list instance.
	 */
	ArrayList<Album> albums = new ArrayList<Album>();
	AlbumDownloadAdapter feedsAdapter;
	private Button followButton;
	private Button subscribeButton;
	private Button favoriteButton;
	private Button listenButton;
	private ZoomImageListView feedsList;
	private int screenHeight;
    ImageView subscribeDot;
	View followDot;
    View favoriteDot;
	private Handler handler = new Handler();
	/**
	 * Inflated once and kept across view recreation, so widget fields and listeners set in
	 * onCreateView stay bound to it.
	 */
	private View rootView;
	private DownloadManager downloadManager;
	private ImageLoader.DisplayOptions avatarOptions;
	private ImageLoader.DisplayOptions bannerOptions;
	/**
	 * A new receiver is made on every onResume and must be unregistered in onPause, so the field
	 * always holds the one currently registered.
	 */
	private DownloadReceiver updateReceiver;
	private DownloadReceiver downloadProcessReceiver;
	LannoRixApplication app;

	private boolean loaded = false;
	private PlayerEngine sdk;
	private PlayHistoryStore userManager;
	/**
	 * Badge item whose text onUserCenterLoaded overwrites; setupActionBar replaces it with a fresh
	 * "0" item each time it runs, so the latest result is written into the latest item.
	 */
	DTActionBar.ButtonInfo messageItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read on every call, even when the cached rootView is reused.
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Only the first call inflates and wires views; later calls return the same tree, so
		// nothing in this block runs twice.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_mycenter, null);
			progressBar = (ProgressBarText) rootView.findViewById(R.id.progressbar_text);
			loginLayout = rootView.findViewById(R.id.body_login_layout);
			feedsList = (ZoomImageListView) rootView.findViewById(R.id.feeds_list);
			// The fragment itself handles list taps; see onItemClick for the header offset.
			feedsList.setOnItemClickListener(this);
			actionBar = (DTActionBar) rootView.findViewById(R.id.header);
			subscribeButton = (Button) rootView.findViewById(R.id.enter_subscribe_button);
			favoriteButton = (Button) rootView.findViewById(R.id.enter_favrite_button);
			followButton = (Button) rootView.findViewById(R.id.enter_follow_button);
			listenButton = (Button) rootView.findViewById(R.id.enter_listen_button);
			subscribeDot = (ImageView) rootView.findViewById(R.id.subcribe_dot);
			followDot = rootView.findViewById(R.id.follow_dot);
			favoriteDot = rootView.findViewById(R.id.favorite_dot);
			setupActionBar();
			feedsAdapter = new AlbumDownloadAdapter(getActivity(), albums);
			feedsList.setAdapter(feedsAdapter);

			// Both each button and its surrounding layout are routed to onClick, which pairs the
			// two ids in one case, so a tap on either area behaves the same.
			subscribeButton.setOnClickListener(this);
			favoriteButton.setOnClickListener(this);
			followButton.setOnClickListener(this);
			listenButton.setOnClickListener(this);
			rootView.findViewById(R.id.subscribe_button_layout).setOnClickListener(this);
			rootView.findViewById(R.id.follow_button_layout).setOnClickListener(this);
			rootView.findViewById(R.id.favorite_button_layout).setOnClickListener(this);
			rootView.findViewById(R.id.listen_button_layout).setOnClickListener(this);
		}

		// the cached root view may still be attached to a previous container
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so returning it while still attached elsewhere would
		// make the new container's addView fail.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Runs from both onCreateView and onResume, so every resume rebuilds the badge item and
	 * refreshes the playing button.
	 */
	private void setupActionBar() {
		// Starts the badge at "0"; onUserCenterLoaded later replaces the text with the fetched
		// count.
		messageItem = new DTActionBar.ButtonInfo("0", BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_action_bar_message));

		actionBar.setTitle((CharSequence) getString(R.string.me_actionbar_title));
		actionBar.setMessageButton(messageItem, new MyMessageClickListener(this));
		PlayingActionBarHelper helper = new PlayingActionBarHelper(actionBar, "mine page before login");
		helper.refreshPlayButton();
	}

	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return super.getLayoutInflater(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Done before super.onCreate so these services are set before any later lifecycle step,
		// including onCreateView, uses them.
		app = LannoRixApplication.getInstance();
		sdk = app.getPlayerController();
		userManager = PlayHistoryStore.getInstance();
		downloadManager = DownloadService.getManager(app);
		avatarOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_avatar_round, ImageOptions.thumbSize, 0);
		bannerOptions = new ImageLoader.DisplayOptions(R.drawable.bg_usercenter_banner, ImageOptions.thumbSize, 0);
		requestOptions = new ImageLoader.ProcessOptions();
		// Sets a blur strength on the image processing options built here.
		requestOptions.blurRadius = 25;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// Each of the two broadcast actions gets its own receiver instance, so onPause can
		// unregister them one by one.
		updateReceiver = new DownloadReceiver();
		IntentFilter intentFilter = new IntentFilter("com.solvoza.fm.download.DownloadService.UpdateUi");
		getActivity().registerReceiver(updateReceiver, intentFilter);
		downloadProcessReceiver = new DownloadReceiver();
		IntentFilter processIntentFilter = new IntentFilter("com.solvoza.fm.download.DownloadService.UpdateUi.DownloadProcess");
		getActivity().registerReceiver(downloadProcessReceiver, processIntentFilter);

		setupActionBar();

		// The listen button is left out of the recoloring because its click opens the history
		// screen whether or not the user is logged in.
		boolean loggedIn = app.isLoggedIn();
		updateTextColor(subscribeButton, loggedIn);
		updateTextColor(favoriteButton, loggedIn);
		updateTextColor(followButton, loggedIn);

		// Asynchronous; the callback gets this fragment, and the dots set below are only
		// provisional until onUserCenterLoaded applies the server counts.
		ApiConfigImpl.getClient().fetchUserCenterMessages(getActivity(), new MyUserCenterCallback(this));

		// The subscribe dot first follows the app-wide prompt flag, which onClick clears when a
		// logged-in user opens subscriptions.
		if (LannoRixApplication.loginPromptShown) {
			subscribeDot.setVisibility(View.VISIBLE);
		} else {
			subscribeDot.setVisibility(View.INVISIBLE);
		}
		// The follow dot stays hidden until a user-center result with a positive follow count
		// arrives; the favorite dot is left as it was.
		followDot.setVisibility(View.INVISIBLE);

		ApiConfigImpl.getClient().fetchAlbumsList(getActivity(), new AlbumSyncCallback(this));

		super.onResume();

	}

	@Override
	public void onPause() {
		// Pairs with the two registrations made in onResume; an exception from unregistering is
		// printed rather than stopping the pause.
		try {
			getActivity().unregisterReceiver(updateReceiver);
			getActivity().unregisterReceiver(downloadProcessReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Every branch passes this null list as the event data; only onItemClick sends real data.
		List<String> data = null;
		// Each case logs an event whose category depends on login state, then acts; the entries
		// that need an account launch the login guide with a request number distinct for each
		// entry.
		switch (v.getId()) {
		case R.id.login_button:
			EventTracker.logEvent(getActivity(), "mine page before login", "login_now", data);
			LoginGuideActivity.launch(getActivity(), 206);
			break;
		case R.id.user_image:// 编辑个人信息
			StatisticsUtils.logEvent(getActivity(), StatisticsUtils.StatEvent.UserCenterPage, "GotoUserInfo");
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				EventTracker.logEvent(getActivity(), "mine page after login", "user_info", data);
				startActivity(new Intent(getActivity(), UserInfoActivity.class));
			} else {
				EventTracker.logEvent(getActivity(), "mine page before login", "user_info", data);
				LoginGuideActivity.launch(getActivity(), 203);
			}
			break;
		case R.id.listen_button_layout:
		// History opens for both logged-in and anonymous users; only the logged event category
		// differs.
		case R.id.enter_listen_button:// 最近收听
			StatisticsUtils.logEvent(getActivity(), StatisticsUtils.StatEvent.UserCenterPage, "HistoryList");
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				EventTracker.logEvent(getActivity(), "mine page after login", "history", data);
			} else {
				EventTracker.logEvent(getActivity(), "mine page before login", "history", data);
			}
			// 跳转至历史播放
			Intent intent1 = new Intent(getActivity(), ListenHistoryActivity.class);
			getActivity().startActivity(intent1);
			break;
		case R.id.subscribe_button_layout:
		case R.id.enter_subscribe_button:// 订阅专辑
			StatisticsUtils.logEvent(getActivity(), StatisticsUtils.StatEvent.UserCenterPage, "SubscribeList");
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				EventTracker.logEvent(getActivity(), "mine page after login", "subscribe", data);
				ConcernsActivity.start(getActivity());
				// Clearing the shared flag keeps the subscribe dot hidden on the next onResume
				// unless the server reports new subscription updates.
				LannoRixApplication.loginPromptShown = false;
			} else {
				EventTracker.logEvent(getActivity(), "mine page before login", "subscribe", data);
				LoginGuideActivity.launch(getActivity(), 201);
			}
			break;
		case R.id.follow_button_layout:
		case R.id.enter_follow_button:
			StatisticsUtils.logEvent(getActivity(), StatisticsUtils.StatEvent.UserCenterPage, "FollowList");
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				FollowedActivity.start(getActivity());
				EventTracker.logEvent(getActivity(), "mine page after login", "follow", data);
			} else {
				LoginGuideActivity.launch(getActivity(), 205);
				EventTracker.logEvent(getActivity(), "mine page before login", "follow", data);
			}
			break;
		case R.id.favorite_button_layout:
		case R.id.enter_favrite_button:// 我的收藏
			StatisticsUtils.logEvent(getActivity(), StatisticsUtils.StatEvent.UserCenterPage, "LikeList");
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				EventTracker.logEvent(getActivity(), "mine page after login", "like", data);
				FavoriteActivity.start(getActivity());
			} else {
				EventTracker.logEvent(getActivity(), "mine page before login", "like", data);
				LoginGuideActivity.launch(getActivity(), 204);
			}
			break;
		case R.id.manager_downloaded_album:// 编辑
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				EventTracker.logEvent(getActivity(), "mine page after login", "edit", data);
			} else {
				EventTracker.logEvent(getActivity(), "mine page before login", "edit", data);
			}
			DownloadManagerActivity.launchDownloaded(getActivity());
			break;
		case R.id.downloading_count_tip_layout:
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				EventTracker.logEvent(getActivity(), "mine page after login", "downloading", data);
			} else {
				EventTracker.logEvent(getActivity(), "mine page before login", "downloading", data);
			}
			DownloadManagerActivity.launchDownloading(getActivity());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header views, so the header count is removed to get the adapter
		// index; with one header, tapping position 3 opens album 2.
		position -= feedsList.getHeaderViewsCount();
		AlbumTrackListActivity.start((Context) getActivity(), feedsAdapter.getAlbum(position));

		// The event data is the adapter index, the word "album" and the album id, in that order.
		List<String> data = new ArrayList<String>();
		data.add(String.valueOf(position));
		data.add("album");
		data.add(feedsAdapter.getAlbum(position).getId() + "");
		if (LannoRixApplication.getInstance().isLoggedIn()) {
			EventTracker.logEvent(view.getContext(), "mine page after login", "album_click", data);
		} else {
			EventTracker.logEvent(view.getContext(), "mine page before login", "album_click", data);
		}
	}

	/**
	 * Null-safe so callers can pass a button before its view has been found; enabled and disabled
	 * use two separate color resources.
	 */
	private void updateTextColor(final TextView tv, boolean enable) {
		if (tv != null) {
			tv.setTextColor(getResources()
					.getColor(enable ? R.color.me_text_can_enable_show : R.color.me_text_dis_enable_show));
		}
	}

	// applies the user center result: message badge and the update dots
	static void onUserCenterLoaded(MyUserCenterFragment fragment, ApiResult result) {
		// Anything but a non-null UserCenter payload with code 0 leaves the badge and all dots
		// unchanged.
		if (result != null && result.getCode() == 0 && result.getData() != null
				&& result.getData() instanceof UserCenter) {
			UserCenter center = (UserCenter) result.getData();
			UserCenter.Message notify = center.getNotify();
			int count;
			// A missing notify block counts as zero, which blanks the badge.
			if (notify == null) {
				count = 0;
			} else {
				count = notify.getUpdateNum();
			}
			// Count 0 gives an empty badge, 5 gives "5", and 120 (over 99) gives a fixed marker
			// string instead of the number.
			fragment.messageItem.text = count > 99 ? "\u00b7\u00b7\u00b7" : count == 0 ? "" : String.valueOf(count);
			// The action bar is refreshed so it redraws the new badge text.
			fragment.actionBar.refreshAll();
			// INVISIBLE is used rather than GONE, so hiding a dot keeps its space and the buttons
			// do not shift.
			if (center.getSubscribe().getUpdateNum() > 0) {
				fragment.subscribeDot.setVisibility(View.VISIBLE);
			} else {
				fragment.subscribeDot.setVisibility(View.INVISIBLE);
			}
			if (center.getConcern().getUpdateNum() > 0) {
				fragment.followDot.setVisibility(View.VISIBLE);
			} else {
				fragment.followDot.setVisibility(View.INVISIBLE);
			}
			if (center.getLike().getUpdateNum() > 0) {
				fragment.favoriteDot.setVisibility(View.VISIBLE);
			} else {
				fragment.favoriteDot.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * One receiver class serves both download broadcast actions and branches on the intent's
	 * action string; a null intent or action is ignored.
	 */
	private final class DownloadReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context contex, Intent intent) {
			if (intent != null && intent.getAction() != null) {
				if ("com.solvoza.fm.download.DownloadService.UpdateUi.DownloadProcess".equals(intent.getAction())) {
					intent.getIntExtra("type", -1);
				} else if ("com.solvoza.fm.download.DownloadService.UpdateUi".equals(intent.getAction())) {
					intent.getIntExtra("type", -1);
				}
			}
		}

	}

}
