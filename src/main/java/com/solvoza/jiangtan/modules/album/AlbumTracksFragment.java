/*
 * Shows one album's tracks in a RecyclerView whose header holds page tabs, a continue-playing
 * link, a select button, a sort toggle and a batch-download button. The album comes in as a
 * serialized argument from newInstance, and initData reads it, builds the header and adapter, and
 * starts a MarkHistoryRunnable thread. loadPage requests a page using the album's current sort
 * type, and onTracksLoaded stores a ResultList, rebinds the adapter and posts a refresh. Refreshes
 * run on a single HandlerThread that onAttach creates and onDetach quits. Between onResume and
 * onPause, a broadcast receiver and a player listener are registered and update download state and
 * play history on the listed tracks.
 */
package com.solvoza.jiangtan.modules.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.StatisticsAgent;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.AlbumUtils;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.jiangtan.business.services.PlayerService;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.TextDrawableUtil;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.common.widget.RoundProgressBar;
import com.solvoza.jiangtan.fragment.AbstractBaseFragment;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the select, sort and batch-download header views, dispatching on
 * the view id.
 */
public class AlbumTracksFragment extends AbstractBaseFragment implements View.OnClickListener {

    //这个fragment的工作线程，是一个单线程快队列
    private HandlerThread workerThread;
    /**
     * Bound to workerThread's looper in onAttach and null before it, so scheduleRefresh must not
     * run before the fragment is attached.
     */
    private Handler workerHandler;

    // 播放器
    public NewPlayerService.PlayerBinder playerController;
    /**
     * Added to the activity in onResume and removed in onPause, only when the activity is a
     * BasePlayerActivity.
     */
    private EmptyPlayerListener playerStateListener = new AlbumPlayerListener(this);

    // download related
    private DownloadTracksFragment downloadTracksFragment;

    /**
     * Stores a clone of the album when clone() returns non-null, otherwise the caller's own
     * object; the fragment later changes the stored album's sort type, track list and track
     * states.
     */
    public static AlbumTracksFragment newInstance(Album album) {
        AlbumTracksFragment fragment = new AlbumTracksFragment();
        Bundle bundle = new Bundle();
        Album copyAlbum = album.clone();
        bundle.putSerializable("album", copyAlbum == null ? album : copyAlbum);
        fragment.setArguments(bundle);
        return fragment;
    }

    RecyclerView tracksView;
    RecyclerView pageIndexView;

    /**
     * Stays null when the arguments carry no "album" entry; most methods below return without work
     * in that case.
     */
    Album album;

    TrackListAdapter trackAdapter;
    /**
     * Only created when the album has more than one page, so it stays null for single-page albums.
     */
    TrackIndexAdapter pageIndexAdapter;

