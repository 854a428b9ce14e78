/*
 * Screen that lists an album's tracks with a download control on each row. onCreate only wires the
 * views. initTrackList fills the adapter from the album, applies the sort icon and scrolls to the
 * playing track, and it needs album and playerController set first. onResume binds the player
 * service, registers the download receiver and adds the playback listener, and onPause undoes all
 * three, so the pair must stay balanced. downloadTrack either queues a track with DownloadService
 * or parks it in pendingTrack until onActivityResult. DownloadReceiver changes the states of the
 * album's Track objects and refreshes the adapter.
 */
package com.solvoza.jiangtan.modules.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshPositionSelectListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.BaseFragmentActivity;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayerDataSource;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.widget.RoundProgressBar;
import com.solvoza.lib.util.ToastUtil;

import java.util.ArrayList;

public class PlayerTrackListActivity extends BaseFragmentActivity {

    /**
     * The slide-in-from-bottom entry animation here is reversed by the exit animation set in
     * finish().
     */
    public static void start(Activity activity, Album album) {
        Intent intent = new Intent(activity, PlayerTrackListActivity.class);
        intent.putExtra("album", album);

        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.activity_slide_in_from_bottom_with_fade_in,
                R.anim.activity_fade_out);
    }

    PullToRefreshPositionSelectListView trackListView;

    LinearLayout sortLayout;
    ImageView sortIcon;
    Album album;

    /**
     * Holds the album's track list as read in initTrackList. The adapter copies these references
     * into its own list.
     */
    ArrayList<Track> tracks;

    /**
     * A value of 1 selects the ascending icon or a 0° rotation, and any other value selects the
     * descending one.
     */
    int sortType;
    int position;

    NewPlayerService.PlayerBinder playerServiceConnector;

    /**
     * initTrackList calls it directly, so it must be non-null before that call. onResume and
     * onPause skip the listener step while it is null.
     */
    PlayerDataSource playerController;

    TrackListAdapter adapter;

    /**
     * Initialized with the field, from the application instance, so it exists before onCreate
     * runs.
     */
    DownloadManager downloadManager = DownloadService.getManager(LannoRixApplication
            .getInstance());

    /**
     * Created in onCreate, then registered in onResume and unregistered in onPause.
     */
    private DownloadReceiver downloadReceiver;

    PlayerDataSource.PlaybackStateListener playerListener = new PlayerTrackListDataListener(
            this);

    private ServiceConnection serviceConnection = new PlayerTrackListServiceConnection(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_track_list);

        ((LinearLayout) findViewById(R.id.root)).getBackground().setAlpha(230);

        trackListView = (PullToRefreshPositionSelectListView) findViewById(R.id.lv_track_list);
        // BOTH allows pulling from either end. initTrackList later turns this off for local
        // albums.
        trackListView.setMode(Mode.BOTH);
        trackListView.setOnRefreshListener(new TrackListRefreshListener(this));

        findViewById(R.id.iv_swipe).setOnClickListener(new TrackListCloseListener(this));

        downloadReceiver = new DownloadReceiver();
    }

    void initTrackList() {
        if (album != null) {
            // Local albums have nothing to refresh or page, so pulling is disabled for them.
            if (album.isLocalData()) {
                trackListView.setMode(Mode.DISABLED);
            } else {
                trackListView.setMode(Mode.BOTH);
            }
            album.setSortType(sortType);
            // The cast requires getTrackList to return an ArrayList, or it throws
            // ClassCastException.
            tracks = (ArrayList<Track>) album.getTrackList();
            adapter = new TrackListAdapter(this, album, downloadManager,
                    new TrackSelectedCallback(this));
            trackListView.setAdapter(adapter);
            // The adapter copies the list. Later changes to tracks do not show until setTracks is
            // called again.
            adapter.setTracks(tracks);
            trackListView.setOnItemClickListener(new TrackListItemClickListener(this));

            sortIcon = (ImageView) findViewById(R.id.iv_sort);
            sortLayout = (LinearLayout) findViewById(R.id.ll_sort);
            // From API 11 a single icon is rotated, 0° for sortType 1 and 180° otherwise. Older
            // versions lack setRotation, so two separate drawables are swapped instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                sortIcon.setRotation(sortType == 1 ? 0.0F : 180.0F);
            } else {
                sortIcon.setImageResource(sortType == 1 ? R.drawable.sort_ascending_ico
                        : R.drawable.sort_descending_ico);
            }
            sortLayout.setOnClickListener(new SortOrderToggleListener(this));

            Track currentTrack = playerController.getCurrentTrack();
            if (currentTrack != null) {
                // indexOf relies on Track.equals to match the player's track object to an entry in
                // this list.
                int currentIndex = tracks.indexOf(currentTrack);
                // select the currently playing track
                trackListView.setSelection(currentIndex);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BIND_AUTO_CREATE creates the service if it is not running. Connection events go to
        // PlayerTrackListServiceConnection.
        bindService(new Intent(this, NewPlayerService.class), serviceConnection, BIND_AUTO_CREATE);

        // This action string must match the one DownloadReceiver compares against.
        IntentFilter filter = new IntentFilter("com.solvoza.fm.download.DownloadService.UpdateUi");
        registerReceiver(downloadReceiver, filter);

        // The listener is only added when a controller is already known at resume time.
        if (playerController != null) {
            playerController.addStateListener(playerListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // unbindService throws IllegalArgumentException for a connection that is not bound. It
        // must therefore stay paired with the bindService in onResume.
        unbindService(serviceConnection);

        // Likewise, unregisterReceiver throws for a receiver that is not registered, so it pairs
        // with onResume.
        unregisterReceiver(downloadReceiver);

        if (playerController != null) {
            playerController.removeStateListener(playerListener);
        }
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish() so that it replaces the default
        // transition.
        super.finish();

        overridePendingTransition(
                R.anim.activity_fade_in,
                R.anim.activity_slide_out_to_bottom_with_fade_out);
    }

    /**
     * A non-static inner class, so it reads the activity's album and adapter directly. Broadcasts
     * are ignored until both are set.
     */
    private final class DownloadReceiver extends BroadcastReceiver {

        private DownloadReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && album != null && adapter != null) {
                String action = intent.getAction();
                if ("com.solvoza.fm.download.DownloadService.UpdateUi".equals(action)) {
                    // The default of -1 matches no case, so a broadcast without a type changes
                    // nothing.
                    int type = intent.getIntExtra("type", -1);
                    switch (type) {
                        case 1:
                            Album dataAlbum = (Album) intent.getSerializableExtra("data_album");
                            Track datatTrack = (Track) intent.getSerializableExtra("data_track");
                            // Only broadcasts for this album count. Within it, the track is found
                            // with Track.equals, and a miss (index -1) is skipped.
                            if (dataAlbum.getId() == album.getId()) {
                                int posi = album.getTrackList().indexOf(datatTrack);
                                if (posi >= 0) {
                                    Track track = album.getTrackList().get(posi);
                                    if (track != null) {
                                        track.setState(Track.DONE);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        case 6:
                            Album dataAlbum2 = (Album) intent.getSerializableExtra("data_album");
                            Track datatTrack2 = (Track) intent.getSerializableExtra("data_track");
                            if (dataAlbum2.getId() == album.getId()) {
                                int posi2 = album.getTrackList().indexOf(datatTrack2);
                                if (posi2 >= 0) {
                                    // Sets the state on the album's own Track object. Because the
                                    // adapter holds references to the same objects, the new state
                                    // is visible once notifyDataSetChanged runs.
                                    album.getTrackList().get(posi2).setState(Track.DOWNING);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        case 8:
                        case 14:
                            Album dataAlbum3 = (Album) intent.getSerializableExtra("data_album");
                            if (dataAlbum3.getId() == album.getId()) {
                                // Matches by id, not by equals. Every pair is compared, so 20
                                // incoming tracks against 100 local ones means 2000 comparisons. A
                                // local track may be set more than once.
                                for (Track trackdata : dataAlbum3.getTrackList()) {
                                    for (Track trackLocal : album.getTrackList()) {
                                        if (trackdata.getId() == trackLocal.getId()) {
                                            trackLocal.setState(Track.DOWNING);
                                        }
                                    }

                                }
                                // A single refresh runs after the whole loop, not once per matched
                                // track.
                                adapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The condition reads: requestCode is 1, and (network type is neither 3 nor 2, or mobile
        // download is enabled), and a track is pending. resultCode is not checked; the network
        // state is read again instead.
        if (requestCode == 1
                && (LannoRixApplication.getInstance().getNetworkType() != 3
                && LannoRixApplication.getInstance().getNetworkType() != 2
                || LannoRixApplication.isMobileDownloadEnabled()) && pendingTrack != null) {
            startDownloadService(pendingTrack);
        }
    }

    /**
     * Set only by downloadTrack when a download is deferred. A later deferral overwrites it, so
     * only the newest track waits.
     */
    private Track pendingTrack;

    /**
     * Returns silently for a null track, a null album or an already finished download. With
     * network type 0 it only shows a toast. With type 2 or 3 and mobile download disabled, it
     * parks the track and opens the prompt. Otherwise it queues the track at once.
     */
    public final void downloadTrack(Album album, Track track) {
        if (track == null || album == null
                || downloadManager.getTrackState(track, album) == Track.DONE)
            return;

        if (LannoRixApplication.getInstance().getNetworkType() == 0) {
            ToastUtil.showBottomToast(this, "没有网络连接");
        } else {
            if ((LannoRixApplication.getInstance().getNetworkType() == 3
                    || LannoRixApplication.getInstance().getNetworkType() == 2)
                    && !LannoRixApplication.isMobileDownloadEnabled()) {
                pendingTrack = track;
                NetChangePromptActivity.start(this);
            } else {
                startDownloadService(track);
            }
        }
    }

    /**
     * The Intent carries the activity's album field, not the album argument passed to
     * downloadTrack. The toast appears as soon as the Intent is handed to startService.
     */
    private void startDownloadService(Track track) {
        Intent downloadIntent = new Intent(this, DownloadService.class);
        downloadIntent.setAction("duotinfm.download.service.action");
        downloadIntent.putExtra("type", 6);
        downloadIntent.putExtra("data_album", album);
        downloadIntent.putExtra("data_track", track);
        startService(downloadIntent);

        ToastUtil.showBottomToast(this,
                getString(R.string.public_download_toast_had_queued));
    }

    /**
     * A static nested class, so it keeps only the Context it is given, not an implicit reference
     * to the activity.
     */
    public static final class TrackListAdapter extends BaseAdapter {

        @Override
        public final Object getItem(int index) {
            // The index must lie in 0 to getCount()-1, or the list throws
            // IndexOutOfBoundsException.
            return getTrack(index);
        }

        final class TrackViewHolder {

            /**
             * Rewritten on every bind, so a recycled row always holds the index it currently
             * shows.
             */
            int position;
            TextView title;

            ImageView downloadIcon;

            RelativeLayout downloadLayout;

            RoundProgressBar progressBar;
        }

        Context context;
        ArrayList<Track> tracks;
        private Album album;
        DownloadManager downloadManager;
        OnDownloadClickListener downloadListener;

        /**
         * The activity supplies an implementation as a TrackSelectedCallback when it builds the
         * adapter.
         */
        interface OnDownloadClickListener {

            void onDownloadClick(Track track);
        }

        public TrackListAdapter(Context context, Album album,
                DownloadManager downloadManager, OnDownloadClickListener onDownloadClickListener) {
            this.context = context;
            this.album = album;
            this.downloadManager = downloadManager;
            // The adapter owns this list, and it starts empty, so getCount is 0 until setTracks
            // runs.
            tracks = new ArrayList<Track>();
            downloadListener = onDownloadClickListener;
        }

        public final void setTracks(ArrayList<Track> tracks) {
            // The list is cleared before copying. Passing the adapter's own list therefore leaves
            // it empty, and a null argument throws only after the clear has happened.
            this.tracks.clear();
            this.tracks.addAll(tracks);
            notifyDataSetChanged();
        }

        public final int getCount() {
            return tracks.size();
        }

        public final Track getTrack(int index) {
            return tracks.get(index);
        }

        public final long getItemId(int index) {
            return 0;
        }

        public final View getView(final int index, View convertView,
                ViewGroup parent) {
            TrackViewHolder viewHolder;

            // A row is inflated only when none is recycled. Its view lookups are cached in the
            // holder through setTag and read back with getTag on reuse.
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.item_player_track_list, null);
                viewHolder = new TrackViewHolder();
                viewHolder.title = (TextView) convertView
                        .findViewById(R.id.tv_track_title);
                viewHolder.downloadIcon = (ImageView) convertView
                        .findViewById(R.id.iv_download);
                viewHolder.downloadLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_download);
                viewHolder.progressBar = (RoundProgressBar) convertView
                        .findViewById(R.id.pb_download);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (TrackViewHolder) convertView.getTag();
            }

            viewHolder.position = index;
            Track track = getTrack(index);

            viewHolder.title.setText(track.getTitle());

            // The playing or paused track is shown in orange and every other track in black. Both
            // branches set the color because recycled rows keep the old one.
            if (PlayerIntents.isTrackPlaying(track) || PlayerIntents.isTrackPaused(track)) {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.brightOrange));
            } else {
                viewHolder.title.setTextColor(Color.BLACK);
            }

            viewHolder.progressBar.setTrack(track);

            viewHolder.progressBar.setOnClickListener(new HolderNoOpClickListener(this));

            // Download state comes from downloadManager for this track and album, not from the
            // Track object.
            int downloadState = downloadManager.getTrackState(track, album);
            Log.d("dddd", "satte " + downloadState);
            // Java matches DOWNING and PAUSING though default comes first. Every branch sets both
            // the icon and the progress bar visibility, because recycled rows keep the previous
            // values.
            switch (downloadState) {
                case Track.DONE:
                    viewHolder.downloadIcon.setImageResource(R.drawable.ic_album_item_download_complete);
                    viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    break;
                default:
                    if (track.isDownloadable()) {
                        viewHolder.downloadIcon.setImageResource(R.drawable.download_ico);
                        // The row index is stored as the tag for the shared click handler. It is
                        // reset on every bind because a recycled row may now show another track.
                        viewHolder.downloadIcon.setTag(index);
                        viewHolder.downloadLayout.setTag(index);
                        viewHolder.downloadLayout
                                .setOnClickListener(new TrackDownloadClickListener(this));
                        viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                    } else {
                        viewHolder.downloadIcon
                                .setImageResource(R.drawable.noallow_ico);
                        // Tracks that cannot be downloaded get their own handler and icon, and the
                        // progress bar is still hidden.
                        viewHolder.downloadLayout
                                .setOnClickListener(new DownloadUnavailableListener(this));
                        viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }
                    break;
                // DOWNING and PAUSING hide the icon and show the progress bar in its place.
                case Track.DOWNING:
                    viewHolder.downloadIcon.setVisibility(View.INVISIBLE);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case Track.PAUSING:
                    viewHolder.downloadIcon.setVisibility(View.INVISIBLE);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
            }

            return convertView;
        }

    }

}
