/*
 * Batch-download screen for one album's tracks. initData builds a page selector and a checkbox
 * list from the album passed to newInstance, and selections are kept per 1-based page in
 * selectedTracksByPage so they survive page switches. The download button hands the union of all
 * pages' selections to a background task, marks those rows as downloading, clears every selection
 * and closes the screen after 500 ms. Track states are refreshed on a worker HandlerThread that
 * lives from onAttach to onDetach, and a receiver registered between onResume and onPause marks
 * tracks done or reset as download updates arrive.
 */
package com.solvoza.jiangtan.modules.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.AlbumUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.task.GetDownloadAllAlbum;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.jiangtan.common.util.TextDrawableUtil;
import com.solvoza.jiangtan.common.util.dialog.MessageDialog;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.common.widget.RoundProgressBar;
import com.solvoza.jiangtan.fragment.AbstractBaseFragment;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.lib.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * 专辑下载界面
 */
public class DownloadTracksFragment extends AbstractBaseFragment implements View.OnClickListener {

    private TextView selectTracks;
    RecyclerView pageIndexes;
    RecyclerView tracks;
    TextView selectTracksTip;
    private CheckBox selectAll;
    private TextView downloadNow;
    private ViewGroup selectAllLayout;
    private View root;
    private ImageView naviBack;
    private TextView title;

    /**
     * Created only when the album has more than one page; single-page albums leave it null.
     */
    TrackIndexAdapter pageAdapter;
    TrackAdapter trackAdapter;

    View statusBarBackground;

    /**
     * The album from the arguments; its track list and current page are replaced as the user
     * switches pages.
     */
    Album album;
    /**
     * Sort order taken from the album and sent with every page request.
     */
    int sortType = 0;
    private Handler workerHandler;
    /**
     * Key is the 1-based page number, value the tracks selected on that page; LinkedHashSet keeps
     * them in selection order.
     */
    ArrayMap<Integer, HashSet<Track>> selectedTracksByPage = new ArrayMap<>();

    DownloadManager downloadController = DownloadService.getManager(LannoRixApplication.getInstance());
    private HandlerThread workerThread;
    /**
     * Registered in onResume and unregistered in onPause, so updates are handled only while the
     * screen is resumed.
     */
    private DownloadStateReceiver updateReceiver = new DownloadStateReceiver();
    private AppSettings storageSettings;
    /**
     * Kept in a field so setSelectAllChecked can detach and reattach the same instance.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new SelectAllCheckListener(this);

    /**
     * Applies download UI updates to the rows of the album shown here: type 1 marks a track DONE,
     * type 4 puts it back to DEFAULT, the selectable state.
     */
    private final class DownloadStateReceiver extends BroadcastReceiver {
        private DownloadStateReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null intent or any other action is ignored.
            if (intent == null ||
                    !"com.solvoza.fm.download.DownloadService.UpdateUi".equals(intent.getAction())) {
                return;
            }

