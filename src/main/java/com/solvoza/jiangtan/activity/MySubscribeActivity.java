/*
 * Shows the user's subscribed albums in one list and recommended albums in another. Both are
 * requested through the API client, with callbacks that receive this activity. onCreate wires each
 * ListView to an inner adapter that reads subscribedAlbums or recommendEntities directly, sets the
 * back button and title, and shows a loading state. onResume then requests a page of subscriptions
 * derived from selectedIndex. Tapping a subscription logs an event, opens its track list and
 * clears its unread count, while onDone, the DoneCallback, shows loading again and reloads the
 * same page.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.lannorix.statistics.EventTracker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MySubscribeActivity extends BasePlayerActivity implements
		View.OnClickListener,
		AdapterView.OnItemClickListener, DoneCallback {
	private DTActionBar actionBar;
	private Button lookButton;
	SubscribeAdapter subscribeAdapter;
	RecommendAdapter recommendAdapter;
	ListView subscribeListView;
	ListView recommendListView;
	View emptyLayout;
	View recommendLayout;
	/**
	 * Passed as the page size string when the look button opens the subscription rank page.
	 */
	private String pageSize = "25";
	ArrayList<AlbumContentRankEntityList> rankEntityList;
	/**
	 * Page number last requested; set in onResume and reused by onDone.
	 */
	int page = 1;
	boolean loaded = false;
	/**
	 * Backing list for SubscribeAdapter and onItemClick, both of which index it by list position.
	 */
	List<Album> subscribedAlbums = new ArrayList<Album>();
	/**
	 * Backing list for RecommendAdapter.
	 */
	List<AlbumContentRankEntityList> recommendEntities = new ArrayList<AlbumContentRankEntityList>();
	/**
	 * Position of the last tapped subscription; onResume turns it into the page number to request.
	 */
	int selectedIndex = 0;
	EmptyStateView emptyState;

	// 列表多于5条时随机删除多余的条目，只保留5条
	static List pickRandomFive(List list) {
		// When the list has more than five entries, the given list itself is shrunk and a new
		// ArrayList copy of it is returned; otherwise the same list object comes back untouched.
		// For 8 entries, three passes each remove one entry at a random index in [0, size-1],
		// leaving 5.
		List result = new ArrayList();
		if (list.size() > 5) {
			int removeCount = list.size() - 5;
			int max = list.size() - 1;
			for (; removeCount > 0; removeCount--) {
				int random = new Random().nextInt(max + 1);
				list.remove(random % (max + 1));
				// max is refreshed after each removal so the next random index stays inside the
				// shrunken list.
				max = list.size() - 1;
			}
			result.addAll(list);
			list = result;
		}
		return list;
	}

	/**
	 * Requests recommended albums; the result is handled by SubscribeLoadCallback, which is
	 * given this activity.
	 */
	void loadRecommendAlbums() {
		ApiConfigImpl.getClient().fetchSubscribeAlbumRank(this, new SubscribeLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_subscribe);
		actionBar = (DTActionBar) findViewById(R.id.header);
		emptyLayout = findViewById(R.id.empty_subscribe_layout);
		lookButton = (Button) findViewById(R.id.at_once_to_look);
		lookButton.setOnClickListener(this);
		recommendLayout = findViewById(R.id.ll_recommend);
		subscribeListView = (ListView) findViewById(R.id.listview);
		subscribeListView.setVerticalScrollBarEnabled(false);
		subscribeListView.setOnItemClickListener(this);
		subscribeAdapter = new SubscribeAdapter();
		subscribeListView.setAdapter(subscribeAdapter);
		recommendListView = (ListView) findViewById(R.id.listview_recommend);
		recommendListView.setVerticalScrollBarEnabled(false);
		recommendAdapter = new RecommendAdapter();
		recommendListView.setAdapter(recommendAdapter);
		DiscoveryHelper.applySystemBarStyle(this);

		// 返回
		DTActionBar.ButtonInfo buttonInfo = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_action_bar_back));
		actionBar.setOptionButton(buttonInfo, new SubscribeBackClickListener(this));
		actionBar.setTitle("我的订阅");

		// The activity is handed to the empty-state view and also serves as the DoneCallback whose
		// onDone reloads the current page.
		emptyState = new EmptyStateView(findViewById(R.id.layoutEmpty), this, this);
		emptyState.setEmptyContent(R.drawable.blank_nowifi, getString(R.string.blank_no_wifi),
				getString(R.string.blank_refresh_btn));
		// The first subscription request is made in onResume, which runs after onCreate.
		emptyState.showLoading();
	}

	@Override
	protected void onResume() {
		// Integer division by 100: a selectedIndex of 0 to 99 gives page 1, and 250 gives page 3.
		page = selectedIndex / 100 + 1;
		loadPage(page);

		super.onResume();
	}

	@Override
	public final void onDone() {
		// Shows loading again and re-requests the page chosen in the last onResume.
		emptyState.showLoading();
		loadPage(page);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
		// position must be a valid index into subscribedAlbums; only a null entry is skipped.
		Album info = subscribedAlbums.get(position);
		selectedIndex = position;
		if (null != info) {
			ArrayList<String> list = new ArrayList<String>();
			// Logged values are position / 2 and position % 2, so position 5 logs "2" and "1",
			// followed by the type and the album id.
			list.add("" + position / 2);
			list.add("" + position % 2);
			list.add("album");
			list.add("" + info.getId());
			EventTracker.logEvent(view.getContext(), "Subscribe page", "album_clik", list);
			AlbumTrackListActivity.launch(MySubscribeActivity.this, info);
			// The unread count is cleared on the shared Album object after the track list is
			// launched.
			info.setUnreadTrackCount(0);
		}

	}

	private void loadPage(int page) {
		// Each request hands its result to a new SubscribeAlbumsCallback bound to this activity.
		ApiConfigImpl.getClient().fetchSubscribedAlbums(this, page, new SubscribeAlbumsCallback(this));
	}

	/**
	 * getItem and getItemId return placeholders, so click handling reads subscribedAlbums by
	 * position instead.
	 */
	final class SubscribeAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return subscribedAlbums == null ? 0 : subscribedAlbums.size();
		}

		@Override
		public final Object getItem(final int position) {
			return null;
		}

		@Override
		public final long getItemId(final int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, final View convertView, final ViewGroup parent) {
			SubscribeHolder holder = null;
			View view = null;
			// Rows are inflated once and their child views cached in a SubscribeHolder tag; a
			// recycled row reuses that holder.
			if (convertView == null) {
				holder = new SubscribeHolder();
				view = View.inflate(MySubscribeActivity.this, R.layout.item_my_subscribe, null);
				holder.cover = (RoundedImageView) view.findViewById(R.id.iv_album);
				holder.title = (TextView) view.findViewById(R.id.subscribe_title);
				holder.update = (TextView) view.findViewById(R.id.subscribe_update);
				holder.time = (TextView) view.findViewById(R.id.subscribe_time);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (SubscribeHolder) view.getTag();
			}
			final Album item = subscribedAlbums.get(position);
			// 加载封面
			String url = item.getImageUrl();
			// An empty image URL falls back to the default square cover; otherwise ImageLoader
			// loads it with the shared imageOptions.
			if (TextUtils.isEmpty(url)) {
				holder.cover.setImageResource(R.drawable.icon_default_1_to_1);
			} else {
				ImageLoader.displayImage(url, holder.cover, imageOptions);
			}
			holder.title.setText(item.getTitle());
			// Optional lines are set to GONE when their text is empty, so a recycled row never
			// keeps another album's text.
			if (!TextUtils.isEmpty(item.getLastContent())) {
				holder.update.setVisibility(View.VISIBLE);
				holder.update.setText("更新至: " + item.getLastContent());
			} else {
				holder.update.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.getUpdated())) {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(item.getUpdated());
			} else {
				holder.time.setVisibility(View.GONE);
			}
			return view;
		}

	}

	/**
	 * Each entry supplies the album cover and title, the content title and the user's name and
	 * is_v flag.
	 */
	final class RecommendAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return recommendEntities == null ? 0 : recommendEntities.size();
		}

		@Override
		public final Object getItem(final int position) {
			return null;
		}

		@Override
		public final long getItemId(final int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, final View convertView, final ViewGroup parent) {
			RecommendHolder holder = null;
			View view = null;
			if (convertView == null) {
				holder = new RecommendHolder();
				view = View.inflate(MySubscribeActivity.this, R.layout.item_recommend_download_list, null);
				holder.cover = (RoundedImageView) view.findViewById(R.id.iv_album);
				holder.title = (TextView) view.findViewById(R.id.tv_album);
				holder.track = (TextView) view.findViewById(R.id.tv_track);
				holder.podcaster = (TextView) view.findViewById(R.id.tv_podcastor_name);
				holder.vipBadge = (ImageView) view.findViewById(R.id.iv_vip);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (RecommendHolder) view.getTag();
			}
			final AlbumContentRankEntityList rankEntity = recommendEntities.get(position);
			// 加载封面
			String url = rankEntity.getAlbum().getImage_url();
			if (TextUtils.isEmpty(url)) {
				holder.cover.setImageResource(R.drawable.icon_default_1_to_1);
			} else {
				ImageLoader.displayImage(url, holder.cover, imageOptions);
			}
			holder.title.setText(rankEntity.getAlbum().getTitle());
			if (!TextUtils.isEmpty(rankEntity.getContent().getTitle())) {
				holder.track.setVisibility(View.VISIBLE);
				holder.track.setText("更新至: " + rankEntity.getContent().getTitle());
			} else {
				holder.track.setVisibility(View.GONE);
			}

			// Only an is_v value of exactly 1 shows the badge; any other value hides it.
			if (rankEntity.getUser().getIs_v() == 1) {
				holder.vipBadge.setVisibility(View.VISIBLE);
			} else {
				holder.vipBadge.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(rankEntity.getUser().getUsername())) {
				holder.podcaster.setVisibility(View.VISIBLE);
				holder.podcaster.setText(rankEntity.getUser().getUsername());
			} else {
				holder.podcaster.setVisibility(View.GONE);
			}

			return view;
		}

	}

	static final class SubscribeHolder {
		RoundedImageView cover;
		TextView title;
		TextView update;
		TextView time;
	}
	static final class RecommendHolder {
		RoundedImageView cover;
		TextView title;
		TextView track;
		TextView podcaster;
		ImageView vipBadge;
	}

	/**
	 * Display options shared by both adapters, with the default square cover as placeholder.
	 */
	private ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(
			R.drawable.icon_default_1_to_1, 48, 48);

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.at_once_to_look:// 去看看
			StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.UserCenterPage, "Go_And_See");
			// A network type of 0 shows a no-connection toast instead of opening the rank page;
			// any other value opens the subscription rank list with pageSize.
			if (LannoRixApplication.getInstance().getNetworkType() == 0) {
				Toast.makeText(this, "没有连接网络", Toast.LENGTH_SHORT).show();
			} else {
				RankPageAdapter.open(MySubscribeActivity.this, "专辑订阅榜", "albumSubscribe", pageSize);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts this activity from any Context, without extras.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, MySubscribeActivity.class);
		context.startActivity(intent);
	}

}
