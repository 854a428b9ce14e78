/*
 * Shows one downloaded album: its cover, title, podcaster, optional update time, downloaded-track
 * count, and a list of its tracks with size, play position and a delete icon. The album arrives
 * serialized under "album" (see launch). onResume reloads it from the DownloadManager by id and
 * copies saved play positions into its tracks. onPlayerBound adopts the player's sort order when
 * the player holds this same local album, and merges the player's play positions through
 * refreshHistory. Clicks are handled by separate listener classes that receive this activity and
 * use its package-visible fields and static helpers.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayerDataSource;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载专辑详情
 */
public class DownloadAlbumDetailActivity extends BasePlayerActivity {
    private TextView albumNameView;// 专辑名称
    private TextView trackView;// 集名称
    TextView podcasterNameView;// 主播昵称
    TextView downloadCountView;// 已下载节目数量
    private ImageView albumCoverView;
    private DTActionBar actionBar;
    ListView trackListView;
    ImageView sortView;// 升降序开关
    ImageView vipView;

    private String updateTime;
    /**
     * The TrackHandler is created with a reference to this activity when the activity is
     * constructed.
     */
    Handler handler = new TrackHandler(this);

    TrackAdapter adapter;

    /**
     * Null until onPlayerBound delivers the binder.
     */
    NewPlayerService.PlayerBinder playerBinder2;

    Track selectedTrack;

    Album album;

    DownloadManager downloadManager;

    // 排序方式
    int sortOrder = 0;
    /**
     * Registered in onResume and removed in onPause, so it receives player events only while the
     * activity is in the foreground.
     */
    private EmptyPlayerListener playerListener3 = new DownloadPlayerListener(this);
    /**
     * Set to true by markPendingDelete.
     */
    boolean pendingDelete = false;

