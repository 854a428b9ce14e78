/*
 * Lists the podcasters the user follows, loading them from fetchPodcastSubscriptions in pages of
 * 20 into a PodcasterListAdapter. page holds the next page to request and grows by one after each
 * non-empty response. onResume works out the page from the last tapped row and reloads it, pulling
 * up from the bottom loads the next page, and tapping a row logs an event and opens that
 * podcaster's home page.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.statistics.EventTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.PodcasterListAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.lannorix.lib.api2.ApiClient;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;

public class FollowedActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    public static void start(Context context) {
        Intent starter = new Intent(context, FollowedActivity.class);
        context.startActivity(starter);
    }

    PullToRefreshListView listView;
    ProgressBarText loadingBar;
    View emptyView;
    boolean reachedEnd = false;
    private DTActionBar actionBar;
    /**
     * Next page to request; loadCallback increments it after each non-empty response.
     */
    int page = 1;
    /**
     * Index of the last tapped podcaster, used by onResume to pick the page to reload; each
     * response resets it to 0.
     */
    int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        podcasterService = LannoRixApplication.getInstance().getPlayerController();
        setContentView(R.layout.activity_podcaster_list);
        actionBar = (DTActionBar) findViewById(R.id.header);
        listView = (PullToRefreshListView) findViewById(R.id.podcaster_list);

        DTActionBar.ButtonInfo backButtonInfo = new DTActionBar.ButtonInfo(
                getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_action_bar_back));
        actionBar.setTitle(getString(R.string.podcasterlist_actionbar_title));
        actionBar.setOptionButton(backButtonInfo, new DTActionBar.OnActionListener() {

            @Override
            public boolean onAction(View v) {
                finish();
                return true;
            }
        });
        new PlayingActionBarHelper(actionBar, "follow page").refreshPlayButton();
        adapter = new PodcasterListAdapter(this);
        loadingBar = (ProgressBarText) findViewById(R.id.progressbar_text);
        listView.setAdapter(adapter);
        // Only pull-up fires a refresh, so onPullDownToRefresh can stay empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // Sets up a no-network empty view at once, whose retry goes through showLoading.
        ListEmptyViews.showNoNetwork(getApplicationContext(), listView, new ListEmptyViews.Retryable() {
            @Override
            public void refresh() {
                showLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also follows onCreate, so the first load starts here. A tapped row at index 25
        // gives page 25 / 20 + 1 = 2, and reachedEnd is cleared so pull-up works again.
        page = position / 20 + 1;
        reachedEnd = false;
        showLoading();
        super.onResume();
    }

    /**
     * Hides the list behind the progress text until loadCallback or its failure path shows it
     * again.
     */
    final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);

        requestPodcasters();
    }

    /**
     * Uses the shared loadCallback, which reads page when the response arrives rather than when
     * the request was sent.
     */
    private void requestPodcasters() {
        ApiClient.getInstance().fetchPodcastSubscriptions(this, page, loadCallback);
    }
    RequestCallback loadCallback = new RequestCallback() {
        @Override
        public void onResponse(ApiResult result) {
            ArrayList<Podcaster> data = (ArrayList<Podcaster>) result.getData();
            position = 0;
            loadingBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            // firstPage and start are worked out before page++ so they describe the page just
            // received: page 2 gives start 20, and on success page becomes 3.
            boolean firstPage = page == 1;
            int start = (page - 1) * 20;
            if (data == null || data.isEmpty()) {
                reachedEnd = true;
            } else {
                page++;
            }
            // Page 1 replaces the adapter's contents; a later page replaces its own rows and any
            // after them.
            if (firstPage) {
                adapter.clear();
                if (data != null) adapter.addPodcasters(data);
                if (data == null || data.isEmpty()) {
                    // An empty first page sets emptyView as the list's empty view.
                    listView.setEmptyView(emptyView);
                }
            } else {
                // Changes the list returned by getPodcasters and then notifies the adapter: with
                // 45 rows held and start 20, subList(20, 45) is cleared, leaving 20 before the new
                // rows are appended.
                ArrayList<Podcaster> shown = adapter.getPodcasters();
                if (start < shown.size()) shown.subList(start, shown.size()).clear();
                if (data != null) shown.addAll(data);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFailure(ApiResult err) {
            loadingBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            // While connected, or on any page past the first, a failure only hides the loading
            // indicators.
            if (!NetworkChecker.isConnected(FollowedActivity.this)) {
                if(page == 1){
                    ListEmptyViews.showNoNetwork(FollowedActivity.this, listView, new ListEmptyViews.Retryable() {
                        @Override
                        public void refresh() {
                            showLoading();
                        }
                    });
                }
            }
        }
    };
    PodcasterListAdapter adapter;
    private PlayerEngine podcasterService;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one header row ahead of the data, so position 1 is index 0; getPodcaster
        // returning null skips the tap.
        int w = position - 1;
        Podcaster podcaster = adapter.getPodcaster(w);
        // Stored so that onResume reloads the page holding this row after the home page is closed.
        this.position = w;
        if (podcaster != null) {

            ArrayList<String> labels = new ArrayList<String>();
            labels.add(String.valueOf(w));
            labels.add("podcast");
            labels.add("" + podcaster.getId());
            EventTracker.logEvent(view.getContext(), "follow page", "podcast_clik", labels);
            PodcastHomePageActivity.start(FollowedActivity.this, podcaster.getId());
        }
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // After an empty page, pull-up makes no request; it shows the end labels and ends the
        // refresh after one second.
        if (reachedEnd) {
            listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            listView.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
            listView.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
            listView.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));

            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 1000);
        } else if (NetworkChecker.isConnected(this)) {
            // Restores the normal labels, which an earlier pull may have replaced, and then
            // requests page, which already points at the next page.
            listView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
            listView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
            listView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            listView.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
            requestPodcasters();
        } else {
            listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            listView.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
            listView.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
            listView.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));

            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 1000);
        }
    }
}
