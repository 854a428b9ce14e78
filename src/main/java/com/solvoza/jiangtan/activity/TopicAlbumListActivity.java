/*
 * Shows the albums of one topic handed over in the launch intent, filling a list page by page.
 * start() packs the Topic under DATA, and onCreate reads it back. onCreate then wires the
 * pull-to-refresh list for pull-up only and requests the first page through loadAlbums. A pull-up
 * takes one of three paths: show end-of-list labels when reachedEnd is set, load another page when
 * the network is up, or show no-network labels. The first and last paths post a helper runnable
 * one second later instead of loading. The adapter displays the albums list directly, and the
 * callback and runnables receive this activity, so they reach its package-visible fields.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Topic;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.AlbumListAdapter2;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.ListEmptyViews;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 话题专辑列表页
 */
public class TopicAlbumListActivity extends BasePlayerActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.c_2, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Extra key shared by start() and onCreate. The Topic travels as a Serializable and is read
     * back with getSerializableExtra.
     */
    private static final String DATA = "get_extra_data_topic";

    /**
     * The Topic is put into the intent as is. If the extra is missing, topic stays null, so the
     * page never requests anything and shows only its empty view.
     */
    public static void start(Context context, Topic topic) {
        final Intent intent = new Intent(context, TopicAlbumListActivity.class);
        intent.putExtra(DATA, topic);
        context.startActivity(intent);
    }

    private PlayerEngine dataService;

    private Topic topic;
    private DTActionBar actionBar;
    PullToRefreshListView listView;
    ProgressBarText progressBar;
    AlbumListAdapter2 adapter;

    /**
     * Page number sent with every fetchTopicAlbums request. It starts at 1, so the first call from
     * onCreate asks for the first page.
     */
    int pageIndex = 1;
    /**
     * When true, a pull-up only shows the bottom labels and sends no request.
     */
    boolean reachedEnd = false;
    /**
     * The adapter is built over this very list instance, so it must never be replaced by a new
     * list, or the screen would stop following it.
     */
    ArrayList<Album> albums = new ArrayList<Album>(); // 专辑集合

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken from the application singleton before the layout is inflated.
        dataService = LannoRixApplication.getInstance().getPlayerController();
        setContentView(R.layout.activity_topic_albumlist);
        DiscoveryHelper.applySystemBarStyle(this);

        Intent extra = getIntent();
        if (extra != null) {
            // The extra is read twice: once to test for null and once to cast. Any non-null value
            // is cast to Topic.
            Serializable data = extra.getSerializableExtra(DATA);
            if (data != null && data instanceof Object) {
                this.topic = (Topic) extra.getSerializableExtra(DATA);
            }
        }

        actionBar = (DTActionBar) findViewById(R.id.header);
        listView = (PullToRefreshListView) findViewById(R.id.topic_album_list);
        progressBar = (ProgressBarText) findViewById(R.id.progressbar_text);
        adapter = new AlbumListAdapter2(this, albums);
        listView.setAdapter(adapter);
        // Only pull-from-end gestures are enabled, which is why onPullDownToRefresh can stay
        // empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) this);
        listView.a((PullToRefreshBase.c_2) this);
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);

        // The no-network empty view is installed before the first load, and its retry listener
        // receives this activity so it can start loading again.
        ListEmptyViews.showNoNetwork(this, listView, new TopicAlbumRetryClickListener(this));

        // Returns at once without a request when no topic arrived.
        loadAlbums();
    }

    @Override
    protected void onResume() {
        // The title, the back button and the playing indicator are rebuilt on every resume, before
        // super.onResume runs. This means a topic set in onCreate shows its title from the first
        // resume onwards.
        if (topic != null) actionBar.setTitle(topic.getTitle());
        DTActionBar.ButtonInfo backItem = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(backItem, new TopicAlbumBackClickListener(this));

        final PlayingActionBarHelper playingActionBarHelper = new PlayingActionBarHelper(actionBar, "topic inner");
        playingActionBarHelper.refreshPlayButton();

        super.onResume();
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        final Resources resources = getResources();
        // Example: reachedEnd true shows the bottom labels whatever the network state. If
        // reachedEnd is false and the network is available, the next page loads. Otherwise the
        // no-network labels appear.
        if (reachedEnd) {
            Drawable warning = resources.getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning);
            listView.setLoadingDrawable(warning);
            listView.setPullLabel(resources.getString(R.string.pull_to_refresh_bottom));
            listView.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
            listView.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
            // The labels are set first, then the runnable gets the activity and runs 1000 ms later
            // on the list's UI thread.
            listView.postDelayed(new TopicAlbumRefreshRunnable(this), 1000);
        } else if (NetworkChecker.isNetworkAvailable(this)) {
            Drawable loading = resources.getDrawable(R.drawable.ic_loading);
            listView.setLoadingDrawable(loading);
            listView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
            listView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            listView.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
            loadAlbums();
        } else {
            Drawable warning = resources.getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning);
            listView.setLoadingDrawable(warning);
            listView.setPullLabel(resources.getString(R.string.pull_to_refresh_no_net));
            listView.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
            listView.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
            listView.postDelayed(new TopicAlbumNoNetStopRefreshRunnable(this), 1000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The inner ListView counts header rows in position. Example: with one header, a tap on
        // the first album arrives as 1, and 1 - 1 gives index 0.
        final int listHeaderViewsCount = listView.getRefreshableView().getHeaderViewsCount();
        position -= listHeaderViewsCount;
        final Album album = albums.get(position);
        AlbumTrackListActivity.launch(this, album);
    }

    void loadAlbums() {
        if (topic == null) return;

        // Sends the current page and the topic id. The result goes to a callback that holds this
        // activity.
        ApiConfigImpl.getClient().fetchTopicAlbums(this, pageIndex, topic.getId(), new TopicAlbumLoadCallback(this));
    }

}