    /**
     * Does nothing when the podcaster or its real name is null, leaving the name and VIP views as
     * they were. Otherwise the VIP badge is shown or hidden by isVip.
     */
    static void showPodcaster(DownloadAlbumDetailActivity activity, Podcaster podcaster) {
        if (podcaster != null && podcaster.getRealName() != null) {
            activity.podcasterNameView.setVisibility(View.VISIBLE);
            activity.podcasterNameView.setText(podcaster.getRealName());
            activity.vipView.setVisibility(podcaster.isVip() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null track shows no dialog. The OK listener carries both the track and the dialog, and the
     * cancel listener carries the dialog to dismiss.
     */
    static void showDeleteTrackDialog(DownloadAlbumDetailActivity activity, Track track) {
        if (track != null) {
            DeleteAlbumDialog dialog = new DeleteAlbumDialog(activity);
            dialog.setTitleText("删除所选节目吗？");
            dialog.setCancelListener(new DismissClickListener(activity, dialog));
            dialog.setOkListener(new DownloadTrackClickListener(activity, track, dialog));
            dialog.show();
        }
    }

    /**
     * Sets the flag and returns true unconditionally.
     */
    static boolean markPendingDelete(DownloadAlbumDetailActivity activity) {
        activity.pendingDelete = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download_album_detail);
        actionBar = (DTActionBar) findViewById(R.id.header);
        DTActionBar.ButtonInfo backButtonWithImg = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(
                getResources(),
                R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(
                backButtonWithImg,
                new BackClickListener2(this)
        );
        actionBar.setTitle("详情");

        // Album and update time come from the extras written by launch.
        album = (Album) getIntent().getSerializableExtra("album");

        updateTime = getIntent().getStringExtra("update");
        // Finishing before any view lookup lets the rest of onCreate assume album is non-null.
        if (album == null) {
            finish();
            return;
        }

        // 正在播放本专辑时沿用播放器的排序方式
        if (playerBinder2 != null) {
            PlayerDataSource dataSource = playerBinder2.getDataSource();
            if (dataSource != null) {
                Album playerAlbum = dataSource.getAlbum();
                if (playerAlbum != null && playerAlbum.isLocalData() && album.getId() == playerAlbum.getId()) {
                    sortOrder = dataSource.getSortType();
                }
            }
        }

        downloadManager = DownloadService.getManager(getApplicationContext());
        albumNameView = (TextView) findViewById(R.id.tv_album);
        albumCoverView = (ImageView) findViewById(R.id.iv_album);
        podcasterNameView = (TextView) findViewById(R.id.tv_podcastor_name);
        trackView = (TextView) findViewById(R.id.tv_track);
        // The "updated to" line appears only for a non-empty update time.
        if (!TextUtils.isEmpty(updateTime)) {
            trackView.setVisibility(View.VISIBLE);
            trackView.setText("更新至: " + updateTime);
        } else {
            trackView.setVisibility(View.GONE);
        }
        downloadCountView = (TextView) findViewById(R.id.tv_download_track_Count);
        vipView = ((ImageView) findViewById(R.id.iv_vip));
        sortView = ((ImageView) findViewById(R.id.iv_sort));
        trackListView = ((ListView) findViewById(R.id.lv_track_list));
        trackListView.setOnItemClickListener(new TrackItemClickListener(this));

        findViewById(R.id.rl_album).setOnClickListener(new OpenAlbumClickListener(this));
        sortView.setOnClickListener(new SortToggleClickListener(this));

        albumNameView.setText(album.getTitle());

        ImageLoader.displayImage(album.getImageUrl(), albumCoverView, ImageOptions.getThumbOptions());
        // The second argument fills the adapter's OnItemDeleteListener slot.
        adapter = new TrackAdapter(this, new PlayTrackCallback(this));
        trackListView.setAdapter(adapter);
        if (album.getTrackList() != null) {
            // The count is the size of the serialized track list, and track info is fetched only
            // for the first track when the list is non-empty.
            downloadCountView.setText("已下载" + album.getTrackList().size() + "个节目");
            if (!album.getTrackList().isEmpty()) {
                Track firstTrack = album.getTrackList().get(0);
                ApiConfigImpl.getClient().fetchContent(this, firstTrack.getId(), new TrackInfoCallback(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        super.addPlayerListener(playerListener3);

        if (album != null) {
            // Re-reads the album by id from the download manager so deletions made elsewhere show
            // up. A missing album becomes an empty Album.
            album = downloadManager.getAlbum(album.getId());
        }
        if (album == null) {
            album = new Album();
        } else {
            // 听过的历史记录
            List<Track> historyList = PlayHistoryStore.getInstance().getHistoryByAlbum(album.getId());
            List<Track> trackList = album.getTrackList();
            for (Track track : trackList) {
                // indexOf relies on Track.equals. A history entry equal to a listed track copies
                // its historySeconds onto it, and tracks with no history keep their current value.
                int index = historyList.indexOf(track);
                if (index >= 0) {
                    track.setHistorySeconds(historyList.get(index).getHistorySeconds());
                }
            }
        }
        // The adapter copies the list into its own, so later changes to album's list do not reach
        // the view until setTracks is called again.
        adapter.setTracks((ArrayList<Track>) album.getTrackList());
    }

    @Override
    protected void onPause() {
        super.onPause();
        super.removePlayerListener(playerListener3);
    }

    @Override
    protected final void onPlayerBound(NewPlayerService.PlayerBinder playerBinder) {
        playerBinder2 = playerBinder;
        // Passing the binder lets rows highlight the current track.
        adapter.setPlayerBinder(playerBinder);

        // 正在播放本专辑时沿用播放器的排序方式
        if (playerBinder != null) {
            PlayerDataSource dataSource = playerBinder.getDataSource();
            if (dataSource != null) {
                Album playerAlbum = dataSource.getAlbum();
                if (playerAlbum != null && playerAlbum.isLocalData() && album.getId() == playerAlbum.getId()) {
                    sortOrder = dataSource.getSortType();
                    // Updates the icon here as well, because the sort order may change after the
                    // views were built.
                    sortView.setImageResource(sortOrder == 0 ? R.drawable.ic_rank_desc :
                            R.drawable.ic_rank_asc);
                }
            }
        }

        refreshHistory();
    }

    /**
     * 刷新历史记录
     */
    final void refreshHistory() {
        if (playerBinder2 != null) {
            PlayerDataSource dataSource = playerBinder2.getDataSource();
            if (dataSource != null) {
                ArrayList<Track> historyList = dataSource.getTracks();
                if (album != null) {
                    ArrayList<Track> trackList = (ArrayList<Track>) album.getTrackList();
                    if (historyList != null && trackList != null) {
                        for (Track track : trackList) {
                            int index = historyList.indexOf(track);
                            if (index >= 0 && index < historyList.size()) {
                                track.setHistorySeconds(historyList.get(index).getHistorySeconds());
                            }
                        }
                        adapter.setTracks((ArrayList<Track>) album.getTrackList());
                    }
                }
            }
        }
    }

    /**
     * Starts the activity for result with request code 0 from the fragment, so the fragment's
     * onActivityResult receives whatever this activity returns.
     */
    public static void launch(Fragment activity, Album album, String updateTime) {
        Intent in = new Intent(activity.getActivity(), DownloadAlbumDetailActivity.class);
        in.putExtra("album", album);
        in.putExtra("update", updateTime);
        activity.startActivityForResult(in, 0);
    }

    /**
     * Keeps its own copy of the tracks and highlights the player's current track when a binder is
     * set.
     */
    static final class TrackAdapter extends BaseAdapter {
        private ArrayList<Track> tracks;
        private Context context;
        private NewPlayerService.PlayerBinder playerBinder;

        OnItemDeleteListener deleteListener;

        public TrackAdapter(Context context, OnItemDeleteListener deleteListener) {
            this.context = context;
            this.tracks = new ArrayList<>();
            this.deleteListener = deleteListener;
        }

        /**
         * Clear-then-addAll means the adapter never shares the caller's list. A null argument
         * throws from addAll.
         */
        public final void setTracks(ArrayList<Track> trackList) {
            tracks.clear();
            tracks.addAll(trackList);
            notifyDataSetChanged();
        }

        /**
         * Redraws so the highlight follows the new binder.
         */
        public final void setPlayerBinder(NewPlayerService.PlayerBinder playerBinder) {
            this.playerBinder = playerBinder;
            notifyDataSetChanged();
        }

        public final ArrayList<Track> getTracks() {
            return tracks;
        }

        @Override
        public final int getCount() {
            return tracks.size();
        }

        @Override
        public final Object getItem(int position) {
            return getTrack(position);
        }

        public final Track getTrack(int position) {
            return tracks.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused via the ViewHolder stored in the view's tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_downloaded_track_detail, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.titleView = ((TextView) convertView.findViewById(R.id.tv_track));
                holder.sizeView = ((TextView) convertView.findViewById(R.id.tv_track_size));
                holder.playInfoView = ((TextView) convertView.findViewById(R.id.tv_play_info));
                holder.deleteView = ((ImageView) convertView.findViewById(R.id.iv_delete));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Track track = getTrack(position);

            holder.titleView.setText(track.getTitle());
            // The title color changes only when a binder is set. Without one, a reused row keeps
            // the color from its previous bind.
            if (playerBinder != null) {
                Track currentTrack = playerBinder.getCurrentTrack();
                if (currentTrack != null && currentTrack.getId() == track.getId()) {
                    holder.titleView.setTextColor(holder.titleView.getResources().getColor(R.color.brightOrange));
                } else {
                    holder.titleView.setTextColor(Color.BLACK);
                }
            }
            holder.sizeView.setText(FormatUtils.formatMegabytes(track.getFileSize32kbits()));
            // historySeconds is read as milliseconds. The cast applies before the division, so
            // 65000 becomes 65 seconds, which is then formatted as minutes and seconds.
            int hisSec = (int) track.getHistorySeconds() / 1000;
            holder.playInfoView.setText("播放至：" + FormatUtils.formatMinuteSecond(hisSec) + "/" + track.getDuration());
            // The row position is stored in the delete icon's tag so the click listener can tell
            // which track was tapped. A new listener is attached on every bind.
            holder.deleteView.setTag(position);
            holder.deleteView.setOnClickListener(new TrackAdapterClickListener(this));
            return convertView;
        }

        public final class ViewHolder {
            TextView titleView;
            TextView sizeView;
            TextView playInfoView;
            ImageView deleteView;
        }

        /**
         * Receives the adapter position of the row whose delete icon was tapped.
         */
        interface OnItemDeleteListener {
            void onDelete(int position);
        }
    }
}
