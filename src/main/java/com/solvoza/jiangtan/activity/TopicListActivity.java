/*
 * Shows a paged list of topics and decides, per tapped topic, how to open its albums. A topic with
 * one known album id opens that album at once. A topic with one album but no id first fetches the
 * topic's albums with TopicOpenCallback. A topic with more albums opens TopicAlbumListActivity.
 * The first page is loaded by loadTopics, which hides the list behind a progress bar. Later pages
 * come from pull-up, with the same reachedEnd, network and no-network branches as the topic-album
 * page. A tap below the last topic forces a pull-up load while hasMore is true.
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

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Topic;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.TopicAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;

/**
 * 话题列表页.
 */
public class TopicListActivity extends BasePlayerActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Every launch passes category 24. onCreate reads it with a default of 0.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("categoryId", 24);
        context.startActivity(intent);
    }

    private int categoryId;
    private DTActionBar actionBar;
    PullToRefreshListView listView;
    ProgressBarText progressBar;
    TopicAdapter adapter;
    View emptyView;

    ArrayList<Topic> topics = new ArrayList<Topic>(); // 话题列表
    /**
     * hasMore only gates the tap-below-the-list load in onItemClick. reachedEnd only gates the
     * pull-up branches.
     */
    boolean hasMore = true;
    int pageIndex = 1;
    boolean reachedEnd = false;

    /** 获取话题列表的回调接口 */
    RequestCallback dataCallback = new TopicListLoadCallback(this);

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topiclist);

        Intent extra = getIntent();
        if (extra != null) {
            categoryId = extra.getIntExtra("categoryId", 0);
        }

        listView = (PullToRefreshListView) findViewById(R.id.topic_list);
        // setDividerHeight and setPadding take raw pixels, so the 20 px gap and the 10 px side
        // padding vary in size across screen densities.
        listView.getRefreshableView().setDividerHeight(20);
        listView.getRefreshableView().setPadding(10, 0, 10, 0);
        actionBar = (DTActionBar) findViewById(R.id.header);
        progressBar = (ProgressBarText) findViewById(R.id.progressbar_text);

        DiscoveryHelper.applySystemBarStyle(this);
        adapter = new TopicAdapter(this, topics);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END); // 设置为上拉刷新模式
        // 没有网络的时候
        ListEmptyViews.showNoNetwork(this, listView, new TopicListRetryClickListener(this));
        // emptyView is that no-network view; the load callback hides it once a page has loaded.
        emptyView = listView.getRefreshableView().getEmptyView();

        // Listeners are attached after the empty view is captured, so a tap below the list can
        // already hide that view.
        listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) this);
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);

        // The first page request runs once, in onCreate, not on every resume.
        loadTopics();
    }

    @Override
    protected void onResume() {
        // The back button, the title and the playing indicator are rebuilt on every resume, before
        // super.onResume.
        final DTActionBar.ButtonInfo backItem = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar.setTitle(getString(R.string.topic_actionbar_title));

        actionBar.setOptionButton(backItem, new TopicListBackClickListener(this));

        final PlayingActionBarHelper playingActionBarHelper = new PlayingActionBarHelper(actionBar, "topic page");
        playingActionBarHelper.refreshPlayButton();
        super.onResume();
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> l) {
        final Resources resources = getResources();
        // Example: reachedEnd true shows the bottom labels whatever the network state. If
        // reachedEnd is false and the network is available, the next page is requested. Otherwise
        // the no-network labels appear and a runnable is posted after 1000 ms.
        if (reachedEnd) {
            Drawable warning = resources.getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning);
            listView.setLoadingDrawable(warning);
            listView.setPullLabel(resources.getString(R.string.pull_to_refresh_bottom));
            listView.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
            listView.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
            listView.postDelayed(new TopicListRefreshRunnable(this), 1000);
        } else if (NetworkChecker.isNetworkAvailable(this)) {
            Drawable loading = resources.getDrawable(R.drawable.ic_loading);
            listView.setLoadingDrawable(loading);
            listView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
            listView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            listView.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
            // This path calls the client directly rather than loadTopics. The progress bar stays
            // hidden and the list stays visible while later pages load.
            ApiConfigImpl.getClient().fetchTopicList(this, pageIndex, dataCallback);
        } else {
            Drawable warning = resources.getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning);
            listView.setLoadingDrawable(warning);
            listView.setPullLabel(resources.getString(R.string.pull_to_refresh_no_net));
            listView.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
            listView.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
            listView.postDelayed(new TopicListStopRefreshRunnable(this), 1000);
        }
    }

    /**
     * 加载话题列表。
     */
    void loadTopics() {
        // INVISIBLE keeps the list's layout space while the progress bar covers the first load.
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        ApiConfigImpl.getClient().fetchTopicList(this, pageIndex, dataCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header rows that the inner ListView counts in position.
        position -= listView.getRefreshableView().getHeaderViewsCount();
        // Positions at or past topics.size() are not topic rows. Example: with 10 topics, position
        // 10 falls to the hasMore branch.
        if (position < topics.size()) {
            final Topic topic = topics.get(position);
            final int albumCount = topic.getAlbumCount();
            // An album count of 0 or less does nothing.
            if (albumCount == 1) {
                // An album id above 0 is enough: an Album is built from that id alone and opened
                // without a request.
                if (topic.getAlbumId() > 0) {
                    final Album album = new Album(topic.getAlbumId());
                    AlbumTrackListActivity.launch(this, album);
                } else if (topic != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Without an album id, page 0 of the topic's albums is requested. The progress
                    // bar is shown, and the callback is given both the activity and the tapped
                    // topic.
                    ApiConfigImpl.getClient().fetchTopicAlbums(this, 0, topic.getId(), new TopicOpenCallback(this, topic));
                }
            } else if (albumCount > 1) {
                TopicAlbumListActivity.start(this, topic);
            }
        } else if (hasMore) {
            // Hides the no-network view and switches to manual refresh. It then runs the same
            // pull-up branches directly, as if the user had pulled. The mode stays manual
            // afterwards.
            emptyView.setVisibility(View.GONE);
            listView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
            listView.getState();
            onPullUpToRefresh(listView);
        }
    }

}
