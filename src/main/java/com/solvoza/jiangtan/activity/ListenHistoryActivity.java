/*
 * Shows the user's listening history as a list of tracks with their resume positions, and switches
 * to a list of hot recommended content when the history is empty. History is read from
 * PlayHistoryStore once in onCreate, then again in a background LoadHistoryTask on every onResume,
 * on the empty-state retry (onDone) and after each deletion. That task's onPostExecute decides
 * which of the two layouts is visible. The background delete read and the UI-thread refill both
 * synchronize on the tracks list. Deletion works by album id, through DeleteTrackTask for one row
 * and ClearAllTask for every album in the list.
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

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.image.ImageLoader.DisplayOptions;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.jiangtan.business.player.PlayerSourceTypes;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.jiangtan.modules.home.me.download.ClearHistoryDialog;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.PlayerController;
import com.solvoza.lib.util.ToastUtil;
import com.solvoza.lib.util.TrackFiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ListenHistoryActivity extends BasePlayerActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		DoneCallback {
	ListView historyList;
	Button clearButton;
	View emptyHistoryLayout, recommendLayout;
	private Button goLookButton;
	ListView recommendList;
	RecommendAdapter recommendAdapter;
	ArrayList<AlbumContentRankEntityList> recommendItems;
	EmptyStateView emptyLayout;
	private HistoryAdapter historyAdapter;
	/**
	 * Rows shown by HistoryAdapter; the adapter, the click handler and the delete task all index
	 * into this list by position.
	 */
	private ArrayList<Track> tracks = new ArrayList<>();
	/**
	 * Backing data for RecommendAdapter; it starts empty.
	 */
	List<AlbumContentRankEntityList> recommendations = new ArrayList<>();
	private LannoRixApplication app;

	private PlayHistoryStore historyManager;

	public static void start(Context context) {
		context.startActivity(new Intent(context, ListenHistoryActivity.class));
	}

	private DTActionBar actionBar;
	/**
	 * Shared by both adapters when loading cover images.
	 */
	private DisplayOptions imageOptions = new DisplayOptions(
			R.drawable.icon_default_1_to_1, 50, 55);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = LannoRixApplication.getInstance();
		historyManager = PlayHistoryStore.getInstance();
		// History is read synchronously here, so the list has rows on its first layout; onResume
		// then reloads it in the background.
		tracks.clear();
		app.getUserProfile();
		tracks.addAll(historyManager
				.getAllHistory());

		setContentView(R.layout.activity_my_listen_history);

		// The activity itself is passed as the empty-state view's callback, which is why it
		// implements DoneCallback.
		emptyLayout = new EmptyStateView(findViewById(R.id.layoutEmpty), this,
				this);
		emptyLayout.setEmptyContent(R.drawable.blank_nowifi,
				getString(R.string.blank_no_wifi),
				getString(R.string.blank_refresh_btn));
		emptyLayout.showLoading();

		actionBar = (DTActionBar) findViewById(R.id.header);
		historyList = (ListView) findViewById(R.id.listview);
		historyList.setOnItemClickListener(this);
		historyList.setVerticalScrollBarEnabled(false);

		recommendList = (ListView) findViewById(R.id.listview_recommend);
		recommendList.setVerticalScrollBarEnabled(false);

		clearButton = (Button) findViewById(R.id.clear_history);
		clearButton.setOnClickListener(this);

		emptyHistoryLayout = findViewById(R.id.empty_history_layout);

		goLookButton = (Button) findViewById(R.id.at_once_to_look);
		goLookButton.setOnClickListener(this);

		recommendLayout = findViewById(R.id.ll_recommend);

		historyAdapter = new HistoryAdapter();
		historyList.setAdapter(historyAdapter);

		recommendAdapter = new RecommendAdapter();
		recommendList.setAdapter(recommendAdapter);

		DTActionBar.ButtonInfo backItem = new DTActionBar.ButtonInfo(
				getString(R.string.public_back), BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_action_bar_back));
		actionBar.setOptionButton(backItem, new ListenHistoryBackListener(this));
		actionBar.setTitle("最近收听");

		DiscoveryHelper.applySystemBarStyle(this);
	}

	// Randomly removes items until five remain; a trimmed list is returned as a new list.
	static List keepRandomFive(List list) {
		// The list passed in is shortened in place. For example, with 8 items toRemove is 3; each
		// pass removes an index drawn from 0 to size-1 and then recomputes last, which leaves 5
		// items. A list of 5 or fewer is returned as the same object, untouched.
		List picked = new ArrayList<>();
		if (list.size() > 5) {
			int toRemove = list.size() - 5;
			int last = list.size() - 1;
			for (; toRemove > 0; toRemove--) {
				int nextInt = new Random().nextInt(last + 1);
				last += 0;
				list.remove(nextInt % (last + 1) + 0);
				last = list.size() - 1;
			}
			picked.addAll(list);
			list = picked;
		}
		return list;
	}

	/**
	 * Static entry point for row delete listeners. Building the task reads tracks at this position
	 * on the calling thread, so the position must still be valid in the current list.
	 */
	static void deleteTrack(ListenHistoryActivity activity, int position) {
		// The album id at this position is captured now; the task deletes that album when it runs.
		activity.new DeleteTrackTask(position).executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	@Override
	protected void onResume() {
		// Reloading on every resume picks up history that changed while another screen was in
		// front.
		Executor executor = Executors.newCachedThreadPool();
		new LoadHistoryTask().executeOnExecutor(executor, new Long[0]);
		super.onResume();
	}

	@Override
	public final void onDone() {
		// Retry from the empty-state view: show loading again, then reload history in the
		// background.
		emptyLayout.showLoading();
		Executor executor = Executors.newCachedThreadPool();
		new LoadHistoryTask().executeOnExecutor(executor, new Long[0]);
	}

	/**
	 * Reads all history off the UI thread and applies it on the UI thread. It is started from
	 * onResume, onDone and after both delete tasks.
	 */
	final class LoadHistoryTask extends BackgroundTask {
		@Override
		protected final void onPostExecute(Object param) {
			List<Track> t = (List<Track>) param;
			// Once the activity is finishing, the result is dropped so views that are being torn
			// down are not touched.
			if (isFinishing())
				return;
			// A null result keeps the previous rows instead of clearing them.
			if (t != null) {
				// Locked because ClearAllTask reads tracks on a background thread.
				synchronized (tracks) {
					tracks.clear();
					tracks.addAll(t);
				}
			}
			historyAdapter.notifyDataSetChanged();
			emptyLayout.hideAll();
			// With no history, this requests hot-rank content to recommend and swaps the history
			// list and clear button for the empty-history and recommendation views; the else
			// branch does the reverse.
			if (tracks.size() == 0) {
				ApiConfigImpl.getClient().fetchContentHotRank(
						ListenHistoryActivity.this, 
						new ListenHistoryRequestCallback(ListenHistoryActivity.this));
				clearButton.setVisibility(View.GONE);
				historyList.setVisibility(View.GONE);
				emptyHistoryLayout.setVisibility(View.VISIBLE);
				recommendLayout.setVisibility(View.VISIBLE);
				recommendList.setVisibility(View.VISIBLE);
			} else {
				emptyHistoryLayout.setVisibility(View.GONE);
				recommendLayout.setVisibility(View.GONE);
				recommendList.setVisibility(View.GONE);
				clearButton.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(t);
		}

		@Override
		protected final Object doInBackground(Object... params) {
			LannoRixApplication.getInstance().getUserProfile();

			return historyManager.getAllHistory();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// tracks is indexed directly, as in getView, because the adapter's getItem returns null.
		Track track = this.tracks.get(position);
		Album album = new Album();
		album.setId(track.getAlbumId());
		album.setImageUrl(track.getImageUrl() == null ? "" : track
				.getImageUrl());
		album.setTitle(track.getAlbumTitle() == null ? "" : track
				.getAlbumTitle());
		// This is the same network-type-0 check that onClick uses before its no-network toast. In
		// that case only a track with a local file plays, with the whole history list as the queue
		// starting at this position. Otherwise the click does nothing.
		if (LannoRixApplication.getInstance().getNetworkType() == 0) {
			if (TrackFiles.hasLocalFile(track)) {
				PlayerIntents.sendStart(this, album, tracks, position,
						PlayerSourceTypes.SourceType.local);
			}
		} else {
			track.getAlbumType();
			// When the check fails, only this one track is handed to PlayerController.startPlayer.
			PlayerController.startPlayer(this, track, null);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.clear_history:
			ClearHistoryDialog dialog = new ClearHistoryDialog(this);
			dialog.setCancelListener(new DialogDismissListener(this, dialog));
			dialog.setOkListener(new ClearHistoryClickListener(this, dialog));
			dialog.show();
			break;
		case R.id.at_once_to_look:
			StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.UserCenterPage,
					"Go_And_See");
			// Opening the hot-content ranking needs network type other than 0; otherwise only a
			// toast is shown.
			if (LannoRixApplication.getInstance().getNetworkType() == 0) {
				Toast.makeText(this, "没有连接网络", Toast.LENGTH_SHORT).show();
			} else {
				RankPageAdapter.open(this, "节目热度榜", "contentHot", "24");
			}
			break;
		}
	}

	final class HistoryAdapter extends BaseAdapter {
		final ListenHistoryActivity activity = ListenHistoryActivity.this;

		@Override
		public final int getCount() {
			// The count is null-safe, and an empty list gives 0 rows.
			return tracks == null ? 0 : tracks.size();
		}

		@Override
		public final Object getItem(int position) {
			// Neither getItem nor getItemId carries data; callers read tracks by position instead.
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			HistoryViewHolder hold;
			// Child views are inflated and cached in a holder only when no recycled row is passed
			// in.
			if (convertView == null) {
				hold = new HistoryViewHolder();
				convertView = View.inflate(ListenHistoryActivity.this,
						R.layout.item_listen_history, null);
				hold.title = (TextView) convertView
						.findViewById(R.id.track_title);
				hold.albumTitle = (TextView) convertView
						.findViewById(R.id.album_title);
				hold.runtime = (TextView) convertView
						.findViewById(R.id.track_runtime);
				hold.cover = (RoundedImageView) convertView
						.findViewById(R.id.iv_album);
				hold.deleteIcon = (ImageView) convertView
						.findViewById(R.id.delete_single_item);
				convertView.setTag(hold);
			} else
				hold = (HistoryViewHolder) convertView.getTag();
			if (tracks != null && tracks.size() > 0) {
				hold.albumTitle
						.setText(tracks.get(position).getTitle() == null ? ""
								: (tracks.get(position).getTitle()));
				hold.title.setText(tracks.get(position).getAlbumTitle() == null ? ""
						: (tracks.get(position).getAlbumTitle()));
				String u = tracks.get(position).getImageUrl();
				if (TextUtils.isEmpty(u))
					hold.cover.setImageResource(R.drawable.icon_default_1_to_1);
				else
					ImageLoader.displayImage(u, hold.cover, imageOptions);
				// Resume point: the history seconds go through formatMinuteSecond, followed by the
				// track duration as stored.
				hold.runtime.setText("播放至: "
						+ FormatUtils.formatMinuteSecond(tracks.get(position)
								.getHistorySeconds()) + "/"
						+ tracks.get(position).getDuration());
			}
			// A new listener is set on every bind because a recycled row can move to another
			// position.
			hold.deleteIcon
					.setOnClickListener(new HistoryRowDeleteListener(this,
							position));
			return convertView;
		}
	}

	static final class HistoryViewHolder {
		public TextView title;
		public TextView albumTitle;
		public TextView runtime;
		RoundedImageView cover;
		public ImageView deleteIcon;
	}

	final class RecommendAdapter extends BaseAdapter {
		public final int getCount() {
			// Same null-safe count as HistoryAdapter, taken from recommendations.
			return recommendations == null ? 0 : recommendations.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			RecommendViewHolder hold;
			if (convertView == null) {
				hold = new RecommendViewHolder();
				convertView = View.inflate(ListenHistoryActivity.this,
						R.layout.item_recommend_history_list, null);
				hold.title = (TextView) convertView
						.findViewById(R.id.recomment_title);
				hold.subtitle = (TextView) convertView
						.findViewById(R.id.recommend_sub_title);
				hold.userName = (TextView) convertView
						.findViewById(R.id.person_name);
				hold.vipBadge = (ImageView) convertView
						.findViewById(R.id.image_vip);
				hold.cover = (RoundedImageView) convertView
						.findViewById(R.id.iv_album);
				convertView.setTag(hold);
			} else
				hold = (RecommendViewHolder) convertView.getTag();

			// Content, album and user are dereferenced without checks, so every entry must carry
			// all three.
			hold.title.setText(recommendations.get(position).getContent()
					.getTitle());
			hold.subtitle.setText(recommendations.get(position).getAlbum()
					.getTitle());
			String u = recommendations.get(position).getUser().getUsername();
			if (!TextUtils.isEmpty(u)) {
				hold.userName.setVisibility(View.VISIBLE);
				hold.userName.setText(u);
			} else {
				hold.userName.setVisibility(View.GONE);
			}
			// An is_v value of exactly 1 shows the badge view; any other value hides it.
			if (recommendations.get(position).getUser().getIs_v() == 1)
				hold.vipBadge.setVisibility(View.VISIBLE);
			else
				hold.vipBadge.setVisibility(View.GONE);
			String url = recommendations.get(position).getAlbum().getImage_url();
			if (TextUtils.isEmpty(url))
				hold.cover.setImageResource(R.drawable.icon_default_1_to_1);
			else
				ImageLoader.displayImage(url, hold.cover, imageOptions);
			return convertView;
		}
	}

	static final class RecommendViewHolder {
		public TextView title;
		public TextView subtitle;
		public TextView userName;
		public ImageView vipBadge;
		RoundedImageView cover;
	}

	/**
	 * Deletes history for the albums of the rows currently listed, then reloads.
	 */
	final class ClearAllTask extends BackgroundTask {
		@Override
		protected final void onPostExecute(Object result) {
			if (isFinishing())
				return;
			Boolean ret = (Boolean) result;
			// A null result shows no toast; true or false selects the success or failure message.
			if (ret != null) {
				if (ret) {
					ToastUtil.showBottomToast(getApplicationContext(),
							getString(R.string.public_toast_delete_success));
					historyAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.showBottomToast(getApplicationContext(),
							getString(R.string.public_toast_delete_fail));
				}
			}
			// History is reloaded whatever the outcome, so the rows and the empty or recommend
			// layout match the store.
			Executor executor = Executors.newCachedThreadPool();
			new LoadHistoryTask().executeOnExecutor(executor, new Long[0]);
		}

		@Override
		protected final Object doInBackground(Object... params) {
			ArrayList<Integer> ids = new ArrayList<Integer>();
			// Album ids are copied under the lock so this read does not overlap LoadHistoryTask
			// replacing the list; an id repeats when several rows share an album.
			synchronized (tracks) {
				for (int i = 0; i < tracks.size(); i++) {
					ids.add(tracks.get(i).getAlbumId());
				}
			}
			return historyManager.deleteHistoryByAlbums(ids);
		}
	}

	private final class DeleteTrackTask extends BackgroundTask {
		private int position;
		private int albumId;

		public DeleteTrackTask(int pos) {
			position = pos;
			albumId = tracks.get(pos).getAlbumId();
		}

		@Override
		protected final void onPostExecute(Object result) {
			if (isFinishing())
				return;
			Boolean ret = (Boolean) result;
			// The toast rules are the same as in ClearAllTask, and history is reloaded afterwards
			// in every case.
			if (ret != null){
				if(ret){
					ToastUtil.showBottomToast(getApplicationContext(), getString(R.string.public_toast_delete_success));
					historyAdapter.notifyDataSetChanged();
				}else{
					ToastUtil.showBottomToast(getApplicationContext(), getString(R.string.public_toast_delete_fail));
				}
			}
			ExecutorService exe = Executors.newCachedThreadPool();
			new LoadHistoryTask().executeOnExecutor(exe, new Long[0]);
		}

		@Override
		protected final Object doInBackground(Object... params) {
			// A one-element list goes through the same store call that ClearAllTask uses, so
			// deletion is by album id rather than by this single track.
			ArrayList<Integer> list = new ArrayList<Integer>();
			int id = albumId;
			list.add(id);
			return historyManager.deleteHistoryByAlbums(list);
		}
	}
}
