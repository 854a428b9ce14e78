/*
 * Lists the tracks other users are listening to, loaded page by page through fetchUserListening,
 * with dataCallback receiving each response. loadPopular is the single request path. onCreate
 * calls it for the first page, pulling down resets page to 1 before calling it, and pulling up
 * calls it only when reachedEnd is false and a network is available. In the other two pull-up
 * cases no request is made: the footer switches to a warning drawable and label, and a posted
 * runnable runs one second later. Tapping a row plays that item's track within its album through
 * PlayerController.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Popular;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.PopularAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.ListEmptyViews;
import com.solvoza.lib.util.PlayerController;

import java.util.ArrayList;

public class MoreListenerActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {

    private final int pageSize = 25;
    private DTActionBar actionBar;
    private PlayerEngine dataProvider;
    /**
     * When true, pulling up makes no request and only shows the bottom-reached message.
     */
    boolean reachedEnd = false;

    /**
     * Page number sent with each request; pull-down sets it back to 1.
     */
    int page = 1;
    ArrayList<Popular> popularList = new ArrayList<Popular>();

    ProgressBarText progressBar;

    PullToRefreshListView pullToRefreshList;
    PopularAdapter listenerAdapter;

    RequestCallback dataCallback = new MoreListenerCallback(this);


    public static void start(Context context) {
        Intent intent = new Intent(context, MoreListenerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dataProvider = LannoRixApplication.getInstance().getPlayerController();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morelistener);
        actionBar = (DTActionBar) findViewById(R.id.header);
        actionBar.setTitle(getString(R.string.listeners_actionbar_title));

        DTActionBar.ButtonInfo buttonInfo = new DTActionBar.ButtonInfo(
                getString(R.string.public_back),
                BitmapFactory.decodeResource(
                        getResources(),R.drawable.ic_action_bar_back));

        actionBar.setOptionButton(buttonInfo, new MoreListenerBackListener(this));
        PlayingActionBarHelper helper = new PlayingActionBarHelper(actionBar, "people listening");
        helper.refreshPlayButton();


        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.recommond_listener);
        progressBar = (ProgressBarText) findViewById(R.id.progressbar_text);
        listenerAdapter = new PopularAdapter(this,popularList);
        // BOTH enables pull-down refresh at the top and pull-up loading at the bottom, handled by
        // the two callbacks below.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshList.setOnItemClickListener(this);
        pullToRefreshList.isRefreshing();
        pullToRefreshList.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) this);
        pullToRefreshList.setAdapter(listenerAdapter);
        // Installs a no-network empty view on the list; its retry click goes to a
        // MoreListenerRetryClickListener bound to this activity.
        ListEmptyViews.showNoNetwork(this, pullToRefreshList, new MoreListenerRetryClickListener(this));
        loadPopular();
    }

    /**
     * Shows the refreshing indicator while the request for the current page is in flight. It does
     * not change page, so callers set it beforehand.
     */
    final void loadPopular() {
        pullToRefreshList.setRefreshing();
        ApiConfigImpl.getClient().fetchUserListening(this, page, dataCallback);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Resetting to 1 makes the request start again from the first page, and the mode is set
        // back to BOTH.
        page = 1;
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        loadPopular();
        // The header labels are set after the request starts, and all three use the same
        // release-label text.
        pullToRefreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
        pullToRefreshList.setPullLabel(getResources().getString(R.string.pull_to_refresh_release_label));
        pullToRefreshList.setRefreshingLabel(getString(R.string.pull_to_refresh_release_label));
        pullToRefreshList.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // No request is made once the end has been reached; the message stays for 1000 ms until
        // the posted runnable runs.
        if (reachedEnd) {
            pullToRefreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            pullToRefreshList.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
            pullToRefreshList.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
            pullToRefreshList.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
            pullToRefreshList.postDelayed(new MoreListenerEndStopRefreshRunnable(this), 1000L);
        } else if (NetworkChecker.isNetworkAvailable(this)) {
                pullToRefreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
                pullToRefreshList.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                pullToRefreshList.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
                pullToRefreshList.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
                loadPopular();
        } else {
            pullToRefreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            pullToRefreshList.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
            pullToRefreshList.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
            pullToRefreshList.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
            pullToRefreshList.postDelayed(new MoreListenerNoNetStopRefreshRunnable(this), 1000L);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,long l) {
            // The check compares the raw position with the item count, and rows beyond it trigger
            // loading instead of playback. For example, with one header and 10 items, position 11
            // calls loadPopular.
            if (i <= popularList.size()) {
                // Positions include the list's header rows, so the header count is subtracted to
                // index popularList; with one header, position 1 maps to item 0.
                int realItem = i - pullToRefreshList.getRefreshableView().getHeaderViewsCount();
                PlayerController.playInAlbum(this, popularList.get(realItem).getTrack(), popularList.get(realItem).getAlbum());
            } else {
                loadPopular();
            }
    }

}
