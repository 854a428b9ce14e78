/*
 * Comment-ranking pages for three periods, "day", "week" and "month". Each page is a
 * RankListSection that owns its list, adapter, page counter and request callback. createPages
 * builds the sections in that order. onStart then requests each section not yet marked as loaded,
 * so createPages must already have run by then. The listener and callback classes receive the
 * section itself, which lets them read and update its state.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Track;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.TrackCommentAdapter;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;
import java.util.List;

public class CommentRankFragment extends HotRankFragment {

    private View weekView;
    private RankListSection weekSection;
    private View monthView;
    private RankListSection monthSection;
    private View dayView;
    private RankListSection daySection;

    /**
     * Holds one period page's state; its listeners and callback are built with the section itself
     * so they can reach its period, page and tracks.
     */
    final static class RankListSection {
        CommentRankFragment fragment;
        int page;
        String period;
        ArrayList<Track> tracks;
        TrackCommentAdapter adapter;

        PullToRefreshListView listView;
        ProgressBarText progressBar;
        private AdapterView.OnItemClickListener itemClickListener = new CommentRankItemClickListener(this);
        private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new CommentRankRefreshListener(this);
        RequestCallback dataCallback = new CommentRankDataCallback(this);
        /**
         * Set through markLoaded; once true, onStart no longer requests this period.
         */
        boolean loaded = false;

        static void load(RankListSection section) {
            // Requests the section's current page; CommentRankDataCallback advances the counter.
            ApiConfigImpl.getClient().fetchCommentRank(section.fragment.getActivity(), section.period,
                    section.page, section.dataCallback);
        }

        /**
         * Marks the last page as reached, so pulling up requests no more.
         */
        static void markLoaded(RankListSection section) {
            section.loaded = true;
        }

        public RankListSection(CommentRankFragment fragment, View rootView, String period) {
            this.fragment = fragment;
            // Page numbers start at 1, so the first request for each period asks for page 1.
            page = 1;
            this.period = period;

            tracks = new ArrayList<Track>();
            // The adapter holds this tracks list, so new tracks must be added to it in place
            // rather than by replacing the field.
            adapter = new TrackCommentAdapter(fragment.getActivity(), tracks);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
            // The refresh listener receives pull-from-end gestures only.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            listView.setOnRefreshListener(refreshListener);

            listView.setVisibility(View.INVISIBLE);

            progressBar = (ProgressBarText) rootView.findViewById(R.id.progressbar_text);

            // The no-network empty view sends its retry to a listener bound to this section.
            ListEmptyViews.showNoNetwork(fragment.getActivity(), listView, new CommentRankRetryListener(this));
        }
    }

    @Override
    protected final void onPageSelected(int position) {
    }

    @Override
    protected final List<View> createPages() {
        // The adding order fixes the page positions: day at 0, week at 1, month at 2.
        List<View> pages = new ArrayList<View>(3);

        dayView = View.inflate(getActivity(), R.layout.layout_rank_list, null);
        daySection = new RankListSection(this, dayView, "day");
        pages.add(dayView);

        weekView = View.inflate(getActivity(), R.layout.layout_rank_list, null);
        weekSection = new RankListSection(this, weekView, "week");
        pages.add(weekView);

        monthView = View.inflate(getActivity(), R.layout.layout_rank_list, null);
        monthSection = new RankListSection(this, monthView, "month");
        pages.add(monthView);

        return pages;
    }

    @Override
    public void onStart() {
        // Needs createPages to have run already, or the sections are null. Each period whose last
        // page is not yet loaded is requested on every start, with its own current page and callback.
        super.onStart();
        if (!daySection.loaded) ApiConfigImpl.getClient().fetchCommentRank(daySection.fragment.getActivity(), daySection.period, daySection.page, daySection.dataCallback);
        if (!weekSection.loaded) ApiConfigImpl.getClient().fetchCommentRank(weekSection.fragment.getActivity(), weekSection.period, weekSection.page, weekSection.dataCallback);
        if (!monthSection.loaded) ApiConfigImpl.getClient().fetchCommentRank(monthSection.fragment.getActivity(), monthSection.period, monthSection.page, monthSection.dataCallback);
    }
}
