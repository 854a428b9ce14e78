/*
 * Lists the user's subscribed albums in a grid that loads more when pulled up, fetching them page
 * by page from the API client with ConcernsLoadCallback. Paging state lives in page, noMoreData
 * and position, and static hooks that take the activity as an argument expose loading and that
 * state to other classes in the package. The grid adapter has an edit mode: while it is on, item
 * taps, pull-up loads and the back key behave differently. unsubscribe sends a cancel request for
 * one album.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.statistics.EventTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.AlbumListAdapter;
import com.solvoza.jiangtan.business.playback.UserInfo2;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 *
 */
public class ConcernsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<GridView> {
    PullToRefreshGridView pullRefreshGrid;
    AlbumListAdapter gridAdapter;
    private DTActionBar actionBar;
    private DTActionBar.ButtonInfo backAction;
    View loadingView;
    ImageView editView;
    private LannoRixApplication app;
    private PlayerEngine dataStore;
    private UserInfo2 userInfo;
    private AppSettings appSettings;

    ProgressBarText progressBar;

    private int loadMode = 0;
    /**
     * Page to request next; onResume derives it from the last tapped position, and reloadAlbums
     * puts it back to 1.
     */
    int page = 1;
    /**
     * Once set by showNoMoreData, a pull-up shows the bottom-reached labels instead of making a
     * request.
     */
    boolean noMoreData = false;

    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void start(Context context){
        Intent it = new Intent(context, ConcernsActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        app = LannoRixApplication.getInstance();
        appSettings = AppSettings.getInstance();
        dataStore = app.getPlayerController();
        userInfo = app.getUserProfile();
        setContentView(R.layout.activity_concern);
        actionBar = (DTActionBar) findViewById(R.id.header);
        editView = (ImageView) findViewById(R.id.edit);
        pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_list);
        progressBar = (ProgressBarText) findViewById(R.id.progressbar_text);
        actionBar.setTitle(getString(R.string.concern_actionbar_title));
        backAction = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(backAction, new ConcernsBackClickListener(this));
        new PlayingActionBarHelper(actionBar, "Subscribe page").refreshPlayButton();
        // The adapter is given the albums list itself, so changes to that list show after
        // notifyDataSetChanged.
        gridAdapter = new AlbumListAdapter(this, albums);
        pullRefreshGrid.setAdapter(gridAdapter);
        gridAdapter.setClickListener(new ConcernAlbumClickListener(this));
        editView.setOnClickListener(new EditToggleClickListener(this));
        pullRefreshGrid.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        pullRefreshGrid.setOnRefreshListener((PullToRefreshBase.OnRefreshListener)this);
        pullRefreshGrid.getRefreshableView().setBackgroundColor(getResources().getColor(R.color.common_background));
        // Sets up the grid's no-network view with a retry listener before any data arrives.
        ListEmptyViews.showNoNetwork(this, pullRefreshGrid, new ConcernsRetryClickListener(this));
        // Only pulling up from the end triggers onRefresh, and that is how further pages are
        // requested.
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        // Reloads the page holding the last tapped item each time the screen returns: position 0
        // gives page 1, and position 250 gives 250 / 100 + 1 = 3.
        page = position / 100 + 1;
        loadPage(page);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_BACK:
                // Back while editing only leaves edit mode and consumes the key; otherwise the
                // default back handling runs.
                if(gridAdapter.getEditable()){
                    gridAdapter.setEditable(false);
                }else{
                    return super.onKeyDown(keyCode,event);
                }
                return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public final void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // In edit mode the pull is completed straight away and nothing is loaded.
        if(gridAdapter.getEditable()){
            refreshView.onRefreshComplete();
        }else{
            // With no more pages, or with no network, the labels switch to a warning and a
            // runnable is posted to run one second later.
            if(noMoreData){
                pullRefreshGrid.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
                pullRefreshGrid.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
                pullRefreshGrid.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
                pullRefreshGrid.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
                pullRefreshGrid.postDelayed(new ConcernsRefreshStopRunnable(this), 1000L);
            }else {
                if (NetworkChecker.isNetworkAvailable(this)) {
                    pullRefreshGrid.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
                    pullRefreshGrid.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                    pullRefreshGrid.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
                    pullRefreshGrid.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
                    loadMode = 2;
                    loadPage(page);
                } else {
                    pullRefreshGrid.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
                    pullRefreshGrid.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
                    pullRefreshGrid.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
                    pullRefreshGrid.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
                    pullRefreshGrid.postDelayed(new ConcernsRefreshEndRunnable(this), 1000L);
                }
            }
        }
    }

    /**
     * Index of the last tapped album, which onResume uses to pick the page to reload.
     */
    int position = 0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Taps are ignored while the adapter is in edit mode.
        if (!gridAdapter.getEditable())
        {
            Album album = albums.get(position);
            this.position = position;
            if (album != null)
            {
                List<String> params = new ArrayList<String>();
                // The event carries position / 2 and position % 2 before the album type and id;
                // position 5 sends "2" and "1".
                params.add("" + position / 2);
                params.add("" + position % 2);
                params.add("album");
                params.add("" + album.getId());
                EventTracker.logEvent(view.getContext(), "Subscribe page", "album_clik", params);

                AlbumTrackListActivity.launch(this, album);
                // The unread count is zeroed locally after the track list is launched.
                album.setUnreadTrackCount(0);
            }
        }
    }

    /**
     * Backing list shared with gridAdapter; it is declared below its first use but is still
     * initialized with the other fields before onCreate runs.
     */
    List<Album> albums = new ArrayList<Album>();

    static void loadAlbumPage(ConcernsActivity activity, int page) {
        activity.loadPage(page);
    }

    // Retry starts again from the first page.
    static void reloadAlbums(ConcernsActivity activity) {
        // Only the paging fields are reset; no request is made here.
        activity.page = 1;
        activity.noMoreData = false;
    }

    // The albums list was cut back; the grid redraws from it.
    static void trimAlbums(ConcernsActivity activity) {
        activity.gridAdapter.notifyDataSetChanged();
    }

    static void showNoMoreData(ConcernsActivity activity) {
        activity.noMoreData = true;
    }

    /**
     * Requests the given page; ConcernsLoadCallback, built with this activity, receives the
     * result.
     */
    private void loadPage(int page){
        ApiConfigImpl.getClient().fetchSubscribedAlbums(this, page, new ConcernsLoadCallback(this));
    }

    // A missing album is sent with id 0
    void unsubscribe(Album album){
        // The callback is given both the activity and the album.
        ApiConfigImpl.getClient().cancelAlbumSubscription(this, album == null ? 0L : album.getId(), new CancelConcernCallback(this, album));
    }

}
