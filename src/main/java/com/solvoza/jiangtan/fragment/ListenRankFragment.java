/*
 * Shows day, week and month listening rankings as three pager tabs. Each tab has its own
 * RankListLoader, which owns the list view, adapter, track list, page number and period string for
 * that tab. onCreate gets the player controller from the application, createPages builds the
 * loaders, and onStart asks each loader that is not yet marked loaded to fetch its data. List
 * clicks, pull-up refresh, retry and request results go to helper classes that receive the loader.
 */
package com.solvoza.jiangtan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Track;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.TrackPlayAdapter;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门精听Fragment
 */
public class ListenRankFragment extends HotRankFragment {
    
    private PlayerEngine appService;
    private View dayView;
    private View weekView;
    private View monthView;
    private RankListLoader dayLoader;
    private RankListLoader weekLoader;
    private RankListLoader monthLoader;

    @Override
    protected final List<View> createPages() {
        // The loaders are created here, during onCreateView, so they exist by the time onStart
        // reads them.
        List<View> pages = new ArrayList<View>(3);

        dayView = View.inflate(getActivity(), R.layout.layout_rank_list, null);
        dayLoader = new RankListLoader(this, dayView, "day");
        pages.add(dayView);

        weekView = View.inflate(getActivity(), R.layout.layout_rank_list, null);
        weekLoader = new RankListLoader(this, weekView, "week");
        pages.add(weekView);

        monthView = View.inflate(getActivity(), R.layout.layout_rank_list, null);
        monthLoader = new RankListLoader(this, monthView, "month");
        pages.add(monthView);

        return pages;
    }

    /**
     * Page changes need no action here; each tab is loaded on its own in onStart.
     */
    @Override
    protected final void onPageSelected(int position) {
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	
        // Every rank whose last page is not yet loaded is requested on every start, not just the
        // visible page. Each loader sends its own page number.
        if (!dayLoader.loaded) RankListLoader.load(dayLoader);
        if (!weekLoader.loaded) RankListLoader.load(weekLoader);
        if (!monthLoader.loaded) RankListLoader.load(monthLoader);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before createPages, so appService is set before any page is built.
        appService = LannoRixApplication.getInstance().getPlayerController();
    }

    /**
     * 排行榜加载器
     */
    final static class RankListLoader {

        PullToRefreshListView listView;
        TrackPlayAdapter adapter;
        ArrayList<Track> tracks;
        /**
         * The page number sent with each request; the constructor starts it at 1.
         */
        int page;
        String period;
        ListenRankFragment owner;
        ProgressBarText progressBar;
        /**
         * Stays false until markLoaded is called, and until then every onStart requests this
         * period again.
         */
        boolean loaded = false;
        /**
         * Field initializers run before the constructor body, so these listeners and the callback
         * already exist when the constructor attaches them.
         */
        private AdapterView.OnItemClickListener itemClickListener = new ListenRankItemClickListener(this);
        private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new ListenRankRefreshListener(this);
        RequestCallback callback = new ListenRankLoadCallback(this);

        /**
         * Sends the period, the current page and this loader's callback, using the owner's current
         * activity as the context.
         */
        static void load(RankListLoader loader) {
            ApiConfigImpl.getClient().fetchListenRank(loader.owner.getActivity(),
                    loader.period, loader.page, loader.callback);
        }

        /**
         * Sets the flag and returns true unconditionally.
         */
        static boolean markLoaded(RankListLoader loader) {
            loader.loaded = true;
            return true;
        }

        RankListLoader(final ListenRankFragment owner, final View page, final String period) {
            this.owner = owner;
            this.page = 1;
            this.period = period;
            this.tracks = new ArrayList<Track>();
            this.adapter = new TrackPlayAdapter(owner.getActivity(), tracks);

            listView = (PullToRefreshListView) page.findViewById(R.id.list_view);
            // Only pulling up from the bottom of the list triggers a refresh.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            listView.setOnRefreshListener(refreshListener);
            // The list starts INVISIBLE, and the no-network view is registered with a retry
            // listener bound to this loader.
            listView.setVisibility(View.INVISIBLE);

            progressBar = (ProgressBarText) page.findViewById(R.id.progressbar_text);
            ListEmptyViews.showNoNetwork(owner.getActivity(), listView, new ListenRankRetryListener(this));
        }
    }
}
