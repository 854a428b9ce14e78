/*
 * Shows the rank columns of the "ranking-list" homepage channel in a pull-to-refresh list under a
 * titled action bar with a back button. The list starts invisible with a no-network empty view and
 * a retry listener, and the channel fetch starts at the end of onCreate. The result reaches the
 * adapter through setColumnList; refresh, retry and back actions are handled by separate listener
 * objects built with this activity.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.ColumnListAdapter;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;

public class RankListActivity extends BaseActivity {

	private DTActionBar actionBar;
	PullToRefreshListView listView;
	ColumnListAdapter adapter;
	ProgressBarText progressBar;
	private PlayingActionBarHelper pageStats;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_list);
		progressBar = (ProgressBarText) findViewById(R.id.progressbar_text);
		listView = (PullToRefreshListView) findViewById(R.id.pullListView);
		actionBar = (DTActionBar) findViewById(R.id.header);
		adapter = new ColumnListAdapter(this);
		// The list starts hidden, and the no-network empty view with RankListRetryListener is
		// attached to it.
		listView.setVisibility(View.INVISIBLE);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RankListRefreshListener(this));
		ListEmptyViews.showNoNetwork(this, listView,
				new RankListRetryListener(this));
		actionBar.setTitleWithMode("排行榜",
				DTActionBar.TitleMode.TEXT);
		actionBar.setOptionButton(
				new DTActionBar.ButtonInfo(
						getString(R.string.public_back),
						BitmapFactory.decodeResource(getResources(),
								R.drawable.ic_action_bar_back)),
				new RankListBackClickListener(this));
		pageStats = new PlayingActionBarHelper(actionBar,
				"rank list page");
		pageStats.refreshPlayButton();
		// Runs after the adapter and listeners are in place, so the list is ready when the data
		// comes back.
		loadRankList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageStats.refreshPlayButton();
	}

	final void loadRankList() {
		ApiConfigImpl.getClient().fetchHomepageByChannel(this, "ranking-list", new RankListDataCallback(this));
	}

	/**
	 * A null list is ignored and the adapter keeps its current columns.
	 */
	void setColumnList(ArrayList list) {
		if (list != null) {
			adapter.setColumns(list);
		}
	}

	/**
	 * Opens this screen with a plain explicit intent.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, RankListActivity.class);
		context.startActivity(intent);
	}
}
