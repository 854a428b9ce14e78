/*
 * Shows the newest albums in a pull-up-to-load list, asking the API for them one page at a time
 * through a shared callback. emptyView shows a loading state first, and updateListVisibility later
 * switches between the list and an empty state based on the adapter's row count. The hasLoaded
 * flag stops further requests: a pull-up then only shows end-of-list labels. Offline pull-ups make
 * no request and show no-network labels.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.AlbumGridAdapter2;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;

import java.util.ArrayList;

public class RecentAddActivity extends BaseActivity  implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private DTActionBar actionBar;

	EmptyStateView emptyView;
	PullToRefreshListView listView;
	AlbumGridAdapter2 adapter;
	private PlayerEngine apiService;
	private View noNetworkView;
	/**
	 * Page number sent with every fetchLatestAlbums call, starting at 1.
	 */
	int page = 1;
	/**
	 * When true, pull-up makes no request and only shows the end-of-list labels.
	 */
	boolean hasLoaded = false;
	ArrayList<Album> albumList = new ArrayList<Album>();
	/**
	 * One callback object, built with this activity, serves the first load and every pull-up
	 * fetch.
	 */
	RequestCallback callback = new RecentAddLoadCallback(this);

	public static void start(Context context) {
		context.startActivity(new Intent(context, RecentAddActivity.class));
	}

	/** 有数据时显示列表，否则显示空白页 */
	void updateListVisibility() {
		// The choice depends only on the adapter's row count: with rows the list shows and
		// emptyView hides; with none the list is gone and the empty state shows.
		if (adapter.getCount() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.hideAll();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.showEmptyState();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		apiService = LannoRixApplication.getInstance().getPlayerController();
		setContentView(com.solvoza.jiangtan.R.layout.activity_recent_add);
		noNetworkView = LayoutInflater.from(this).inflate(
				R.layout.no_netconnect, null);
		actionBar = (DTActionBar) findViewById(R.id.header);

		DTActionBar.ButtonInfo buttoninfo = new DTActionBar.ButtonInfo(getResources().getString(
				R.string.public_back), BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_action_bar_back));
		actionBar
				.setTitle(getText(R.string.channel_header_recent_add));
		actionBar.setOptionButton(buttoninfo,
				new RecentAddBackClickListener(this));
		new PlayingActionBarHelper(actionBar, "recently add")
				.refreshPlayButton();

		listView = (PullToRefreshListView) findViewById(R.id.recent_add_list);
		// Only pulling at the bottom is enabled, so loading more goes through onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(this);

		adapter = new AlbumGridAdapter2(this, albumList);
		listView.setAdapter(adapter);
		adapter.setListener(new RecentAddItemClickListener(this));
		// The list stays hidden until there is data to show.
		listView.setVisibility(View.GONE);
		
		emptyView = new EmptyStateView(
				findViewById(com.solvoza.jiangtan.R.id.layoutEmpty), this,
				null);
		// The empty state uses the no-wifi drawable and text.
		emptyView.setEmptyContent(R.drawable.blank_nowifi,
				getString(R.string.blank_no_wifi), null);
		// Requests the first page, and then the loading state is shown until the list visibility
		// is updated.
		ApiConfigImpl.getClient().fetchLatestAlbums(this, page, callback);
		DiscoveryHelper.applySystemBarStyle(this);
		emptyView.showLoading();
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// When all albums have loaded, the bottom labels show and RecentAddRefreshRunnable is
		// posted after 1000 ms, with no request.
		if (hasLoaded) {
			listView.setPullLabel(getResources().getString(
					R.string.pull_to_refresh_bottom));
			listView.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
			listView.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
			listView.postDelayed(new RecentAddRefreshRunnable(this), 1000L);
			return;
		}
		// Online, the normal labels come back and the current page is fetched.
		if (NetworkChecker.isNetworkAvailable(this)) {
			listView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
			listView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
			listView.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
			ApiConfigImpl.getClient().fetchLatestAlbums(this, page, callback);
		} else {
			listView.setPullLabel(getResources().getString(
					R.string.pull_to_refresh_no_net));
			listView.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
			listView.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
			// Offline: no request is made, and RecentAddNoNetStopRefreshRunnable is posted after 1000 ms.
			listView.postDelayed(new RecentAddNoNetStopRefreshRunnable(this), 1000L);
			return;
		}

	}

}
