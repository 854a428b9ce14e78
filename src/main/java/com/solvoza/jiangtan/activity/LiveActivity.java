/*
 * Shows the list of live radio channels under a title bar with a back button, and starts one
 * channel request in onCreate. The list starts invisible while the empty-state view shows loading.
 * setChannels lets helper classes outside the activity hand a channel list to the adapter. Item
 * clicks, pull-to-refresh, back and retry are each handled by a separate helper listener that
 * receives the activity.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.lannorix.lib.api2.model2.LiveChannel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.LiveChannelAdapter;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BasePlayerActivity {
	EmptyStateView emptyView;
	PullToRefreshListView listView;
	LiveChannelAdapter adapter;

	List<LiveChannel> channels = new ArrayList<LiveChannel>();

	private DTActionBar actionBar;

	/**
	 * Static so helper classes can pass a list straight to the adapter; the adapter must already
	 * exist, which onCreate ensures.
	 */
	static void setChannels(LiveActivity activity, List list) {
		activity.adapter.setChannels(list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		emptyView = new EmptyStateView(findViewById(R.id.layoutEmpty), this,
				new LiveRetryCallback(this));
		emptyView.setEmptyContent(R.drawable.blank_nowifi,
				getString(R.string.blank_no_wifi),
				getString(R.string.blank_refresh_btn));
		emptyView.showLoading();
		listView = (PullToRefreshListView) findViewById(R.id.pullListView);
		DTActionBar.ButtonInfo backItem = new DTActionBar.ButtonInfo(
				getString(R.string.public_back), BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_action_bar_back));
		actionBar = (DTActionBar) findViewById(R.id.header);
		actionBar.setOptionButton(backItem, new LiveBackClickListener(this));
		actionBar.setTitle("直播电台");
		adapter = new LiveChannelAdapter(this);
		// Hidden at start so only the loading state is visible.
		listView.setVisibility(View.INVISIBLE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LiveChannelClickListener(this));
		listView.setOnRefreshListener(new LivePullRefreshListener(this));

		DiscoveryHelper.applySystemBarStyle(this);
		// The first load runs after the adapter and listeners are attached.
		loadChannels();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, LiveActivity.class));
	}

	final void loadChannels() {
		// The channels list is emptied before each request, so an earlier result does not linger
		// in it.
		channels.clear();
		ApiConfigImpl.getClient().fetchLiveChannels(
				this, new LiveChannelCallback(this));
	}
}
