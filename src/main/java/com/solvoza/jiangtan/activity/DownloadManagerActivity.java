/*
 * Shows one of two download screens, chosen by an int extra read in onCreate: downloaded albums
 * (0) or in-progress track downloads (1, the default). onCreate binds the views and builds the
 * adapter for that mode. onResume registers two broadcast receivers and two DownloadManager
 * listeners and reloads the list, and onPause removes them again. Broadcasts trigger refreshes by
 * posting refreshRunnable through handler. A selection mode lets the user check items and
 * batch-delete them through DeleteTask, and the shared albums list is refilled from
 * downloadManager.getAlbums() in onResume, loadAlbums and after a delete.
 */
package com.solvoza.jiangtan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.AlbumDownloadAdapter;
import com.solvoza.jiangtan.adapters.DownloadingAdapter;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.MessageDialog;
import com.solvoza.jiangtan.common.widget.TextProgressDialog;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the click listener for the three buttons manger_tracks, check_all and delete_more, which
 * onCreate routes here.
 */
public class DownloadManagerActivity extends BaseActivity implements View.OnClickListener {

    private DTActionBar actionBar;
    private ListView listView;

    private View controlBar;
    private Button checkAllButton;
    private Button deleteMoreButton;
    /**
     * onCreate creates only the adapter that matches the current mode, so in album mode this one
     * is never assigned there.
     */
    DownloadingAdapter trackAdapter;
    AlbumDownloadAdapter albumAdapter;

    /**
     * Two instances of the same receiver class, one per broadcast action, so each can be
     * unregistered separately.
     */
    private UpdateReceiver updateReceiver, processReceiver;
    private View spaceInfo;

    /**
     * The AppSettings singleton, used here to look up the internal and external track directories.
     */
    private AppSettings pathManager;
    private TextView lannorixSpaceText, systemFreeText;
    private TextProgressDialog progressDialog;

    LannoRixApplication app;
    DownloadManager downloadManager;
    ProgressBar unloadedProgress;

    // 0: downloaded albums, 1: downloading tracks
    private int downloadType = 1;
    /**
     * Backing list handed to AlbumDownloadAdapter, so it is cleared and refilled in place rather
     * than replaced; a new list would not reach the adapter.
     */
    ArrayList<Album> albums = new ArrayList<Album>();
    Object lock = new Object();
    /**
     * UpdateReceiver posts refreshRunnable through this handler instead of refreshing the list
     * inside onReceive.
     */
    Handler handler = new DownloadManagerHandler(this);
    Runnable refreshRunnable = new DownloadManagerRefreshRunnable(this);

