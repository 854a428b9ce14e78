/*
 * Recommend page of the podcast pager: it shows the podcast channel's columns in a pull-to-refresh
 * list through a banner grid adapter. The view is built and loaded once, results come back through
 * RecommendDataCallback, and the adapter's banner auto-play follows whether the page is visible
 * and resumed.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.Tag;
import com.handmark.pulltorefresh.library.PullToRefreshPositionSelectListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.adapters.BannerGridAdapter;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;

public class RecommendPodcastFragment extends BaseFragment {

    public static RecommendPodcastFragment newInstance(Tag tag)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag", tag);
        RecommendPodcastFragment fragment = new RecommendPodcastFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // rootView is kept across view re-creation, so when the pager returns to this page it
        // reuses the view and does not request the columns again.
        if(rootView == null)
        {
            rootView = layoutinflater.inflate(R.layout.fragment_recommend, null);
            emptyView = new EmptyStateView(rootView.findViewById(R.id.layoutEmpty), getActivity(), new RecommendRetryListener(this));
            emptyView.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi), getString(R.string.blank_refresh_btn));
            emptyView.showLoading();
            listView = (PullToRefreshPositionSelectListView)rootView.findViewById(R.id.lv_recommend);
            columns = new ArrayList();
            // The adapter is given the columns list itself, which RecommendDataCallback clears and
            // refills.
            columnAdapter = new BannerGridAdapter(getActivity(), columns, BannerGridAdapter.PageType.PODCAST);
            columnAdapter.setBannerListener(new ColumnItemListener(this));
            listView.setOnRefreshListener(new RefreshListener(this));
            listView.setAdapter(columnAdapter);
            loadColumns();
        }
        return rootView;
    }

    /**
     * The pager calls this on page switches; auto-play turns on only while this page is the
     * visible one.
     */
    public void setUserVisibleHint(boolean flag)
    {
        super.setUserVisibleHint(flag);
        dispatchUserVisible(flag);
    }

    public void onResume()
    {
        super.onResume();
        // On resume, auto-play restarts only for the visible page; onPause stops it
        // unconditionally.
        if(getUserVisibleHint())
            dispatchUserVisible(true);
    }

    public void onPause()
    {
        super.onPause();
        dispatchUserVisible(false);
    }

    /**
     * The null check is needed because the visibility hint can arrive before onCreateView has
     * built the adapter.
     */
    private void dispatchUserVisible(boolean flag)
    {
        if(columnAdapter != null)
			columnAdapter.setAutoPlay(flag);
    }

    /**
     * Requests the podcast-baby channel homepage; the same callback serves the first load, retries
     * and pull-to-refresh.
     */
    final void loadColumns()
    {
        FragmentActivity fragmentactivity = getActivity();
        RequestCallback callback = dataCallback;
        ApiConfigImpl.getClient().fetchHomepageByChannel(fragmentactivity, "podcast-baby", callback);
    }


    private View rootView;
    PullToRefreshPositionSelectListView listView;
    BannerGridAdapter columnAdapter;
    EmptyStateView emptyView;
    List<Column> columns;
    private RequestCallback dataCallback;


    public RecommendPodcastFragment()
    {
        dataCallback = new RecommendDataCallback(this);
    }
}
