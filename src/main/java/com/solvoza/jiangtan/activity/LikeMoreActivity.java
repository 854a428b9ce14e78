/*
 * Shows a paged list of recommended albums for one category, whose id comes from the launch
 * intent, and loads more only when the user pulls up at the bottom of the list. onCreate builds
 * the action bar, list, adapter and empty-state view, shows the loading state and sends the first
 * request. Later requests come from onPullUpToRefresh. Every request goes through
 * loadRecommendations with the shared page counter and loadCallback. The reachedEnd flag, set
 * through markReachedEnd, changes the pull-up gesture from fetching data to showing an end-of-list
 * message.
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
import com.solvoza.jiangtan.adapters.AlbumGridAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;

import java.util.ArrayList;

public class LikeMoreActivity extends BasePlayerActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private DTActionBar actionBar;
	PullToRefreshListView pullListView;
	EmptyStateView emptyView;

	/**
	 * Page number sent with every request, starting at 1.
	 */
	int page = 1;
	/**
	 * Once this is true, a pull-up sends no request and only shows the end-of-list labels.
	 */
	boolean reachedEnd = false;
	/**
	 * Backing list handed to the adapter in onCreate.
	 */
	ArrayList<Album> albums = new ArrayList<>();
	AlbumGridAdapter adapter;

	RequestCallback loadCallback = new LikeMoreRequestCallback(this);

	private View noNetView;
	private PlayerEngine appConfig;

	/**
	 * Static setter that lets helper classes outside the activity flag the end of the data; it
	 * always returns true.
	 */
	static boolean markReachedEnd(LikeMoreActivity activity) {
		activity.reachedEnd = true;
		return true;
	}

	public static void start(Context context, String recommendCategoryId) {
		Intent intent = new Intent(context, LikeMoreActivity.class);
		intent.putExtra("recommend_category_id", recommendCategoryId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appConfig = LannoRixApplication.getInstance().getPlayerController();
		setContentView(R.layout.activity_recent_add);
		noNetView = LayoutInflater.from(this).inflate(R.layout.no_netconnect,
				null);
		actionBar = (DTActionBar) findViewById(R.id.header);
		actionBar.setTitle("猜你喜欢");
		actionBar.setOptionButton(new DTActionBar.ButtonInfo(
				getString(R.string.public_back), BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_action_bar_back)),
				new LikeMoreBackListener(this));

		pullListView = (PullToRefreshListView) findViewById(R.id.recent_add_list);
		// Only pull-from-end is enabled, so the gesture drives only onPullUpToRefresh, and
		// onPullDownToRefresh stays empty.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(this);
		adapter = new AlbumGridAdapter(this, albums);
		pullListView.setAdapter(adapter);
		adapter.setListener(new LikeMoreItemClickListener(this));

		emptyView = new EmptyStateView(findViewById(R.id.layoutEmpty), this,
				new LikeMoreRetryCallback(this));
		emptyView.setEmptyContent(R.drawable.wifi_xhdpi,
				getString(R.string.blank_no_wifi),
				getString(R.string.blank_refresh_btn));
		// The loading state is shown before the first request, so the screen is not blank while
		// that request is in flight.
		emptyView.showLoading();
		loadRecommendations();
	}

	public final void loadRecommendations() {
		String categoryId = getIntent().getStringExtra("recommend_category_id");
		// If the category extra is missing, no request is sent.
		if (categoryId != null) {
			ApiConfigImpl.getClient().fetchLikeMore(this, page, categoryId,
					loadCallback);
		}
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> view) {

	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
		// Each branch resets the drawable and all three labels because the list keeps whatever was
		// set last. Without this, a normal pull after a no-network or end-of-list pull would still
		// show those warnings.
		if (reachedEnd) {
			pullListView.setLoadingDrawable(getResources().getDrawable(
					R.drawable.anim_frame_pulltorefresh_bottom_warning));
			pullListView.setPullLabel(getResources().getString(
					R.string.pull_to_refresh_bottom));
			pullListView.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
			pullListView.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
			// Posted with a 1000 ms delay so the end-of-list label stays visible for a second.
			pullListView.postDelayed(new LikeMoreRefreshRunnable(this), 1000);

		} else {
			if (NetworkChecker.isConnected(this)) {
				// The loading drawable and normal labels are restored here before the next page is
				// requested.
				pullListView.setLoadingDrawable(getResources().getDrawable(
						R.drawable.ic_loading));
				pullListView
						.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
				pullListView
						.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
				pullListView
						.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
				loadRecommendations();
			} else {
				pullListView.setLoadingDrawable(getResources().getDrawable(
						R.drawable.anim_frame_pulltorefresh_bottom_warning));
				pullListView.setPullLabel(getResources().getString(
						R.string.pull_to_refresh_no_net));
				pullListView.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
				pullListView.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
				// Same one-second delay as the end-of-list case, here with the no-network labels
				// showing.
				pullListView.postDelayed(new LikeMoreStopRunnable(this), 1000);
			}
		}
	}
}