            switch (intent.getIntExtra("type", -1)) {
                case 1:
                    Album album = (Album) intent.getSerializableExtra("data_album");
                    Track track = (Track) intent.getSerializableExtra("data_track");
                    if (album.getId() == DownloadTracksFragment.this.album.getId()) {
                        // indexOf matches by the track's equals; the fragment's own instance is
                        // then updated so the list shows the new state.
                        int index = DownloadTracksFragment.this.album.getTrackList().indexOf(track);
                        if (index >= 0) {
                            track = DownloadTracksFragment.this.album.getTrackList().get(index);
                            if (track != null) {
                                track.setState(Track.DONE);
                                trackAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 4:
                    Album albumTemp = (Album) intent.getSerializableExtra("data_album");
                    Track trackTemp = (Track) intent.getSerializableExtra("data_track");
                    // A type 4 intent missing either extra is dropped.
                    if (albumTemp == null || trackTemp == null) {
                        return;
                    }
                    if (albumTemp.getId() == DownloadTracksFragment.this.album.getId()) {
                        int index = DownloadTracksFragment.this.album.getTrackList().indexOf(trackTemp);
                        if (index >= 0) {
                            trackTemp = DownloadTracksFragment.this.album.getTrackList().get(index);
                            if (trackTemp != null) {
                                trackTemp.setState(Track.DEFAULT);
                                trackAdapter.notifyDataSetChanged();
                                ToastUtil.showBottomToast(tracks.getContext(), "删除下载任务成功");
                            }
                        }
                    }
            }
        }
    }

    /**
     * One shared instance so refreshTrackStates can remove a pending run before posting a new one.
     */
    private Runnable updateRunnable = new UpdateTracksStateRunnable(this);

    /**
     * Clones the album so the fragment works on its own object; if clone returns null the passed
     * album itself is stored.
     */
    public static DownloadTracksFragment newInstance(Album album) {
        DownloadTracksFragment fragment = new DownloadTracksFragment();
        Album temp = album.clone();
        Bundle argument = new Bundle();
        argument.putSerializable("album", temp == null ? album : temp);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_album_download_tracks;
    }

    @Override
    protected final void initViews() {
        selectTracks = (TextView) findChildView(R.id.selectTracks);

        pageIndexes = (RecyclerView) findChildView(R.id.trackPageIndexes);
        tracks = (RecyclerView) findChildView(R.id.tracks);

        selectTracksTip = (TextView) findChildView(R.id.selectTracksTip);
        selectAll = (CheckBox) findChildView(R.id.selectAll);
        downloadNow = (TextView) findChildView(R.id.downloadNow);
        selectAllLayout = (ViewGroup) findChildView(R.id.selectAllLayout);
        root = findChildView(R.id.root);

        title = (TextView) findChildView(R.id.title);
        naviBack = (ImageView) findChildView(R.id.naviBack);

        statusBarBackground = findChildView(R.id.statusBarBackGround);
        ((BasePlayerActivity) getActivity()).setAdInfoVisible(false);
    }

    @Override
    protected final void initData() {
        // On KitKat and later the statusBarBackground view gets the real status bar height so it
        // covers the area behind the status bar.
        if (DisplayUtil.isKitKatOrLater()) {
            int statusHeight = DisplayUtil.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams params = statusBarBackground.getLayoutParams();
            params.height = statusHeight;
            statusBarBackground.setLayoutParams(params);
        }

        naviBack.setOnClickListener(new NavBackClickListener(this));
        title.setText("批量下载");

        if (getArguments() != null && getArguments().containsKey("album")) {
            album = (Album) getArguments().getSerializable("album");
        }

        if (album != null) {
            sortType = album.getSortType();

            // Multi-page albums: one label per page, e.g. totalPage 3 gives labels for indexes 0
            // to 2 and empty selection sets keyed 1 to 3.
            if (album.getTotalPage() > 1) {
                ArrayList<String> indexes = new ArrayList<>();
                for (int i = 0; i < album.getTotalPage(); i++) {
                    indexes.add(AlbumUtils.getTrackRange(album, i));
                    selectedTracksByPage.put(i + 1, new LinkedHashSet<Track>());
                }
                pageIndexes.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                pageAdapter = new TrackIndexAdapter(indexes, new PageIndexClickListener(this));
                pageIndexes.setAdapter(pageAdapter);
                // The adapter is zero-based while the album's current page is one-based, so page 2
                // highlights index 1.
                pageAdapter.setSelectedIndex(album.getCurrentPage() - 1);
                // Only multi-page albums let selectTracks toggle the page selector.
                selectTracks.setOnClickListener(this);
            } else {
                // Single page: one selection set under key 1, no dropdown drawable and a plain
                // track count label.
                selectedTracksByPage.put(1, new LinkedHashSet<Track>());
                selectTracks.setCompoundDrawables(null, null, null, null);
                selectTracks.setText("共" + album.getTrackCount() + "集");
            }

            tracks.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            trackAdapter = new TrackAdapter(this, new TrackCheckChangeListener(this));
            tracks.setAdapter(trackAdapter);
            // Fills the list from the album's loaded track list and starts a state refresh.
            showTracks(album.getTrackList());

            selectAll.setOnCheckedChangeListener(checkedListener);
            selectAllLayout.setOnClickListener(this);
            downloadNow.setOnClickListener(this);
        }
        storageSettings = AppSettings.getInstance();
    }

    /**
     * Returns null when the current page has no entry in the map.
     */
    private HashSet<Track> getSelectedTracksOfCurrentPage() {
        return selectedTracksByPage.get(album.getCurrentPage());
    }

    /**
     * Called on first display and by AlbumInfoCallback after each page load; replaces the album's
     * track list, then re-syncs select-all and track states.
     */
    void showTracks(List<Track> trackList) {
        if (album != null) {
            album.setTrackList(trackList);
            trackAdapter.setItems(album.getTrackList());

            // Select-all is on only if every track of the list is in the current page's set; e.g.
            // 20 tracks with 19 selected leaves it off.
            boolean isAll = true;
            if (!DisplayUtil.isListEmpty(trackList)) {
                for (Track t : trackList) {
                    if (!isTrackSelected(t)) {
                        isAll = false;
                        break;
                    }
                }
            } else {
                // An empty or null list never counts as fully selected.
                isAll = false;
            }

            setSelectAllChecked(isAll);
            // Posts a worker-thread refresh so newly loaded rows show their download states.
            refreshTrackStates();
        }
    }

    /**
     * Used by bindItem to restore the checkbox state of recycled rows.
     */
    private boolean isTrackSelected(Track t) {
        return getSelectedTracksOfCurrentPage() != null && getSelectedTracksOfCurrentPage().contains(t);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectTracks:
                pageIndexes.setVisibility(pageIndexes.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.selectAllLayout:
                selectAll.performClick();
                break;
            case R.id.downloadNow:
                // The count is the union over all pages, so a selection made on another page still
                // allows downloading.
                boolean noSelect = getSelectedTracks().size() == 0;
                if (!noSelect) {
                    // Premium users download at once; others first see a dialog whose confirm
                    // button enables mobile-network downloads.
                    if (AlbumUtils.isPremiumUser()) {
                        downloadSelectedTracks();
                    } else {
                        MessageDialog.showDialog(
                                v.getContext(),
                                R.string.setting_gprs_save_close_tip_string,
                                R.string.exit_confirm,
                                R.string.exit_cancel,
                                R.drawable.network_xhdpi,
                                new DownloadConfirmListener(this),
                                new DownloadCancelListener(this));
                    }
                } else if (isActive()) {
                    ToastUtil.showBottomToast(getContext(), "请选择需下载节目");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the selected tracks to a background task as a cloned album, then updates the UI; the
     * selection is read here before it is cleared below.
     */
    final void downloadSelectedTracks() {
        if (album != null) {
            Album download = album.clone();
            download.setTrackList(new ArrayList<>(getSelectedTracks()));
            new GetDownloadAllAlbum(getActivity()).executeOnExecutor(Executors.newCachedThreadPool(), new Album[] {download});
        }

        // Visible rows are matched by id and marked DOWNING at once, so the list shows progress
        // bars before any service update arrives.
        for (Track selected : getSelectedTracks()) {
            for (Track track : (List<Track>) trackAdapter.getItems()) {
                if (selected.getId() == track.getId()) {
                    track.setState(Track.DOWNING);
                }
            }
        }
        // Clears each page's set in place rather than the map, so every page key still maps to a
        // set for later lookups.
        for (HashSet<Track> set : selectedTracksByPage.values()) {
            set.clear();
        }
        // If select-all is checked, unchecking it goes through checkedListener; otherwise the
        // adapter is refreshed directly to redraw the DOWNING rows.
        if (selectAll.isChecked()) {
            selectAll.setChecked(false);
        } else {
            trackAdapter.notifyDataSetChanged();
        }
        // Closes the screen 500 ms later; PopBackStackRunnable first checks that the fragment is
        // still active.
        root.postDelayed(new PopBackStackRunnable(this), 500l);
    }

    /**
     * Binds tracks to rows whose look depends on download state; it holds the fragment weakly and
     * installs the shared checked-change listener only on selectable rows.
     */
    public static final class TrackAdapter extends HeaderRecyclerAdapter {
        private CompoundButton.OnCheckedChangeListener checkListener;
        private List<DownloadTask> downloadTasks;
        private WeakReference<DownloadTracksFragment> fragmentRef;

        public final class TrackViewHolder extends RecyclerView.ViewHolder {
            private ViewGroup itemHost;
            public TextView titleView;
            public TextView playTimesView;
            public TextView durationView;
            public TextView updateTimeView;
            public CheckBox checkBox;
            //下载进度条
            public RoundProgressBar progressBar;

            public TrackViewHolder(View itemView) {
                super(itemView);
                itemHost = (ViewGroup) itemView.findViewById(R.id.download_track_item_host);
                titleView = (TextView) itemView.findViewById(R.id.trackTitle);
                playTimesView = (TextView) itemView.findViewById(R.id.trackPlaytimes);
                durationView = (TextView) itemView.findViewById(R.id.trackDuration);
                updateTimeView = (TextView) itemView.findViewById(R.id.trackUpdateTime);
                checkBox = (CheckBox) itemView.findViewById(R.id.selectTrack);

                TextDrawableUtil.setDrawableWithSize(playTimesView, playTimesView.getContext().getResources().getDrawable(R.drawable.ic_track_play_time));
                TextDrawableUtil.setDrawableWithSize(durationView, durationView.getContext().getResources().getDrawable(R.drawable.ic_track_time));

                progressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
            }
        }

        @Override
        public final RecyclerView.ViewHolder createItemView(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album_download_track, viewGroup, false);
            return new TrackViewHolder(view);
        }

        @Override
        public final void bindItem(RecyclerView.ViewHolder itemViewHolder, int index, Object item) {
            final Track track = (Track) item;
            TrackViewHolder holder = (TrackViewHolder)itemViewHolder;

            holder.titleView.setText(track.getTitle());
            holder.playTimesView.setText(FormatUtils.formatCountWan(track.getPlayCount()));
            holder.durationView.setText(track.getDuration());
            holder.updateTimeView.setText(track.getUpdateTime());
            holder.progressBar.setTrack(track);
            // Each bind creates new listeners tied to this holder and track, replacing those left
            // from the row's previous use.
            holder.progressBar.setOnClickListener(new TrackDownloadClickListener(this, holder, track));
            // TrackCheckChangeListener reads this position to look the track up in the album's
            // list.
            holder.checkBox.setTag(index);
            // Listeners are removed before setChecked below, so setting a recycled checkbox's
            // state does not run the selection logic for the wrong track.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setOnClickListener(null);
            holder.itemHost.setOnClickListener(new CheckBoxClickListener(this, holder));

            // Downloadable tracks are drawn by state; others show a not-allowed icon whose click
            // goes to DownloadUnavailableClickListener.
            if (track.isDownloadable()) {
                switch (track.getState()) {
                    // Any state but DOWNING, DONE or PAUSING is shown as a selectable checkbox.
                    default:
                        DownloadTracksFragment fragment = fragmentRef.get();
                        holder.checkBox.setBackgroundResource(R.drawable.sel_checkbox_list_item);
                        // If the fragment is gone the box is shown unchecked.
                        if (fragment != null && fragment.isTrackSelected(track)) {
                            holder.checkBox.setChecked(true);
                        } else {
                            holder.checkBox.setChecked(false);
                        }
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setOnCheckedChangeListener(checkListener);
                        holder.progressBar.setVisibility(View.GONE);
                        break;
                    // Finished tracks show a completion icon with no checked-change listener
                    // attached, so toggling the box never changes the selection.
                    case Track.DONE:
                        holder.checkBox.setBackgroundResource(R.drawable.ic_album_item_download_complete);
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        break;
                    // DOWNING and PAUSING hide the checkbox and show the progress bar, whose click
                    // cancels the track.
                    case Track.DOWNING:
                        holder.checkBox.setVisibility(View.INVISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Track.PAUSING:
                        holder.checkBox.setVisibility(View.INVISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.noallow_ico);
                holder.checkBox.setOnClickListener(new DownloadUnavailableClickListener(this, holder));
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * The download task list is read once here, through the fragment's download manager.
         */
        public TrackAdapter(DownloadTracksFragment fragment, CompoundButton.OnCheckedChangeListener listener) {
            checkListener = listener;
            fragmentRef = new WeakReference<>(fragment);
            DownloadTracksFragment ref = fragmentRef.get();
            if (ref != null) {
                downloadTasks = ref.downloadController.getDownloadTaskList();
            }
        }
    }

    /**
     * Hides the player, refreshes states since the receiver was off while paused, and registers
     * the receiver; onPause undoes the registration and the hiding.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BasePlayerActivity)
            ((BasePlayerActivity) getActivity()).hidePlayer();
        refreshTrackStates();

        IntentFilter filter = new IntentFilter("com.solvoza.fm.download.DownloadService.UpdateUi");
        getActivity().registerReceiver(updateReceiver, filter);
        AppLogger.logAll(tag, "onResume" );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws.
        getActivity().unregisterReceiver(updateReceiver);
        if (getActivity() instanceof BasePlayerActivity)
            ((BasePlayerActivity) getActivity()).showPlayer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The worker thread is named after the fragment tag and must exist before any
        // refreshTrackStates call.
        workerThread = new HandlerThread(tag);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Quitting ends the looper, so refreshes posted afterwards never run.
        workerThread.quit();
    }

    /**
     * Removing the pending run first coalesces bursts: several calls before the worker reaches it
     * still yield one update.
     */
    void refreshTrackStates() {
        workerHandler.removeCallbacks(updateRunnable);
        workerHandler.post(updateRunnable);
    }

    /**
     * Detaching the listener keeps this programmatic change from reaching SelectAllCheckListener.
     */
    void setSelectAllChecked(boolean isAll) {
        selectAll.setOnCheckedChangeListener(null);
        selectAll.setChecked(isAll);
        selectAll.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Builds a new set each call; e.g. page 1 {a, b} and page 2 {c} give 3 tracks, and a track
     * equal across pages counts once.
     */
    final Set<Track> getSelectedTracks() {
        Set<Track> selectedTracks = new HashSet<>();
        for (HashSet<Track> trackSet : selectedTracksByPage.values()) {
            selectedTracks.addAll(trackSet);
        }
        return selectedTracks;
    }

    /**
     * Entering transitions attach DownloadAnimationListener; exiting ones make the status bar
     * background transparent immediately.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);

        if (enter) {
            animation.setAnimationListener(new DownloadAnimationListener(this));
        } else {
            statusBarBackground.setBackgroundColor(0x00000000);
        }
        return animation;
    }
}
