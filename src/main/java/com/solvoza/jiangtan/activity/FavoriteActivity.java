/*
 * Shows the user's liked tracks in a pull-to-refresh list, loading them from
 * ApiClient.fetchLikedList in pages that the index arithmetic treats as 20 rows each. Responses
 * are merged into likedTracks, which TrackAdapter reads directly. onResume reloads the page that
 * holds the last tapped row (pendingIndex), pulling up from the bottom asks for page + 1, and
 * onDone, the DoneCallback handed to the empty-state view, reloads the current page. Tapping a row
 * logs an event, may first ask for confirmation on some network types, and then plays the track
 * through PlayerController.
 */
package com.solvoza.jiangtan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.lannorix.statistics.EventTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.FavoriteTrackAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.MessageDialog;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.lannorix.lib.api2.ApiClient;
import com.solvoza.lib.util.PlayerController;

import java.util.ArrayList;

public class FavoriteActivity extends BasePlayerActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.c_2, PullToRefreshBase.OnRefreshListener<ListView>, DoneCallback{
    /**
     * Backing list for TrackAdapter and for click lookups, kept in page order so that row i
     * belongs to page i / 20 + 1.
     */
    ArrayList<Track> likedTracks = new ArrayList<Track>();

    /**
     * Last page that returned rows; onRefresh asks for page + 1 and onDone reloads this page.
     */
    int page = 1;
    TrackAdapter trackAdapter;
    ArrayList<AlbumContentRankEntityList> rankList;
    private DTActionBar actionBar;
    Activity activity;
    public static void start(Context context) {
        Intent starter = new Intent(context, FavoriteActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        app = LannoRixApplication.getInstance();
        setContentView(R.layout.activity_favorite);
        // Passes this activity as the view's DoneCallback; the view stays in loading state until
        // the first response calls hideAll.
        emptyView = new EmptyStateView(findViewById(R.id.layoutEmpty), FavoriteActivity.this, this);
        // Starts with no-network content; a failed first page swaps in the content that matches
        // the connection state.
        emptyView.setEmptyContent(R.drawable.blank_nowifi, getString(R.string.blank_no_wifi), getString(R.string.blank_refresh_btn));
        emptyView.showLoading();

        listView = (ListView) findViewById(R.id.listview);
        // Clicks on this plain list go to the same handler as the pull-to-refresh list, so the
        // index is computed against the pull-to-refresh list's header count.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavoriteActivity.this.onItemClick(parent, view, position, id);
            }
        });
        tracks = new ArrayList<Track>();

        emptyLayout = (LinearLayout) findViewById(R.id.ll_layout_empty);
        emptyLayout.setVisibility(View.GONE);
        actionBar = (DTActionBar) findViewById(R.id.header);
        DTActionBar.ButtonInfo backButtonInfo = new DTActionBar.ButtonInfo(
                getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(backButtonInfo, new DTActionBar.OnActionListener() {
            @Override
            public boolean onAction(View v) {
                finish();
                return true;
            }
        });
        actionBar.setTitle("我的点赞");
        rankList = new ArrayList<AlbumContentRankEntityList>();
        this.backButtonInfo = new DTActionBar.ButtonInfo(
                getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_action_bar_back));
        this.trackAdapter = new TrackAdapter();
        this.pullRefreshList = (PullToRefreshListView) findViewById(R.id.collect_list);
        pullRefreshList.setOnItemClickListener(this);
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.setAdapter(trackAdapter);
        // Only pulling up from the bottom fires onRefresh, so it serves as "load more" rather than
        // a pull-down reload.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        findViewById(R.id.at_once_to_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DiscoveryHelper.applySystemBarStyle(this);
    }

    @Override
    protected void onResume() {
        // Reloads the page that holds the last tapped row: pendingIndex 45 gives 45 / 20 + 1 = 3,
        // so rows from index 40 on are replaced. Every response resets pendingIndex to 0, so a
        // resume without a tap reloads page 1.
        page = pendingIndex / 20 + 1;
        loadFavorites(page);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    FavoriteTrackAdapter adapter;

    LinearLayout emptyLayout;
    ListView listView;
    ArrayList<Track> tracks;

    EmptyStateView emptyView;
    boolean reachedEnd = false;

    PullToRefreshListView pullRefreshList;
    LannoRixApplication app;

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Once an empty page has been seen, no request is made; the bottom-warning labels show
        // briefly and the refresh ends after one second.
        if (reachedEnd) {
            pullRefreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            pullRefreshList.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
            pullRefreshList.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
            pullRefreshList.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));

            pullRefreshList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullRefreshList.onRefreshComplete();
                }
            }, 1000);
        } else if (NetworkChecker.isConnected(this)) {
            // Restores the normal labels, because an earlier pull may have left the end or
            // no-network labels in place, and then asks for the next page.
            pullRefreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
            pullRefreshList.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
            pullRefreshList.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            pullRefreshList.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
            loadFavorites(page + 1);
        } else {
            // When offline, shows no-network labels and ends the refresh after one second without
            // sending a request.
            pullRefreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            pullRefreshList.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
            pullRefreshList.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
            pullRefreshList.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));

            pullRefreshList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullRefreshList.onRefreshComplete();
                }
            }, 1000);
        }

    }
    /**
     * Used by the confirmation dialog's OK button: marks the track at index as liked, then plays
     * it.
     */
    private void likeTrack(int index) {
        Track track = likedTracks.get(index);
        track.setLike(true);

        likeTrack(track);
    }
    void likeTrack(Track track) {
        // Makes the album id non-negative before the track is handed to
        // PlayerController.playTrack.
        track.setAlbumId(Math.abs(track.getAlbumId()));
        PlayerController.playTrack(this, track);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position counts the refreshable list's header rows, so they are subtracted
        // to get the likedTracks index; with one header, position 1 becomes index 0.
        final int index = position - pullRefreshList.getRefreshableView().getHeaderViewsCount();

        ArrayList<String> labels = new ArrayList<String>();
        labels.add(String.valueOf(index));
        labels.add("content");
        Track t = likedTracks.get(index);
        // A null track is logged with an empty id label.
        labels.add(t == null? "" : "" + t.getId());
        // The event is logged before any confirmation, so it is recorded even if the dialog is
        // later cancelled.
        EventTracker.logEvent(activity, "like page", "Like_clik", labels);

        // On network types 3 and 2 playback needs confirmation unless it was already allowed
        if (app.getNetworkType() == 3 || app.getNetworkType() == 2) {
            if (!LannoRixApplication.isMobilePlayEnabled()) {
                // The OK button turns mobile playback on for the whole app and plays the track;
                // cancel only closes the dialog. The return keeps the track from playing before
                // the user answers.
                new MessageDialog.Builder(this)
                        .title(getString(R.string.public_hint))
                        .content(getString(R.string.public_play_dialog_content))
                        .okText(getString(R.string.public_play))
                        .cancelText(getString(R.string.public_cancel))
                        .okListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                LannoRixApplication.setMobilePlayEnabled(true);
                                likeTrack(index);
                            }
                        }).show();
                return;
            }
        }
        Track track = likedTracks.get(index);
        // Remembered so that onResume reloads the page holding this row when the user comes back
        // from playback.
        pendingIndex = index;
        track.setLike(true);
        likeTrack(track);
    }
    int pendingIndex = 0;
    /**
     * The page parameter is final so the callback can see it. On success, rows from that page
     * onward are replaced, and the page field moves only when rows arrive.
     */
    private void loadFavorites(final int page) {
        ApiClient.getInstance().fetchLikedList(this, page, new RequestCallback() {
            @Override
            public void onResponse(ApiResult result) {
                ArrayList<Track> tracks = (ArrayList<Track>) result.getData();
                // Cleared on each response so that a later resume without a new tap reloads from
                // page 1.
                pendingIndex = 0;
                pullRefreshList.onRefreshComplete();
                emptyView.hideAll();
                // Page 1 replaces the list; a later page replaces its own rows and any after them.
                if (page == 1) {
                    likedTracks.clear();
                } else if ((page - 1) * 20 < likedTracks.size()) {
                    likedTracks.subList((page - 1) * 20, likedTracks.size()).clear();
                }
                // A null or empty page marks the end, and that page's old rows have already been
                // trimmed. page keeps its value, and onRefresh stops requesting until a later
                // response clears reachedEnd.
                if (tracks == null || tracks.isEmpty()) {
                    reachedEnd = true;
                } else {
                    likedTracks.addAll(tracks);
                    FavoriteActivity.this.page = page;
                    reachedEnd = false;
                }
                int count = likedTracks.size();
                // The empty-list layout appears only when no rows remain after the merge.
                emptyLayout.setVisibility(count > 0 ? View.GONE : View.VISIBLE);

                trackAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ApiResult s) {
                pullRefreshList.onRefreshComplete();
                // Only a failed first page changes the empty-state view; later pages just stop the
                // refresh animation.
                if (page == 1) {
                    if (NetworkChecker.isConnected(FavoriteActivity.this)) {
                        // Connected but failed shows the network-error content; disconnected shows
                        // the no-wifi content.
                        emptyView.setEmptyContent(R.drawable.blank_networkerror, FavoriteActivity.this.getString(R.string.blank_networkerror), FavoriteActivity.this.getString(R.string.blank_refresh_btn));
                    } else {
                        emptyView.setEmptyContent(R.drawable.blank_nowifi, FavoriteActivity.this.getString(R.string.blank_no_wifi), FavoriteActivity.this.getString(R.string.blank_refresh_btn));
                    }
                    emptyView.setState(EmptyStateView.EmptyState.noNet);
                }
            }
        });
    }


    @Override
    public final void onDone() {
        emptyView.showLoading();
        loadFavorites(page);
    }

    /**
     * Holds a row's views and is cached in the row's tag, so recycled rows skip the findViewById
     * calls.
     */
    static final class TrackViewHolder {
        public TextView titleView;
        public TextView albumTitleView;
        public TextView podcasterView;
        public ImageView vipIcon;
        RoundedImageView coverImage;
    }
    private ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(R.drawable.icon_default_1_to_1, 48, 48);
    private DTActionBar.ButtonInfo backButtonInfo;
    /**
     * Reads likedTracks directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    final class TrackAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return likedTracks == null ? 0 : likedTracks.size();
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
        public final View getView(int position, View convertView, ViewGroup parent) {
            TrackViewHolder viewHolder;
            // Builds a new row with its holder only when there is no recycled view; otherwise
            // reuses the tagged holder.
            if (convertView == null) {
                viewHolder = new TrackViewHolder();
                convertView = View.inflate(FavoriteActivity.this, R.layout.list_item_favorite, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.track_title);
                viewHolder.albumTitleView = (TextView) convertView.findViewById(R.id.album_title);
                viewHolder.podcasterView = (TextView) convertView.findViewById(R.id.podcaster_title);
                viewHolder.coverImage = (RoundedImageView) convertView.findViewById(R.id.iv_album);
                viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TrackViewHolder) convertView.getTag();
            }

            Track track = likedTracks.get(position);

            String imageUrl = track.getImageUrl();
            // An empty URL sets the default icon explicitly, so a recycled row does not keep the
            // previous track's cover.
            if (TextUtils.isEmpty(imageUrl)) {
                viewHolder.coverImage.setImageResource(R.drawable.icon_default_1_to_1);
            } else {
                ImageLoader.displayImage(imageUrl, viewHolder.coverImage, imageOptions);
            }
            viewHolder.titleView.setText(track.getTitle());
            viewHolder.albumTitleView.setText(track.getAlbumTitle());

            // Without a username, both the podcaster name and the badge icon are hidden.
            if (TextUtils.isEmpty(track.getUsername())) {
                viewHolder.podcasterView.setVisibility(View.GONE);
                viewHolder.vipIcon.setVisibility(View.GONE);
            } else {
                viewHolder.podcasterView.setVisibility(View.VISIBLE);
                viewHolder.podcasterView.setText(track.getUsername());
                // The badge shows only when getIs_v() is non-zero.
                if (track.getIs_v() != 0 && !TextUtils.isEmpty(track.getIs_v() + "")) {
                    viewHolder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vipIcon.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }
}
