/*
 * Renders the personal center screen and routes its entries to other screens. onCreateView
 * inflates the header once and keeps it, binding every entry to onClick. The subscription, follow,
 * favorite and message entries open the login guide with a request code when no user is logged in,
 * and handleLoginResult maps those codes back to the intended screen after a successful login.
 * Each onResume toggles the login-dependent views and issues the user info, user center and album
 * list requests, whose callbacks in this package set the name, avatar and red dots through the
 * package-private fields.
 */
package com.solvoza.jiangtan.modules.home.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.statistics.StatAgent;
import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.FavoriteActivity;
import com.solvoza.jiangtan.activity.ListenHistoryActivity;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.activity.MessageCenterActivity;
import com.solvoza.jiangtan.activity.MyFocusedActivity;
import com.solvoza.jiangtan.activity.MySettingActivity;
import com.solvoza.jiangtan.activity.MySubscribeActivity;
import com.solvoza.jiangtan.activity.UserDataActivity;
import com.solvoza.jiangtan.activity.UserInfoActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils.StatEvent;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.jiangtan.modules.home.me.download.MyNewDownloadActivity;
import com.solvoza.lib.ApiConfigImpl;

/**
 * 个人中心页面
 *
 */
public class MyUserFragment extends BaseFragment implements View.OnClickListener {
	
	private static final String TAG = MyUserFragment.class.getSimpleName();
	