    /**
     * Builds a two-entry dialog for the tapped task: the first entry's label depends on the task
     * status and the second is always delete. DownloadTaskActionListener receives the position to
     * act on. A status not listed keeps the plain "download" label, and a null task shows nothing.
     * For example, a PAUSE task shows "continue download" plus delete.
     */
    final void showItemDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DownloadTask task = trackAdapter.getTask(position);
        if (task != null) {
            DownloadTask.Status status = task.getStatus();
            String action = getResources().getString(R.string.download_dialog_download);
            switch (status) {
                case DONE:
                    action = getResources().getString(R.string.download_dialog_complete);
                    break;
                case WAITING:
                case INIT:
                case DOWNING:
                    action = getResources().getString(R.string.download_dialog_pause);
                    break;
                case FAILED:
                    action = getResources().getString(R.string.download_dialog_redownload);
                    break;
                case PAUSE:
                    action = getResources().getString(R.string.download_dialog_continue_download);
                    break;
                default:
                    break;
            }
            builder.setItems(new String[]{action, getString(R.string.download_dialog_delete_download)},
                    new DownloadTaskActionListener(this, position));
            builder.show();
        }
    }

    /**
     * Null albums are ignored, so a click on a missing row opens nothing.
     */
    final void openAlbum(Album album) {
        if (album != null) {
            DownloadedAblumActivity.start(this, album);
        }
    }

    /**
     * Pauses everything when any task is downloading or waiting; for example, 1 downloading plus 0
     * waiting gives 1 > 0, so pauseAll runs. Otherwise it resumes paused tasks, possibly after a
     * confirmation dialog.
     */
    final void toggleAllDownloads() {
        if (downloadManager.getDownloadingCount() + downloadManager.getWaitingCount() > 0) {
            downloadManager.pauseAll();
            StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.DownloadPage, "ToDoPauseAll");
        } else {
            // network types 2 and 3 need a confirmation before downloading
            if (app.getNetworkType() != 3 && app.getNetworkType() != 2 || LannoRixApplication.isMobileDownloadEnabled()) {
                // Because && binds tighter than ||, this runs when the network type is neither 3
                // nor 2, or when mobile downloading is enabled.
                downloadManager.resumePaused();
            } else {
                // Here resuming is left to the dialog's ok listener, and nothing resumes if the
                // user cancels.
                new MessageDialog.Builder(this).title(getString(R.string.public_hint))
                        .content(getString(R.string.public_download_dialog_content))
                        .okText(getString(R.string.public_download_dialog_start))
                        .cancelText(getString(R.string.public_cancel))
                        .okListener(new DownloadManagerToggleClickListener(this)).show();
            }
            // Logged as soon as the resume branch is taken, including when only the confirmation
            // dialog has been shown.
            StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.DownloadPage, "ToDoContinueAll");
        }
        // Runs after the pause or resume so the button reflects the new downloading and waiting
        // counts.
        updatePauseAllButton();
        trackAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up views and the mode-specific adapter; BaseActivity's onCreate is called last, after
     * the content view and listeners are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps the default of 1, the downloading-tracks mode.
            downloadType = intent.getIntExtra("DATA_EXTRA_DOWNLOAD_TYPE", 1);
        }
        app = LannoRixApplication.getInstance();
        downloadManager = DownloadService.getManager(app);
        pathManager = AppSettings.getInstance();
        setContentView(R.layout.activity_downloading);
        actionBar = (DTActionBar) findViewById(R.id.header);
        listView = (ListView) findViewById(R.id.listview);

        managerTracksButton = (Button) findViewById(R.id.manger_tracks);
        sortBar = findViewById(R.id.manager_and_sort);

        spaceInfo = findViewById(R.id.space_info);
        lannorixSpaceText = (TextView) findViewById(R.id.lannorix_use_space);
        systemFreeText = (TextView) findViewById(R.id.system_free_space);

        View emptyView = findViewById(R.id.empty_view);
        ImageView noResultFace = (ImageView) findViewById(R.id.no_result_face);
        TextView noResultSay = (TextView) findViewById(R.id.no_result_say);
        TextView noResultText = (TextView) findViewById(R.id.no_result_text);
        unloadedProgress = (ProgressBar) findViewById(R.id.unLoaded_progressbar);
        listView.setEmptyView(emptyView);
        // The progress bar is hidden when AppSettings.skipStoragePrompt is set and shown
        // otherwise.
        if (AppSettings.skipStoragePrompt)
            unloadedProgress.setVisibility(View.GONE);
        else
            unloadedProgress.setVisibility(View.VISIBLE);
        listView.setAdapter(trackAdapter);

        // trackClickListener is a field initializer, so it already exists here even though it is
        // declared at the end of the class.
        listView.setOnItemClickListener(trackClickListener);

        noResultFace.setImageResource(R.drawable.ic_empty_download);
        noResultText.setText(R.string.download_no_downloading);
        noResultSay.setText(R.string.download_no_downloading_hint);

        pauseAllButton = (Button) findViewById(R.id.download_head_ctrl_text);
        controlBar = findViewById(R.id.ctrl);
        checkAllButton = (Button) findViewById(R.id.check_all);
        deleteMoreButton = (Button) findViewById(R.id.delete_more);
        // The album adapter starts in selection mode straight away, and loadAlbums fills the list.
        // In track mode the task list comes from the manager, and only this mode wires the
        // pause-all button.
        if (isAlbumMode()) {
            albumAdapter = new AlbumDownloadAdapter(this, albums);
            albumAdapter.enterSelectionMode();
            albumAdapter.setChangeListener(new DownloadManagerEditListener(this));
            listView.setAdapter(albumAdapter);
            listView.setOnItemClickListener(albumClickListener);
            loadAlbums();
        } else {
            trackAdapter = new DownloadingAdapter(this);
            trackAdapter.setTasks(downloadManager.getDownloadTaskList());
            trackAdapter.setChangeListener(new DownloadManagerSelectListener(this));
            listView.setAdapter(trackAdapter);
            listView.setOnItemClickListener(trackClickListener);
            pauseAllButton.setOnClickListener(new DownloadManagerEditClickListener(this));
        }

        checkAllButton.setOnClickListener(this);
        deleteMoreButton.setOnClickListener(this);
        managerTracksButton.setOnClickListener(this);
        // BaseActivity's onCreate runs only after all of this setup is done.
        super.onCreate(savedInstanceState);
    }

    /**
     * Receivers and manager listeners are registered on every resume and paired with the removals
     * in onPause, so updates arrive only while the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        updateReceiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter("com.solvoza.fm.download.DownloadService.UpdateUi");
        registerReceiver(updateReceiver, filter);
        processReceiver = new UpdateReceiver();
        IntentFilter filter1 = new IntentFilter("com.solvoza.fm.download.DownloadService.UpdateUi.DownloadProcess");
        registerReceiver(processReceiver, filter1);

        // These are the same field instances that onPause later removes, so the identity must not
        // change between the two calls.
        downloadManager.setLoadListener(downloadProgressListener);
        downloadManager.addTaskListener(downloadStateListener);

        if (isAlbumMode()) {
            actionBar.setTitle(getString(R.string.download_action_title_mng_downed));
        } else {
            actionBar.setTitle(getString(R.string.download_action_title_mng_downing));
        }

        // The option button uses a text label plus a close icon decoded from resources; its click
        // handling is in DownloadManagerCloseClickListener.
        actionBar.setOptionButton(new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(
                this.getResources(), R.drawable.ic_action_bar_close)), new DownloadManagerCloseClickListener(this));
        new PlayingActionBarHelper(actionBar, "download manager").refreshPlayButton();

        // Album mode shows storage usage, hides the sort bar and reloads albums from the manager.
        // Track mode does the reverse and refreshes the task list and the pause-all button.
        if (isAlbumMode()) {
            spaceInfo.setVisibility(View.VISIBLE);
            updateSpaceInfo();
            sortBar.setVisibility(View.GONE);
            albums.clear();
            albums.addAll(downloadManager.getAlbums());
            albumAdapter.notifyDataSetChanged();
        } else {
            spaceInfo.setVisibility(View.GONE);
            sortBar.setVisibility(View.VISIBLE);
            trackAdapter.setTasks(downloadManager.getDownloadTaskList());
            updatePauseAllButton();
        }
        updateSelectionBar();
        super.onResume();
    }

    /**
     * Fills the two storage labels. Free space is measured at the secondary storage path when
     * external storage is enabled and present, and otherwise at the external storage root. Used
     * space is the size StorageUtils.getDirSizeByExtension reports for "mp3" under the matching
     * tracks directory. Both sizes start at 0 and are formatted with StorageUtils.formatSize.
     */
    private void updateSpaceInfo() {
        long remainSize = 0;
        long lannorixUseSpace = 0;
        String path;
        if (AppSettings.isExternalStorageEnabled() && AppSettings.hasExternalStorage()) {
            path = AppSettings.getInstance().getSecondaryStoragePath();
            remainSize = StorageUtils.getAvailableBytes(new File(path).getAbsoluteFile());
            path = pathManager.getExternalTracksPath();
            lannorixUseSpace =  StorageUtils.getDirSizeByExtension(new File(path), "mp3");
            // The null checks let this method run even if the layout lacks the text views.
            if (lannorixSpaceText != null)
                lannorixSpaceText.setText(getString(R.string.download_new_user_size, StorageUtils.formatSize(lannorixUseSpace)));
            if (systemFreeText != null)
                systemFreeText.setText(getString(R.string.download_new_free_size, StorageUtils.formatSize(remainSize)));
        } else {
            path = AppSettings.getInstance().getExternalStorageRootPath();
            remainSize = StorageUtils.getAvailableBytes(new File(path));
            path = pathManager.getInternalTracksPath();
            lannorixUseSpace =  StorageUtils.getDirSizeByExtension(new File(path), "mp3");
            if (lannorixSpaceText != null)
                lannorixSpaceText.setText(getString(R.string.download_new_user_size, StorageUtils.formatSize(lannorixUseSpace)));
            if (systemFreeText != null)
                systemFreeText.setText(getString(R.string.download_new_free_size, StorageUtils.formatSize(remainSize)));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition replaces the default exit animation.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_to_bottom_with_fade_out);
    }

    /**
     * Kept as fields so the same instances can be removed in onPause.
     */
    private DownloadManager.TaskListener downloadStateListener = new DownloadManagerDownloadListener(this);
    private DownloadManager.LoadListener downloadProgressListener = new DownloadManagerRefreshListener(this);

    @Override
    public void onPause() {
        // unregisterReceiver throws if a receiver is not registered; catching that keeps onPause
        // going, so the manager listeners are still removed below.
        try {
            unregisterReceiver(updateReceiver);
            unregisterReceiver(processReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadManager.clearLoadListener();
        downloadManager.removeTaskListener(downloadStateListener);
        super.onPause();
    }

    /**
     * downloadType is set once in onCreate, so the mode stays fixed for this activity instance.
     */
    final boolean isAlbumMode() {
        return downloadType == 0;
    }

    /**
     * 加载要处理的下载过的专辑。
     */
    final void loadAlbums() {
        // Shows the locally known albums at once, then asks the API client for the album list;
        // AlbumSyncCallback handles the reply. It needs albumAdapter, so it is only called in
        // album mode.
        albums.clear();
        albums.addAll(downloadManager.getAlbums());
        albumAdapter.notifyDataSetChanged();
        ApiConfigImpl.getClient().fetchAlbumsList(this, new AlbumSyncCallback(this));
    }

    private final class UpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if ("com.solvoza.fm.download.DownloadService.UpdateUi.DownloadProcess".equals(intent.getAction())) {
                    intent.getIntExtra("type", -1);
                } else if ("com.solvoza.fm.download.DownloadService.UpdateUi".equals(intent.getAction())) {
                    // Only the type codes listed below cause a refresh; -1 (missing extra) and any
                    // other value fall to the default case and are ignored.
                    int type = intent.getIntExtra("type", -1);
                    switch (type) {

                        // types 5 and 12 also reload the task list before refreshing
                        case 5:
                        case 12:
                            if (trackAdapter != null) {
                                // trackAdapter is null in album mode, hence the check before
                                // reloading tasks.
                                trackAdapter.setTasks(downloadManager.getDownloadTaskList());
                            }
                        case 3:
                        case 9:
                        case 10:
                        case 11:
                        case 20:
                            handler.post(refreshRunnable);
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    private Button managerTracksButton;
    private Button pauseAllButton;
    private View sortBar;

    /**
     * Shows the control bar only in selection mode and only when the list has items. The delete
     * label carries the selected count, and the check-all label flips once everything is selected.
     * For example, 5 items with 5 selected shows "unselect all", while 0 items hides the bar even
     * though 0 >= 0.
     */
    public final void updateSelectionBar() {
        boolean isSelectionMode;
        boolean isAlbum = isAlbumMode();
        if (isAlbum)
            isSelectionMode = albumAdapter.isSelectionMode();
        else
            isSelectionMode = trackAdapter.isSelectionMode();
        int size = isAlbum ? albumAdapter.getCount() : trackAdapter.getCount();
        int selectCount = isAlbum ? albumAdapter.getSelectedIds().size() : trackAdapter.getSelectedIds().size();
        controlBar.setVisibility(isSelectionMode ? View.VISIBLE : View.GONE);
        if (isSelectionMode) {
            // This overrides the visibility set just above, hiding the bar for an empty list even
            // in selection mode.
            controlBar.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
            deleteMoreButton.setText(getString(isAlbumMode() ? R.string.download_edit_batch_delete_album
                    : R.string.download_edit_batch_delete_track, selectCount));

            if (selectCount >= size) {
                checkAllButton.setText(getString(R.string.public_all_unselect));
            } else {
                checkAllButton.setText(getString(R.string.public_all_select));
            }
            // The delete button turns orange only when at least one item is selected.
            if (selectCount > 0) {
                deleteMoreButton.setTextColor(getResources().getColor(R.color.orange));
            } else {
                deleteMoreButton.setTextColor(getResources().getColor(R.color.download_button_normal));
            }
        }
    }

    /**
     * The context must be an Activity, because it is cast to one to set the opening transition.
     */
    public static void launchDownloading(Context context) {
        Intent intent = new Intent(context, DownloadManagerActivity.class);
        intent.putExtra("DATA_EXTRA_DOWNLOAD_TYPE", 1);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in,
                R.anim.activity_fade_out);
    }

    /**
     * A null context returns without doing anything; otherwise this opens the screen in album mode
     * (0).
     */
    public static void launchDownloaded(Context context) {
        if (context == null) {
            return;
        } else {
            Intent intent = new Intent(context, DownloadManagerActivity.class);
            intent.putExtra("DATA_EXTRA_DOWNLOAD_TYPE", 0);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in,
                    R.anim.activity_fade_out);
        }
    }

    /**
     * Handles the three buttons. The manage button enters or toggles selection mode, check all
     * selects or clears everything, and delete more asks for confirmation before deleting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manger_tracks:
                boolean isSelectionMode = isAlbumMode() ? albumAdapter.isSelectionMode() : trackAdapter
                        .isSelectionMode();
                // In album mode selection is only entered, never left here; an empty list shows a
                // toast and stops.
                if (isAlbumMode()) {
                    if (albumAdapter != null) {
                        if (albumAdapter.getCount() == 0) {
                            Toast.makeText(this, getString(R.string.download_toast_no_content), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        albumAdapter.enterSelectionMode();
                    }
                } else {
                    if (trackAdapter != null) {
                        if (trackAdapter.getCount() == 0) {
                            Toast.makeText(this, getString(R.string.download_toast_no_content), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // In track mode selection is toggled from the state captured before this
                        // branch.
                        trackAdapter.setSelectionMode(!isSelectionMode);
                        trackAdapter.notifyDataSetChanged();
                    }
                    // Entering track selection pauses every download and disables pause-all, so
                    // tasks cannot restart while they are being picked; leaving selection
                    // re-enables it.
                    if (trackAdapter.isSelectionMode()) {
                        downloadManager.pauseAll();
                        pauseAllButton.setEnabled(false);
                        managerTracksButton.setText(getString(R.string.download_exit_manager_tracks));
                    } else {
                        pauseAllButton.setEnabled(true);
                        managerTracksButton.setText(getString(R.string.download_manager_tracks));
                    }
                }
                updateSelectionBar();
                actionBar.refreshAll();
                break;
            case R.id.check_all:
                if (isAlbumMode()) {
                    // Uses the same selected >= count test as updateSelectionBar, so the button
                    // label and the action stay consistent.
                    if (albumAdapter.getSelectedIds().size() >= albumAdapter.getCount()) {
                        albumAdapter.clearSelection();
                        checkAllButton.setText(getString(R.string.public_all_select));
                    } else {
                        albumAdapter.selectAll();
                        checkAllButton.setText(getString(R.string.public_all_unselect));
                    }
                } else {
                    if (trackAdapter.getSelectedIds().size() >= trackAdapter.getCount()) {
                        trackAdapter.clearSelection();
                        checkAllButton.setText(getString(R.string.public_all_select));
                    } else {
                        trackAdapter.selectAllTasks();
                        checkAllButton.setText(getString(R.string.public_all_unselect));
                    }
                }
                break;
            case R.id.delete_more:
                if (isAlbumMode()) {
                    // Deletion starts only through the dialog's ok listener; with nothing selected
                    // a toast is shown instead.
                    if (albumAdapter.getSelectedIds().size() > 0) {
                        new MessageDialog.Builder(this).title(getString(R.string.public_edit_batch_delete))
                                .content(getString(R.string.download_dialog_album_content))
                                .okText(getString(R.string.public_delete))
                                .cancelText(getString(R.string.public_cancel))
                                .okListener(new DownloadManagerDeleteClickListener(this)).show();
                    } else {
                        Toast.makeText(this, getString(R.string.download_toast_album_content), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    if (trackAdapter.getSelectedIds().size() > 0) {
                        new MessageDialog.Builder(this).title(getString(R.string.public_edit_batch_delete))
                                .content(getString(R.string.download_dialog_track_content))
                                .okText(getString(R.string.public_delete))
                                .cancelText(getString(R.string.public_cancel))
                                .okListener(new DownloadManagerDeleteAndLogClickListener(this)).show();
                    } else {
                        Toast.makeText(this, getString(R.string.download_toast_track_content), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs a batch delete on BackgroundTask: onPreExecute shows a blocking progress dialog,
     * doInBackground removes the selected items, onProgressUpdate updates the "i of n" message,
     * and onPostExecute reloads the list and closes the dialog.
     */
    final class DeleteTask extends BackgroundTask {

        @Override
        protected final void onPostExecute(Object result) {
            // If the activity is finishing, no UI work is done, and the progress dialog is not
            // dismissed here.
            if (!DownloadManagerActivity.this.isFinishing()) {
                if (isAlbumMode()) {
                    updateSpaceInfo();
                    albums.clear();
                    albums.addAll(downloadManager.getAlbums());
                    albumAdapter.clearSelection();
                    albumAdapter.notifyDataSetChanged();
                    // When the last album has been removed, the screen closes itself.
                    if (albumAdapter.getCount() == 0) {
                        finish();
                    }
                } else {
                    trackAdapter.notifyDataSetChanged();
                    // After deleting tracks, selection mode is left and the control bar hidden, so
                    // pause-all can become usable again.
                    if (trackAdapter.isSelectionMode()) {
                        trackAdapter.setSelectionMode(false);
                        controlBar.setVisibility(View.GONE);
                    }
                    actionBar.refreshAll();
                    updatePauseAllButton();
                }
                updateSelectionBar();
                ToastUtil.showToast(getApplicationContext(), getString(R.string.public_download_toast_delete_success));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                super.onPostExecute((Boolean) result);
            }
        }

        @Override
        protected final void onProgressUpdate(Object[] progresses) {
            // Progress is published as an Integer array of {current index, total}.
            Integer[] progress = (Integer[]) progresses;
            if (isAlbumMode()) {
                albumAdapter.notifyDataSetChanged();
            } else {
                trackAdapter.notifyDataSetChanged();
            }
            // The message updates only when both numbers are present; for example, {2, 5} formats
            // the delete text with 2 and 5.
            if (progress.length > 1) {
                progressDialog.setMessage(String.format(
                        getString(R.string.download_progressdialog_delete_content), progress[0], progress[1]));
            }
            super.onProgressUpdate(progress);
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return deleteSelected();
        }

        @Override
        protected final void onPreExecute() {
            progressDialog = new TextProgressDialog(DownloadManagerActivity.this,
                    getString(R.string.download_progressdialog_delete));
            progressDialog.show();
            // Not cancelable, so the dialog cannot be dismissed while items are still being
            // removed.
            progressDialog.setCancelable(false);
        }

        /**
         * Album mode matches each selected id against albums, then removes the matches one by one,
         * publishing progress and sleeping 100 ms after each. For 3 albums that means progress
         * 1/3, 2/3, 3/3 and about 300 ms of sleeping. Track mode collects the selected tasks,
         * pauses them all, and then stops each one. The result is always true.
         */
        private Boolean deleteSelected() {
            if (isAlbumMode()) {
                ArrayList<Album> selectList = new ArrayList<Album>();
                for (Integer id : albumAdapter.getSelectedIds()) {
                    for (Album album : albums) {
                        if (album == null)
                            continue;
                        if (id.equals(album.getId())) {
                            selectList.add(album);
                        }
                    }
                }
                int i = 1;
                int length = selectList.size();
                for (Album album : selectList) {
                    if (album == null)
                        continue;
                    downloadManager.removeAlbum(album);
                    publishProgress(new Integer[]{i, length});
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
            } else {
                ArrayList<DownloadTask> selectList = new ArrayList<DownloadTask>();
                for (int i = 0; i < trackAdapter.getCount(); i++) {
                    DownloadTask item = trackAdapter.getTask(i);
                    if (item == null)
                        continue;
                    for (Integer id : trackAdapter.getSelectedIds()) {
                        // contains keeps a task from being added twice when its track id appears
                        // more than once in the selected set.
                        if (id.equals(item.getTrack().getId()) && !selectList.contains(item))
                            selectList.add(item);
                    }
                }
                // All selected tasks are paused before any is stopped, so none keeps downloading
                // while the others are being removed.
                for (DownloadTask item : selectList) {
                    downloadManager.pauseTask(item, false);
                }

                int size = selectList.size();
                int i = 1;
                for (DownloadTask item : selectList) {
                    // Each stop gets a callback built with the task's 1-based index and the total
                    // count.
                    downloadManager.stopTask(item, new DownloadManagerRangeCallback(this, i, size));
                    i++;
                }
            }
            return true;
        }
    }

    /**
     * With tasks present, shows pause when any task is downloading or waiting (e.g. 0 + 2 > 0) and
     * start otherwise, disables the button during selection and shows the sort bar. With no tasks,
     * the sort bar is hidden.
     */
    final void updatePauseAllButton() {
        if (trackAdapter.getCount() > 0) {
            if (downloadManager.getDownloadingCount() + downloadManager.getWaitingCount() > 0) {
                pauseAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_pause, 0, 0, 0);
                pauseAllButton.setText(getString(R.string.download_all_pause));
            } else {
                pauseAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_manage, 0, 0, 0);
                pauseAllButton.setText(getString(R.string.download_all_start));
            }
            pauseAllButton.setEnabled(!trackAdapter.isSelectionMode());
            sortBar.setVisibility(View.VISIBLE);
        } else {
            sortBar.setVisibility(View.GONE);
        }
    }

    /**
     * Used as the list click listener in album mode; trackClickListener below is used in track
     * mode.
     */
    private AdapterView.OnItemClickListener albumClickListener = new DownloadManagerItemClickListener(this);

    private AdapterView.OnItemClickListener trackClickListener = new DownloadManagerSelectItemClickListener(this);
}
