/*
 * Shows the downloaded tracks of one album and lets the user play them, sort them or delete
 * several at once. It has two modes, chosen by the album id from the launching intent: a negative
 * id shows a favorites list from the download manager, and any other id loads the album's stored
 * tracks. onCreate fills in storage usage and wires the views, and onResume registers a broadcast
 * receiver and reloads the tracks on a background task. A batch delete shrinks the shown list one
 * track at a time through progress updates, then closes the screen if nothing is left.
 */
package com.solvoza.jiangtan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.TrackListAdapter;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.MessageDialog;
import com.solvoza.jiangtan.common.widget.TextProgressDialog;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.PlayerController;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.ToastUtil;
import com.solvoza.lib.util.TrackFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

public class DownloadedAblumActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = DownloadedAblumActivity.class
			.getSimpleName();
	/**
	 * Header bar whose back button and play button are rebuilt by setupActionBar, both at creation
	 * and after each batch delete.
	 */
	private DTActionBar actionBar;

	private ListView trackListView;

	/**
	 * Backs the list for a normal album with albumTracks; it stays null in the offline favorites
	 * mode.
	 */
	TrackListAdapter albumTrackAdapter;
	/**
	 * Backs the list in the offline favorites mode with offlineTracks; it stays null for a normal
	 * album.
	 */
	TrackListAdapter offlineTrackAdapter;

	View ctrlLayout;

	private View updateInfoLayout;
	private TextView updateCountView;
	private ImageButton downloadAllButton;
	ImageButton managerButton;
	ImageButton sortButton;

	Album album;
	DownloadManager downloadDataManager;

	/**
	 * Created in BatchDeleteTask.onPreExecute and dismissed in its onPostExecute, so it only
	 * exists while a delete runs.
	 */
	private TextProgressDialog loadingDialog;

	/**
	 * Set once in onCreate when the album id is negative; LoadTracksTask uses it to pick which
	 * adapter to refresh.
	 */
	private boolean isOfflineAlbum;

	private View spaceInfoView;
	private TextView lannorixSpaceText;
	private TextView systemFreeSpaceText;

	Button checkAllButton;
	Button deleteMoreButton;

	/**
	 * Read from the play history store per album id: 1 reverses the offline list in onCreate, and
	 * 0 shows the descending icon in onResume.
	 */
	int sortOrder = 0;

	ArrayList<Track> albumTracks = new ArrayList<Track>();
	ArrayList<Track> offlineTracks = new ArrayList<Track>();

	private AppSettings settings;
	private UiUpdateReceiver uiUpdateReceiver;

	/**
	 * Starts the screen for result under a fixed request code and slides it up from the bottom,
	 * which finish() mirrors by sliding it back down.
	 */
	public static void start(Activity packageContext, Album album) {
		Intent intent = new Intent(packageContext,
				DownloadedAblumActivity.class);
		intent.putExtra("EXTRA_DATA_ALBUM", album);
		packageContext.startActivityForResult(intent, 983485);
		packageContext.overridePendingTransition(
				R.anim.activity_slide_in_from_bottom_with_fade_in,
				R.anim.activity_fade_out);
	}

	/**
	 * Album extraction runs before setContentView, so an intent without the extra leaves album
	 * null and the list without an adapter or click listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();
		if (intent != null) {
			album = (Album) intent.getSerializableExtra("EXTRA_DATA_ALBUM");
		}
		downloadDataManager = DownloadService
				.getManager(DownloadedAblumActivity.this);
		settings = AppSettings.getInstance();

		setContentView(R.layout.activity_downloaded_album);

		spaceInfoView = findViewById(R.id.space_info);
		lannorixSpaceText = (TextView) findViewById(R.id.lannorix_use_space);
		systemFreeSpaceText = (TextView) findViewById(R.id.system_free_space);
		ctrlLayout = findViewById(R.id.ctrl_layout);
		checkAllButton = (Button) findViewById(R.id.check_all);
		deleteMoreButton = (Button) findViewById(R.id.delete_more);
		deleteMoreButton.setOnClickListener(this);
		checkAllButton.setOnClickListener(this);
		trackListView = (ListView) findViewById(R.id.listview);
		updateInfoLayout = findViewById(R.id.update_info_layout);
		managerButton = (ImageButton) findViewById(R.id.manger_tracks);
		sortButton = (ImageButton) findViewById(R.id.sort_tracks);
		updateCountView = (TextView) findViewById(R.id.update_track_count);
		downloadAllButton = (ImageButton) findViewById(R.id.download_all_tracks);
		actionBar = (DTActionBar) findViewById(R.id.header);
		// With external storage enabled and present, free space is measured on the secondary
		// storage path and usage on the external tracks folder; otherwise the external storage
		// root and the internal tracks folder are used.
		if (AppSettings.isExternalStorageEnabled()
				&& AppSettings.hasExternalStorage()) {
			String path = AppSettings.getInstance().getSecondaryStoragePath();
			long freeBytes = StorageUtils.getAvailableBytes(new File(path)
					.getAbsoluteFile());
			long lannorixUseBytes = StorageUtils.getDirSize(new File(settings
					.getExternalTracksPath()));
			// Each text view is null-checked before use, so a layout without these views still
			// loads.
			if (lannorixSpaceText != null) {
				lannorixSpaceText.setText(getString(
						R.string.download_new_user_size,
						StorageUtils.formatSize(lannorixUseBytes)));
			}
			if (systemFreeSpaceText != null) {
				systemFreeSpaceText.setText(getString(
						R.string.download_new_free_size,
						StorageUtils.formatSize(freeBytes)));
			}
		} else {
			String path = AppSettings.getExternalStorageRoot();
			long freeBytes = StorageUtils.getAvailableBytes(new File(path)
					.getAbsoluteFile());
			long lannorixUseBytes = StorageUtils.getDirSize(new File(settings
					.getInternalTracksPath()));
			if (lannorixSpaceText != null) {
				lannorixSpaceText.setText(getString(
						R.string.download_new_user_size,
						StorageUtils.formatSize(lannorixUseBytes)));
			}
			if (systemFreeSpaceText != null) {
				systemFreeSpaceText.setText(getString(
						R.string.download_new_free_size,
						StorageUtils.formatSize(freeBytes)));
			}

		}
		setupActionBar();

		if (album != null) {

			// 离线下载的特殊专辑
			if (album.getId() < 0) {
				// Offline mode hides the update bar and copies the download manager's favorite
				// album tracks, only when the manager, the album and its track list are all
				// non-null.
				isOfflineAlbum = true;
				updateInfoLayout.setVisibility(View.GONE);
				actionBar.setTitle("离线喜欢专辑");
				if (downloadDataManager != null
						&& downloadDataManager.getFavoriteAlbum() != null
						&& downloadDataManager.getFavoriteAlbum().getTrackList() != null) {
					offlineTracks.addAll(downloadDataManager.getFavoriteAlbum()
							.getTrackList());
				}
				sortOrder = PlayHistoryStore.getInstance().getAlbumSort(
						album.getId());
				// With a stored order of 1 the favorites list is reversed once here, while
				// onResume only changes the sort icon.
				if (sortOrder == 1) {
					Collections.reverse(offlineTracks);
				}
				offlineTrackAdapter = new TrackListAdapter(this, offlineTracks);
				trackListView.setAdapter(offlineTrackAdapter);
			} else {
				actionBar
						.setTitle(getString(R.string.me_my_download_manager_strings));

				albumTrackAdapter = new TrackListAdapter(this, albumTracks);
				trackListView.setAdapter(albumTrackAdapter);
				// The album's track list is set to albumTracks, which LoadTracksTask fills in
				// place later, so the list starts empty.
				album.setTrackList(albumTracks);
			}

			trackListView.setOnItemClickListener(this);
		}

		managerButton.setOnClickListener(new EditToggleClickListener2(this));

		sortButton.setOnClickListener(new SortToggleClickListener(this));
		updateInfoLayout.setOnClickListener(new PlaceholderClickListener(this));
		updateCountView
				.setOnClickListener(new PlaceholderClickListenerTwo(this));
		downloadAllButton
				.setOnClickListener(new PlaceholderClickListenerThree(this));
		// Only the normal album adapter gets the batch selection listener; in offline mode the
		// delete button keeps its initial count.
		if (albumTrackAdapter != null) {
			albumTrackAdapter
					.setSelectionListener(new BatchSelectionListener(this));
		}

		// Starts the batch delete label at zero selected tracks.
		deleteMoreButton.setText(getString(
				R.string.download_edit_batch_delete_track, 0));

		super.onCreate(savedInstanceState);

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_fade_in,
				R.anim.activity_slide_out_to_bottom_with_fade_out);
	}

	private void setupActionBar() {
		DTActionBar.ButtonInfo back = new DTActionBar.ButtonInfo(
				getString(R.string.public_back), BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_action_bar_close));
		actionBar.setOptionButton(back, new CloseClickListener(this));

		PlayingActionBarHelper helper = new PlayingActionBarHelper(actionBar,
				"local album");
		helper.refreshPlayButton();

	}

	@Override
	protected void onPause() {
		// Unregisters the receiver created in the matching onResume; Android throws if a receiver
		// that was never registered is passed here, so the two calls must stay paired.
		unregisterReceiver(uiUpdateReceiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// A new receiver is built on each resume and listens for both the download UI update
		// action and the now playing action.
		uiUpdateReceiver = new UiUpdateReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"com.solvoza.fm.download.DownloadService.UpdateUi");
		intentFilter.addAction("com.solvoza.fm.playing.item");
		registerReceiver(uiUpdateReceiver, intentFilter);

		// Reloads the sort order and tracks on every resume, each time on a newly created cached
		// thread pool, passing the album id as the task's only parameter.
		if (album != null) {
			sortOrder = PlayHistoryStore.getInstance().getAlbumSort(
					album.getId());
			if (sortOrder == 0) {
				sortButton.setImageResource(R.drawable.ic_sort_desc);
			} else {
				sortButton.setImageResource(R.drawable.ic_sort_asc);
			}
			new LoadTracksTask().executeOnExecutor(
					Executors.newCachedThreadPool(),
					new Integer[] { album.getId() });
		}

		if (albumTrackAdapter != null) {
			albumTrackAdapter.notifyDataSetChanged();
		}

		updateUpdateInfo();

		super.onResume();
	}

	/**
	 * The update bar shows only when the album has undownloaded tracks, its id is not -123, and
	 * neither adapter is in checkable mode. For example, with 3 undownloaded tracks outside edit
	 * mode, it reads 3 followed by the update hint text.
	 */
	final void updateUpdateInfo() {

		if (album != null && album.getUndownloadCount() > 0) {
			updateInfoLayout.setVisibility(View.VISIBLE);
			updateCountView.setText(album.getUndownloadCount()
					+ getString(R.string.downloaded_album_hint_update));

			// 离线专辑不显示更新按钮
			if (album.getId() == -123) {
				updateInfoLayout.setVisibility(View.GONE);
			} else {

				if ((offlineTrackAdapter != null && offlineTrackAdapter
						.isCheckable())
						|| (albumTrackAdapter != null && albumTrackAdapter
								.isCheckable())) {
					updateInfoLayout.setVisibility(View.GONE);
				} else {
					updateInfoLayout.setVisibility(View.VISIBLE);
				}
			}

		} else {
			updateInfoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each tap either toggles a check in edit mode or plays the track. If the track has no usable
	 * local file, a dialog opens instead; the offline branch gives its listeners the track, and
	 * the album branch gives the cancel listener the row position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 离线下载的喜欢的单曲管理
		if (album.getId() < 0) {
			if (this.offlineTrackAdapter.isCheckable()) {
				if (this.offlineTrackAdapter.isCheckedAt(position)) {
					this.offlineTrackAdapter.uncheckAt(position);
				} else {
					this.offlineTrackAdapter.checkAt(position);
				}

				// 刷新全选和全不选按钮
				if (this.offlineTrackAdapter.getCheckedTracks().size() == this.offlineTrackAdapter
						.getCount()) {
					checkAllButton.setText(getString(R.string.public_all_unselect)); // 全不选
				} else {
					checkAllButton.setText(getString(R.string.public_all_select)); // 全选
				}

			} else {

				Track clickedTrack = offlineTracks.get(position);
				if (hasLocalFile(clickedTrack)) {
					openTrack(clickedTrack);
				} else {
					MessageDialog.Builder dialog = new MessageDialog.Builder(
							this);
					dialog.title(R.string.downloaded_album_dialog_disappear_title);
					dialog.disappearContent();
					dialog.okText(R.string.downloaded_album_dialog_disappear_positive);
					dialog.cancelText(R.string.downloaded_album_dialog_disappear_negtive);
					dialog.okListener(new AddTrackClickListener(this,
							clickedTrack)).cancelListener(
							new DeleteTrackFromAlbumClickListener(this,
									clickedTrack));
					dialog.show();

				}
			}
		} else {
			if (albumTrackAdapter.isCheckable()) {

				if (albumTrackAdapter.isCheckedAt(position)) {
					albumTrackAdapter.uncheckAt(position);
				} else {
					albumTrackAdapter.checkAt(position);
				}

				// 刷新全选和全不选按钮
				if (albumTrackAdapter.getCheckedTracks().size() == albumTrackAdapter
						.getCount()) {
					checkAllButton.setText(getString(R.string.public_all_unselect)); // 全不选
				} else {
					checkAllButton.setText(getString(R.string.public_all_select)); // 全选
				}

				// Only the normal album path refreshes the delete button's selected count here.
				deleteMoreButton.setText(getString(
						R.string.download_edit_batch_delete_track, albumTrackAdapter.getCheckedTracks().size()));

			} else {

				Track clickedTrack = albumTracks.get(position);
				// 单曲的专辑标题为空时使用当前专辑的标题
				if (album != null
						&& FormatUtils.isBlank(clickedTrack.getAlbumTitle())) {
					clickedTrack.setAlbumTitle(album.getTitle());
				}
				if (hasLocalFile(clickedTrack)) {
					openTrack(clickedTrack);
				} else {
					MessageDialog.Builder dialog = new MessageDialog.Builder(
							this);
					dialog.title(R.string.downloaded_album_dialog_disappear_title);
					dialog.disappearContent();
					dialog.okText(R.string.downloaded_album_dialog_disappear_positive);
					dialog.cancelText(R.string.downloaded_album_dialog_disappear_negtive);
					dialog.okListener(
							new TrackActionClickListener(this, clickedTrack))
							.cancelListener(
									new DeleteTrackClickListener(this, position));
					dialog.show();
				}
			}
		}

	}

	/**
	 * Starts the player with the tapped track and the current album, which may be null.
	 */
	private void openTrack(Track clickedTrack) {
		Album currentAlbum = album;
		if (currentAlbum != null) {
			currentAlbum.getAlbumType();
		}
		PlayerController.startPlayer(this, clickedTrack, currentAlbum);
	}

	/**
	 * True as soon as one candidate is a regular, existing file longer than zero bytes. An empty
	 * candidate list, or only zero-byte files, gives false and leads to the missing-file dialog.
	 */
	private static boolean hasLocalFile(Track track) {
		boolean hasFile = false;
		for (File candidate : TrackFiles.getCandidateFiles(track)) {
			if (candidate.isFile() && candidate.exists()
					&& candidate.length() > 0) {
				hasFile = true;
				break;
			}
		}
		return hasFile;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only an id equal to -123 uses the offline adapter here; any other id, negative ones
		// included, uses albumTrackAdapter.
		case R.id.check_all:
			// 全选
			if (album.getId() == -123) {
				// When the checked count has reached the row count, a tap clears every check;
				// otherwise it checks all rows and flips the label.
				if (offlineTrackAdapter.getCheckedTracks().size() >= offlineTrackAdapter
						.getCount()) {
					offlineTrackAdapter.uncheckAll();
					checkAllButton.setText(getString(R.string.public_all_select));
				} else {
					offlineTrackAdapter.checkAll();
					checkAllButton.setText(getString(R.string.public_all_unselect));
				}
			} else {
				if (albumTrackAdapter.getCheckedTracks().size() >= albumTrackAdapter
						.getCount()) {
					albumTrackAdapter.uncheckAll();
					checkAllButton.setText(getString(R.string.public_all_select));
				} else {
					albumTrackAdapter.checkAll();
					checkAllButton.setText(getString(R.string.public_all_unselect));
				}
			}
			break;

		case R.id.delete_more:
			int chooseSize = 0;

			if (album.getId() == -123) {
				chooseSize = offlineTrackAdapter.getCheckedTracks().size();
			} else {
				chooseSize = albumTrackAdapter.getCheckedTracks().size();
			}
			// With nothing selected a toast is shown instead of the confirmation dialog; the
			// delete task starts only from that dialog's OK listener.
			if (chooseSize > 0) {
				MessageDialog.Builder dialog = new MessageDialog.Builder(this);
				dialog.title(getString(R.string.public_edit_batch_delete))
						.content(
								getString(R.string.download_dialog_track_content))
						.okText(getString(R.string.public_delete))
						.cancelText(getString(R.string.public_cancel))
						.okListener(new StartAsyncTaskClickListener(this))
						.show();
			} else {
				Toast.makeText(
						DownloadedAblumActivity.this,
						getString(R.string.download_toast_track_content),
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Loads an album's tracks from the download manager off the UI thread and returns them sorted,
	 * with each track's saved play position restored.
	 */
	private final class LoadTracksTask extends BackgroundTask {
		@Override
		protected final Object doInBackground(Object[] params) {

			Integer[] integers = (Integer[]) params;
			List<Track> resultList = new ArrayList<Track>();
			// Parameter 0 is the album id; no parameters, or an album that is unknown or has no
			// track list, gives an empty list.
			if (integers.length > 0) {
				Album album = downloadDataManager.getAlbum(integers[0]);
				if (album != null && album.getTrackList() != null) {
					List<Track> historyTracks = PlayHistoryStore.getInstance()
							.getHistoryByAlbum(integers[0]);
					for (Track track : album.getTrackList()) {
						// Matching uses Track.equals through indexOf, so a history entry equal to
						// a stored track passes its saved seconds to that track.
						int index = historyTracks.indexOf(track);
						if (index >= 0) {
							track.setHistorySeconds(historyTracks.get(index)
									.getHistorySeconds());
						}
					}

					// 排序专辑中的声音
					List<Track> tracks = album.getTrackList();
					if (null != tracks) {
						Collections.sort(tracks, new TrackComparator(
								DownloadedAblumActivity.this));
						album.setTrackList(tracks);
					}

					resultList.addAll(album.getTrackList());
				}
			}
			return resultList;
		}

		@Override
		protected final void onPostExecute(Object result) {
			List<Track> tracks = (List<Track>) result;
			if (!isFinishing()) {
				// An empty result leaves albumTracks as it was, and nothing is touched if the
				// activity is already finishing.
				if (tracks != null && tracks.size() > 0) {
					albumTracks.clear();
					albumTracks.addAll(tracks);
				}
				if (isOfflineAlbum) {
					offlineTrackAdapter.notifyDataSetChanged();
				} else {
					albumTrackAdapter.notifyDataSetChanged();
				}
				super.onPostExecute(tracks);
			}
		}
	}

	/**
	 * Deletes the checked tracks on a background thread behind a progress dialog, removing each
	 * one from the shown list as progress is published.
	 */
	final class BatchDeleteTask extends BackgroundTask {

		@SuppressWarnings("unchecked")
		@Override
		protected final void onPostExecute(Object result) {
			// The result is the set built in deleteSelectedTracks; if the activity is finishing,
			// the dialog and lists are left untouched.
			Set<Track> deletedTracks = (Set<Track>) result;
			if (!isFinishing()) {
				loadingDialog.dismiss();
				setupActionBar();

				if (album.getId() < 0) {
					for (Track track : deletedTracks) {
						int index = offlineTracks.indexOf(track);

						if (index >= 0) {
							// The album id is forced negative, so for example album id 42 or -42
							// both give an album with id -42, the same form the background delete
							// uses.
							Album trackAlbum = new Album(
									0 - Math.abs(track.getAlbumId()));
							trackAlbum.setTitle(track.getAlbumTitle());
							downloadDataManager.removeTrack(
									offlineTracks.get(index), trackAlbum);
						}

						offlineTracks.remove(track);
					}
					// 根据编辑状态更新管理按钮图标
					if (offlineTrackAdapter.isCheckable()) {
						managerButton
								.setImageResource(R.drawable.ic_download_complete);
					} else {
						managerButton
								.setImageResource(R.drawable.ic_download_manager);
					}
					// When the last track is gone, the screen closes without showing the success
					// toast.
					if (offlineTrackAdapter.getCount() == 0) {
						finish();
						return;
					}
				} else {

					for (Track track : deletedTracks) {
						int index = albumTracks.indexOf(track);

						if (index >= 0) {
							downloadDataManager.removeTrack(
									albumTracks.get(index), album);
						}

						albumTracks.remove(track);
					}

					if (albumTrackAdapter.isCheckable()) {
						managerButton
								.setImageResource(R.drawable.ic_download_complete);
					} else {
						managerButton
								.setImageResource(R.drawable.ic_download_manager);
					}

					if (albumTrackAdapter.getCount() == 0) {
						finish();
						return;
					}
				}
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.public_download_toast_delete_success));
				super.onPostExecute(deletedTracks);
			}
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return deleteSelectedTracks();
		}

		@Override
		protected final void onPreExecute() {
			loadingDialog = new TextProgressDialog(
					DownloadedAblumActivity.this,
					getString(R.string.download_progressdialog_delete));
			loadingDialog.show();

		}

		/**
		 * Copies of both lists are taken first because onProgressUpdate removes tracks from the
		 * live lists on the UI thread while this loop still looks them up by index.
		 */
		private Set<Track> deleteSelectedTracks() {
			Set<Track> toDeleteTracks = new HashSet<Track>();
			List<Track> offlineSnapshot = new ArrayList<Track>(offlineTracks);
			List<Track> albumSnapshot = new ArrayList<Track>(albumTracks);
			// The set keeps only checked tracks still present in the current list, so a duplicate
			// or stale selection is dropped.
			if (album.getId() < 0) {
				for (Track track : offlineTrackAdapter.getCheckedTracks()) {
					int index = offlineTracks.indexOf(track);
					if (index >= 0) {
						toDeleteTracks.add(track);
					}
				}
			} else {
				for (Track track : albumTrackAdapter.getCheckedTracks()) {
					int index = albumTracks.indexOf(track);
					if (index >= 0 && !toDeleteTracks.contains(track)) {
						toDeleteTracks.add(track);
					}
				}
			}

			// Progress counts from 1 up to the set size, so deleting 3 tracks reports 1 of 3, 2 of
			// 3 and 3 of 3.
			int max = toDeleteTracks.size();
			int process = 1;
			// 离线下载删除
			if (album.getId() < 0) {
				for (Track track : toDeleteTracks) {

					Track mTrack;
					int index = offlineSnapshot.indexOf(track);
					if (index >= 0) {
						mTrack = offlineSnapshot.get(index);
						Album trackAlbum = new Album(0 - Math.abs(mTrack
								.getAlbumId()));
						trackAlbum.setTitle(mTrack.getAlbumTitle());
						downloadDataManager.removeTrack(mTrack, trackAlbum);
					}
					// Each published value is the step, the total and the track, which
					// onProgressUpdate reads in that order; the 100 ms pause per track makes 5
					// deletions take at least half a second.
					publishProgress(process, max, track);
					try {
						Thread.sleep(100L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					process++;

				}
			} else {
				// delete files
				Iterator<Track> iterator = toDeleteTracks.iterator();
				// 判断正在播放的删除
				PlayerEngine playerEngine = LannoRixApplication.getInstance()
						.getPlayerController();
				PlaybackQueue queque = playerEngine.getPlaylist();
				List<Track> tracklist = null;
				if (null != playerEngine && queque != null) {
					tracklist = playerEngine.getPlaylist().getTracks();
				}
				while (iterator.hasNext()) {
					Track track = iterator.next();
					// If the track being deleted is the one playing, playback stops and the queue
					// is replaced with an empty list.
					if (null != queque) {
						Track current = queque.getCurrentTrack();
						// 判断是否是正在播放的track
						if (null != current && current.equals(track)) {
							playerEngine.stop();
							queque.setTracks(new ArrayList<Track>());
						}
					}

					if (null != tracklist) {
						if (tracklist.contains(track)) {
							tracklist.remove(track);
						}
					}

					// 从专辑下删除
					int index = albumSnapshot.indexOf(track);
					if (index >= 0 && index < albumSnapshot.size()) {
						downloadDataManager.removeTrack(
								albumSnapshot.get(index), album);
					}
					publishProgress(process, max, track);
					try {
						Thread.sleep(100L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					process++;
				}

				// Once the snapshot holds none of the album's tracks, the whole album is also
				// removed from the download manager.
				albumSnapshot.removeAll(toDeleteTracks);
				if (albumSnapshot.isEmpty()) {
					DownloadManager manager = DownloadService
							.getManager(LannoRixApplication.getInstance());
					manager.removeAlbum(album);
				}
			}

			return toDeleteTracks;
		}

		@Override
		protected final void onProgressUpdate(
				Object... values) {
			// The first two values fill the dialog text with the current step and the total.
			if (values.length > 1) {
				loadingDialog.setProgressText(String.format(
						getString(R.string.download_progressdialog_delete_content),
						values[0], values[1]));

			}

			// The third value is the deleted track, which is removed from whichever list is
			// showing before the adapter refreshes.
			if (values.length > 2) {
				if (album.getId() < 0) {
					offlineTracks.remove((Track) values[2]);
				} else {
					albumTracks.remove((Track) values[2]);
				}
			}

			if (album.getId() < 0) {
				offlineTrackAdapter.notifyDataSetChanged();
			} else {
				albumTrackAdapter.notifyDataSetChanged();
			}

			super.onProgressUpdate(values);
		}

	}

	/**
	 * Refreshes only the normal album list, and only for the now playing action; the download
	 * update action causes no change here.
	 */
	private final class UiUpdateReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.solvoza.fm.playing.item")
					&& albumTrackAdapter != null) {
				albumTrackAdapter.notifyDataSetChanged();
			}
		}
	}

}