	/**
	 * Also reassigned from the application singleton in onResume.
	 */
	private LannoRixApplication app;
	private View headerView;
	private ImageView listenDot;
	/**
	 * These views are package-private so the request callbacks in this package can update them
	 * directly; they stay null until onCreateView has run.
	 */
	ImageView downloadingDot;
	ImageView subscribeDot;
	ImageView followDot;
	ImageView favoriteDot;
	ImageView messageDot;
	ImageView userImage;
	TextView userName;
	Button loginButton;
	private ImageView userNext;
	/**
	 * Default head placeholder at thumbnail size, used by UserInfoCallback when loading the
	 * avatar.
	 */
	ImageLoader.DisplayOptions imageOptions;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = LannoRixApplication.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached header is returned on later calls, so the page event is logged and the
		// listeners are bound only once per fragment instance.
		if (headerView != null) {
			return headerView;
		} else {
			StatisticsUtils.logEvent(getActivity(), StatEvent.UserCenterPage,
					"My_Page");
			// Inflated with a null parent and not attached; the view is returned for the framework
			// to attach.
			headerView = inflater.inflate(R.layout.header_user_center_top_info_new, null, false);
			headerView.findViewById(R.id.subscribe_button_layout).setOnClickListener(
					this);
			headerView.findViewById(R.id.downloading_button_layout).setOnClickListener(this);
			headerView.findViewById(R.id.follow_button_layout).setOnClickListener(
					this);
			headerView.findViewById(R.id.favorite_button_layout).setOnClickListener(
					this);
			headerView.findViewById(R.id.listen_button_layout).setOnClickListener(
					this);
			headerView.findViewById(R.id.message_button_layout).setOnClickListener(
					this);
			headerView.findViewById(R.id.setting_button_layout).setOnClickListener(this);
			headerView.findViewById(R.id.user_infos).setOnClickListener(this);
			listenDot = (ImageView) headerView.findViewById(R.id.listen_dot);
			downloadingDot = (ImageView) headerView.findViewById(R.id.downloading_dot);
			subscribeDot = (ImageView) headerView.findViewById(R.id.subcribe_dot);
			followDot = (ImageView) headerView.findViewById(R.id.follow_dot);
			favoriteDot = (ImageView) headerView.findViewById(R.id.favorite_dot);
			messageDot = (ImageView) headerView.findViewById(R.id.message_dot);
			userImage = (ImageView) headerView.findViewById(R.id.user_image);
			userName = (TextView) headerView.findViewById(R.id.user_name);
			loginButton = (Button) headerView.findViewById(R.id.login_button);
			loginButton.setOnClickListener(this);
			userNext = (ImageView) headerView.findViewById(R.id.user_next);
			imageOptions = new ImageLoader.DisplayOptions(
					R.drawable.ic_default_head,
					ImageOptions.thumbSize, 0);
			return headerView;
		}
	}

	@Override
	public void onClick(View v) {
		// Request codes passed to LoginGuideActivity: 201 subscriptions, 202 messages, 203 the
		// login button, 204 favorites, 205 follows; handleLoginResult reads the same numbers.
		switch (v.getId()) {
		//关于登录
		case R.id.login_button:
			StatAgent.onEvent(getActivity(), "mine page before login", "user_info", null);
			// This launch passes the fragment, while the gated entries below pass the activity.
			LoginGuideActivity.launch(this, 203);
			break;
			//最近收听（播放历史）
		case R.id.listen_button_layout:
		case R.id.enter_listen_button:
			StatisticsUtils.logEvent(getActivity(), StatEvent.UserCenterPage,
					"Listen_To_The_Recently");
			ListenHistoryActivity.start(getActivity());
			break;
			//下载管理
		case R.id.downloading_button_layout:
			StatisticsUtils.logEvent(getActivity(), StatEvent.UserCenterPage,
					"My_Download");
			MyNewDownloadActivity.start(getActivity());
			break;
		//我的订阅
		case R.id.subscribe_button_layout:
		case R.id.enter_subscribe_button:
			StatisticsUtils.logEvent(getActivity(), StatEvent.UserCenterPage,
					"My_Subscription");
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				StatAgent.onEvent(getActivity(), "mine page after login",
						"subscribe", null);
				MySubscribeActivity.launch(getActivity());
				// Opening subscriptions clears the application flag that onResume uses for the
				// subscription dot.
				LannoRixApplication.loginPromptShown = false;
			} else {
				StatAgent.onEvent(getActivity(), "mine page before login", "subscribe", null);
				LoginGuideActivity.launch(getActivity(), 201);
			}
			break;
		case R.id.follow_button_layout:
		case R.id.enter_follow_button:
			StatisticsUtils.logEvent(getActivity(), StatEvent.UserCenterPage,
					"My_Attention");
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				MyFocusedActivity.start(getActivity());
				StatAgent.onEvent(getActivity(), "mine page after login", "follow", null);
			} else {
				LoginGuideActivity.launch(getActivity(), 205);
				StatAgent.onEvent(getActivity(), "mine page before login", "follow", null);
			}
			break;
		case R.id.favorite_button_layout:
		case R.id.enter_favrite_button:
			StatisticsUtils.logEvent(getActivity(), StatEvent.UserCenterPage,
					"My_Praise");
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				StatAgent.onEvent(getActivity(), "mine page after login", "like", null);
				FavoriteActivity.start(getActivity());
			} else {
				StatAgent.onEvent(getActivity(), "mine page before login", "like", null);
				LoginGuideActivity.launch(getActivity(), 204);
			}
			break;
		case R.id.user_infos:
			// Tapping the user info area does nothing when logged out; the login button is the
			// visible entry in that state.
			if (app.isLoggedIn()) {
				Intent intent = new Intent(getActivity(), UserDataActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Request code 0; onActivityResult only passes the result to the base class.
				startActivityForResult(intent, 0);
			}
			break;
			//消息中心
		case R.id.message_button_layout:
		case R.id.enter_message_button:
			StatisticsUtils.logEvent(getActivity(), StatEvent.UserCenterPage,
					"My_News");
			// The event label depends on the login state; the navigation below checks it again
			// through app.
			if (LannoRixApplication.getInstance().isLoggedIn()) {
				StatAgent.onEvent(getActivity(), "mine page after login",
						"nav_message", null);
			} else {
				StatAgent.onEvent(getActivity(), "mine page before login",
						"nav_message", null);
			}
			if (app.isLoggedIn()) {
				MessageCenterActivity.launch(getActivity());
			} else {
				LoginGuideActivity.launch(getActivity(), 202);
			}
			break;
			//设置
		case R.id.setting_button_layout:
		case R.id.enter_setting_button:
			MySettingActivity.start(getActivity());
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any exception is printed and swallowed, so a failure stops the remaining refresh steps
		// for this resume.
		try {
			app = LannoRixApplication.getInstance();
			if (app.isLoggedIn()) {
				loginButton.setVisibility(View.GONE);
				userNext.setVisibility(View.VISIBLE);
			} else {
				userNext.setVisibility(View.GONE);
				loginButton.setVisibility(View.VISIBLE);
				userName.setText("登录开启订阅服务");
				userImage.setImageResource(R.drawable.ic_default_head);
			}
			// These three requests are issued on every resume, and each callback gets this
			// fragment so it can update the views.
			ApiConfigImpl.getClient().fetchUser(getActivity(),
					new UserInfoCallback(this));
			loadUserCenter();
			ApiConfigImpl.getClient().fetchAlbumsList(getActivity(),
					new AlbumNewContentCallback(this));
			// The subscription dot starts from the application flag; UserCenterCallback sets it
			// again from the subscription update count when its result arrives.
			if (LannoRixApplication.loginPromptShown) {
				subscribeDot.setVisibility(View.VISIBLE);
			} else {
				subscribeDot.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private void loadUserCenter() {
		ApiConfigImpl.getClient().fetchUserCenterMessages(getActivity(),
				new UserCenterCallback(this));
	}

	/**
	 * Only RESULT_OK is acted on; other results and unknown codes do nothing.
	 */
	public final void handleLoginResult(int requestCode, int resultCode) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 205:
				MyFocusedActivity.start(getActivity());
				break;
			case 204:
				FavoriteActivity.start(getActivity());
				break;
			case 201:
				// Code 201 re-checks the login state before opening subscriptions and, like the
				// direct path, clears the prompt flag.
				if (LannoRixApplication.getInstance().isLoggedIn()) {
					MySubscribeActivity.launch(getActivity());
					LannoRixApplication.loginPromptShown = false;
				}
				break;
			// Codes 200 and 206 are never passed to the login guide by onClick; here they only
			// reload the user center counts.
			case 200:
			case 206:
				loadUserCenter();
				break;
			// Code 203 reloads the counts and then opens the user info screen.
			case 203:
				loadUserCenter();
				startActivity(new Intent(getActivity(),UserInfoActivity.class));
				break;
			case 202:
				MessageCenterActivity.launch(getActivity());
				break;
			default:
				break;
			}
		}
	}
}