    private View batchDownloadButton;
    TextView continuePlayTipView;         // 继续播放的面包屑导航
    private TextView selectTracksButton;  // 选集
    private TextView sortTracksButton;    // 正序倒序的排序开关

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_album_tracks;
    }

    @Override
    protected final void initViews() {
        // Finds only the list itself; the header's views are found on the inflated header in
        // initData.
        tracksView = (RecyclerView) findChildView(R.id.tracks);
    }

    @Override
    protected final void initData() {
        // Builds the whole screen from the album argument. It sets up the list, inflates and wires
        // the header, shows the continue-playing tip, starts history marking, binds the tracks and
        // applies the stored sort.
        if (getArguments() != null && getArguments().containsKey("album")) {
            album = (Album) getArguments().getSerializable("album");
        }
        // Returning here means no adapter or header is ever built for this fragment.
        if (album == null) {
            AppLogger.d(tag, "exception: album 不能为空");
            return;
        }

        // Called again here so tracksView is set before the layout manager and adapter are
        // attached to it.
        initViews();
        this.tracksView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        trackAdapter = new TrackListAdapter(new TrackItemClickCallback(this), new TrackItemClickListener(this));
        this.tracksView.setAdapter(trackAdapter);

        // The parent is passed only so the header gets layout params. It is not attached here; the
        // adapter takes it through setHeaderView further down.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.header_album_tracks_new,
                tracksView, false);
        pageIndexView = (RecyclerView) head.findViewById(R.id.trackPageIndexes);
        continuePlayTipView = (TextView) head.findViewById(R.id.continuePlayTip);
        selectTracksButton = (TextView) head.findViewById(R.id.selectTracks);
        sortTracksButton = (TextView) head.findViewById(R.id.sortTracks);
        batchDownloadButton = head.findViewById(R.id.batchDownloading);

        // 处理 分集页面切换部分的布局; 分集部分的布局跟着分集标签走，选集和排序部分需要固定
        this.pageIndexView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.pageIndexView.setNestedScrollingEnabled(false);
        // One tab label per page, with a zero-based index: a total of 3 pages yields labels for i
        // = 0, 1 and 2. getCurrentPage is one-based, so current page 2 selects tab 1.
        if (album.getTotalPage() > 1) {
            List<String> pageIndex = new ArrayList<>();
            for (int i = 0; i < album.getTotalPage(); ++i) {
                pageIndex.add(AlbumUtils.getTrackRange(album, i));
            }
            pageIndexAdapter = new TrackIndexAdapter(pageIndex, new PageIndexClickListener2(this));
            pageIndexView.setAdapter(pageIndexAdapter);
            pageIndexAdapter.setSelectedIndex(album.getCurrentPage() - 1);
            // The select button only toggles the tabs when there are several pages. Otherwise it
            // loses its drawable and shows the track count, for example "共25集".
            selectTracksButton.setOnClickListener(this);
        } else {
            selectTracksButton.setCompoundDrawables(null, null, null, null);
            selectTracksButton.setText("共" + album.getTrackCount() + "集");
        }
        sortTracksButton.setOnClickListener(this);
        batchDownloadButton.setOnClickListener(this);

        // 判断是否需要显示断点续传
        long albumId = album.getId();
        // The long album id is narrowed with an int cast for this history lookup.
        Track track = PlayHistoryStore.getInstance().getLastPlayedByAlbum(((int) albumId));

        // The tip is only made visible when a last-played track exists; tapping it plays that
        // track through TrackClickListener.
        if (track != null) {
            continuePlayTipView.setText("继续播放：" + track.getTitle());
            continuePlayTipView.setVisibility(View.VISIBLE);
            continuePlayTipView.setOnClickListener(new TrackClickListener(this, track));
        }
        trackAdapter.setHeaderView(head);
        // The history thread is started before the items are bound and runs concurrently with
        // setItems.
        fetchTracks(album);
        trackAdapter.setItems(album.getTrackList());
        // 设定顺序
        applySortType(album.getSortType());
    }

    // 加入下载队列并上报统计
    void downloadTrack(Album album, Track track) {
        // Does nothing unless both arguments are non-null. Otherwise it queues the track with
        // DownloadService as type 6 and reports the play source, the track's index in the current
        // list (-1 if absent) and "undownloaded".
        if (track != null && album != null) {
            Intent intent = new Intent(getActivity(), DownloadService.class);
            intent.setAction("duotinfm.download.service.action");
            intent.putExtra("type", 6);
            intent.putExtra("data_album", album);
            intent.putExtra("data_track", track);
            getContext().startService(intent);
            ToastUtil.showToast(getContext(), getString(R.string.public_download_toast_had_queued));
            List list = new ArrayList<>();
            list.add("" + PlayerService.playSource);
            list.add(String.valueOf(album.getTrackList().indexOf(track)));
            list.add("undownloaded");
            StatisticsAgent.onEvent(getContext(), "album downloaded page", "download", list);
        }
    }

    // 分页数据加载完成后刷新列表
    void onTracksLoaded(ResultList list) {
        // Ignored when no album is set. Otherwise it replaces the album's track list, restarts
        // history marking, rebinds and schedules a state refresh.
        if (album != null) {
            album.setTrackList(list);
            fetchTracks(album);
            trackAdapter.setItems(album.getTrackList());
            scheduleRefresh();
        }
    }

    /**
     * The page number goes to the API as given; onClick passes getCurrentPage, which is one-based.
     * The request carries the album's current sort type, so a reload after a sort change fetches
     * the new order.
     */
    void loadPage(int page) {
        if (album != null) {
            ApiConfigImpl.getClient()
                    .fetchAlbumContent(getContext(), album.getId(), page, album.getSortType(),
                            (RequestCallback) new AlbumInfoLoadCallback(this));
        }
    }

    /**
     * Removing the pending copy first keeps at most one refresh queued, so a burst of broadcasts
     * collapses into a single run on the worker thread rather than the UI thread.
     */
    final void scheduleRefresh() {
        workerHandler.removeCallbacks(refreshRunnable);
        workerHandler.post(refreshRunnable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectTracks: {   // 展示分页标签
                // Shows or hides the page tabs. The listener is only set for multi-page albums.
                pageIndexView.setVisibility(pageIndexView.getVisibility() == View.VISIBLE ? View.GONE: View.VISIBLE);
                break;
            }
            case R.id.sortTracks: {
                // Order matters: the sort flag flips between 0 and 1, the player list is reversed
                // to match when the player holds this album, the choice is saved, the current page
                // is reloaded with the new sort, and the player service is told to reset its
                // sequence. An exception at any step is only printed, and steps already done stay
                // applied.
                try {
                    // Flips the sort flag: 0 becomes 1, and any other value becomes 0.
                    if(album.getSortType() == 0) {
                        applySortType(1);
                    } else {
                        applySortType(0);
                    }
                    // The player's sequence is reversed only when it holds this same album id.
                    if (playerController.getAlbum() != null && playerController.getAlbum().getId() == album.getId()) {
                        playerController.getDataSource().reverseSequence();
                    }
                    PlayHistoryStore.getInstance().setAlbumSort(album.getId(), album.getSortType());
                    // Reloads the current page so the list matches the new sort type that loadPage
                    // reads.
                    loadPage(album.getCurrentPage());
                    Context context = getContext();
                    Intent intent = new Intent(context, PlayerService.class);
                    intent.setAction("action_set_sequence");
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.batchDownloading: {   // 整专下载
                StatisticsUtils.logEvent(getContext(),
                        StatisticsUtils.StatEvent.AlbumTrackListPage, "Download_All");


                // A new download fragment is created on each click and added over
                // fragment_container with slide animations. It goes on the back stack, so Back
                // removes it.
                downloadTracksFragment = DownloadTracksFragment.newInstance(album);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom,
                                R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom,
                                R.anim.slide_out_to_bottom);

                ft.add(R.id.fragment_container, downloadTracksFragment, "downloadTracksFragment")
                        .addToBackStack("downloadTracksFragment");

                // Lets the commit go through even after the activity's state was saved; such a
                // commit can be lost if the activity is restored.
                ft.commitAllowingStateLoss();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes first, since track states may have changed while the fragment was paused.
        scheduleRefresh();

        //注册一个广播过滤器
        IntentFilter filter = new IntentFilter("com.solvoza.fm.download.DownloadService.UpdateUi");
        filter.addAction("com.solvoza.fm.playing.item");
        // Registration is paired with the unregister in onPause; registering again without it
        // would add the same receiver twice.
        getActivity().registerReceiver(updateReceiver, filter);
        // 注册播放器监听
        FragmentActivity activity = getActivity();
        if (activity instanceof BasePlayerActivity) {
            ((BasePlayerActivity) activity).addPlayerListener(playerStateListener);
        }
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause so it happens while getActivity() still returns the
        // host.
        getActivity().unregisterReceiver(updateReceiver);
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity instanceof BasePlayerActivity) {
            ((BasePlayerActivity) activity).removePlayerListener(playerStateListener);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fresh named HandlerThread is started on each attach, and the handler is rebuilt on its
        // looper.
        this.workerThread = new HandlerThread(this.tag);
        this.workerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After quit, refreshes posted to workerHandler are no longer run.
        this.workerThread.quit();
    }


    private void fetchTracks(Album album) {
        Thread t = new Thread(new MarkHistoryRunnable(this, album));
        t.start();
    }

    /**
     * Writes the sort type into the album and picks the icon: 1 shows the descending icon, and any
     * other value shows the ascending one.
     */
    private void applySortType(int sortType) {
        AppLogger.logAll(new String[]{"setSortType", String.valueOf(sortType)});
        album.setSortType(sortType);
        if (sortType == 1) {
            sortTracksButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_descending_ico, 0, 0, 0);
        } else {
            sortTracksButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_ascending_ico, 0, 0, 0);
        }
    }

    DownloadManager downloadManager = DownloadService.getManager(LannoRixApplication.getInstance());
    private TrackUpdateReceiver updateReceiver = new TrackUpdateReceiver();

    /**
     * An inner class that reads the fragment's album and adapter; it runs on the main thread
     * because it is registered without a handler.
     */
    private final class TrackUpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.solvoza.fm.download.DownloadService.UpdateUi".equals(intent.getAction())) {
                    // Handles download-service updates by type: 4 resets the matching track to
                    // DEFAULT and shows a toast, 6 marks it DOWNING, 1 marks it DONE, 8 marks a
                    // batch DOWNING, and 14 schedules a refresh. Other types are ignored.
                    switch (intent.getIntExtra("type", -1)) {
                        case 4: {
                            Album da = (Album) intent.getSerializableExtra("data_album");
                            Track dt = (Track) intent.getSerializableExtra("data_track");

                            if (da != null && dt != null && da.getId() == album.getId()) {
                                // The track comes out of the intent as a separate object, so the
                                // match depends on Track.equals rather than identity.
                                int index = album.getTrackList().indexOf(dt);
                                if (index >= 0) {
                                    Track track = album.getTrackList().get(index);
                                    if (track != null) {
                                        track.setState(Track.DEFAULT);
                                        trackAdapter.notifyDataSetChanged();
                                        Toast.makeText(tracksView.getContext(), "删除下载任务成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                        break;

                        case 6: {
                            Album da = (Album) intent.getSerializableExtra("data_album");

                            Track dt = (Track) intent.getSerializableExtra("data_track");
                            if (da.getId() == album.getId()) {
                                int index = album.getTrackList().indexOf(dt);
                                if (index >= 0) {
                                    Track track = album.getTrackList().get(index);
                                    track.setState(Track.DOWNING);
                                    trackAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;

                        case 1: {
                            Album da = (Album) intent.getSerializableExtra("data_album");

                            Track dt = (Track) intent.getSerializableExtra("data_track");

                            if (da != null && dt != null && da.getId() == album.getId()) {
                                int index = album.getTrackList().indexOf(dt);
                                if (index >= 0) {
                                    Track track = album.getTrackList().get(index);
                                    if (track != null) {
                                        track.setState(Track.DONE);
                                        trackAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        break;

                        case 8: {
                            //处理批量操作
                            Album albumBatch = (Album) intent.getSerializableExtra("data_album");
                            if (albumBatch.getId() == album.getId()) {
                                // Tracks are matched by id across both lists, so every list track
                                // whose id appears in the batch is marked DOWNING, followed by one
                                // notify.
                                for (Track readyT : albumBatch.getTrackList()) {
                                    for (Track track : album.getTrackList()) {
                                        if (readyT.getId() == track.getId()) {
                                            track.setState(Track.DOWNING);
                                        }
                                    }
                                }
                                trackAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                        case 14: {
                            // 收到刷新消息，将更新播放列表数据
                            scheduleRefresh();
                            break;
                        }
                    }
                } else if (intent.getAction().equals("com.solvoza.fm.playing.item")) {
                    // Ids default to -1, so only intents carrying a non-negative id update a
                    // track. Only the first list item with that id gets its history seconds copied
                    // from the store, which can turn its title light gray on rebind.
                    int trackId = intent.getIntExtra("data_track_id", -1);
                    if (trackId >= 0) {
                        for (Object item : trackAdapter.getItems()) {
                            Track track = (Track) item;
                            if (track.getId() == trackId) {
                                // 保持播放历史也能及时刷新
                                Track updatedTrack = PlayHistoryStore.getInstance().getTrackById(trackId);
                                if (updatedTrack != null) {
                                    track.setHistorySeconds(updatedTrack.getHistorySeconds());
                                }
                                break;
                            }
                        }
                    }
                    //加载完成后刷新数据
                    trackAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A single shared instance, so removeCallbacks in scheduleRefresh can find the pending post.
     */
    private Runnable refreshRunnable = new UpdateTracksStateRunnable2(this);

    /**
     * Static, so it holds no fragment reference itself. Row clicks go to the item callback, and
     * the download icon goes to the shared download listener.
     */
    static final class TrackListAdapter extends HeaderRecyclerAdapter {

        // 条目点击回调
        OnItemClickListener itemListener;
        // 下载按钮点击事件
        private View.OnClickListener downloadListener;

        @Override
        public final RecyclerView.ViewHolder createItemView(
                ViewGroup container, int itemType) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_album_detail_track,
                    container, false);
            return new TrackViewHolder(view);
        }

        /**
         * The download listener may be null; bindItem then leaves default-state download buttons
         * without a click handler.
         */
        public TrackListAdapter(OnItemClickListener callback,
                                View.OnClickListener listener) {
            this.itemListener = callback;
            this.downloadListener = listener;
        }

        @Override
        public final synchronized void setItems(List items) {
            super.setItems(items);
        }


        @Override
        public final void bindItem(RecyclerView.ViewHolder holder, int index, Object itemData) {
            Track item = (Track) itemData;
            TrackViewHolder h = (TrackViewHolder) holder;
            h.titleView.setText(item.getTitle());
            h.playCountView.setText(FormatUtils.formatCountWan(item.getPlayCount()));
            h.durationView.setText(item.getDuration());
            h.updateTimeView.setText(item.getUpdateTime());

            // The row index is stored as the tag so the shared download listener can tell which
            // row was tapped. The old listener is cleared because recycled holders keep the
            // previous row's handler.
            h.downloadButton.setTag(index);
            h.downloadButton.setOnClickListener(null);
            h.progressBar.setTrack(item);
            h.progressBar.setOnClickListener(new DownloadTrackClickListener(this, h, item));

            // 以下处理 下载按钮的四种点击情况。
            if (item.isDownloadable()) {
                switch (item.getState()) {
                    case Track.DOWNING: {
                        h.downloadButton.setVisibility(View.INVISIBLE);
                        h.progressBar.setVisibility(View.VISIBLE);
                        break;
                    }
                    default: {
                        h.downloadButton.setImageResource(R.drawable.download_ico);
                        if (downloadListener != null) {
                            h.downloadButton.setOnClickListener(downloadListener);
                        }
                        h.downloadButton.setVisibility(View.VISIBLE);
                        h.progressBar.setVisibility(View.GONE);
                        break;
                    }
                    case Track.DONE: {
                        h.downloadButton.setImageResource(R.drawable.ic_album_item_download_complete);
                        h.downloadButton.setVisibility(View.VISIBLE);
                        h.progressBar.setVisibility(View.GONE);
                        break;
                    }
                    case Track.PAUSING: {
                        h.downloadButton.setVisibility(View.INVISIBLE);
                        h.progressBar.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                h.downloadButton.setImageResource(R.drawable.noallow_ico);
                h.downloadButton.setOnClickListener(new TrackDownloadUnavailableClickListener(this, h));
                h.downloadButton.setVisibility(View.VISIBLE);
                h.progressBar.setVisibility(View.GONE);
            }

            // 设置播放状态
            if (PlayerIntents.isTrackLoaded(item)) {
                h.titleView.setTextColor(h.titleView.getResources().getColor(R.color.brightOrange));
            } else {
                if (item.getHistorySeconds() > 0) {
                    h.titleView.setTextColor(h.titleView.getResources().getColor(R.color.light_gray));
                } else {
                    h.titleView.setTextColor(Color.BLACK);
                }
            }

            // 点击选择当前列表播放
            h.itemView.setOnClickListener(new TrackSelectClickListener(this, h, item));
        }

        /**
         * Caches the row's child views once per holder. Its private itemView holds the same view
         * passed to the superclass.
         */
        public final class TrackViewHolder extends RecyclerView.ViewHolder {

            private View itemView;

            public TextView titleView;
            public TextView playCountView;
            public TextView durationView;
            public TextView updateTimeView;
            public ImageView downloadButton;
            public RoundProgressBar progressBar;

            public TrackViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.titleView = (TextView) itemView.findViewById(R.id.trackTitle);
                this.playCountView = (TextView) itemView.findViewById(R.id.trackPlaytimes);
                this.durationView = (TextView) itemView.findViewById(R.id.trackDuration);
                this.updateTimeView = (TextView) itemView.findViewById(R.id.trackUpdateTime);
                this.downloadButton = (ImageView) itemView.findViewById(R.id.downloadTrack);
                this.progressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);

                // The play-count and duration icons are set once per holder through
                // TextDrawableUtil rather than on every bind.
                TextDrawableUtil.setDrawableWithSize(playCountView,
                        playCountView.getContext().getResources().getDrawable(R.drawable.ic_track_play_time));
                TextDrawableUtil.setDrawableWithSize(durationView,
                        durationView.getContext().getResources().getDrawable(R.drawable.ic_track_time));
            }
        }
    }
}
