/*
 * Shows home-page columns for a channel key and region as a pull-to-refresh list
 * (BannerGridAdapter) with a horizontal selector bar (ColumnNavAdapter). Both adapters are built
 * over one shared columns list, which showColumns pushes to them. onCreateView builds the view
 * hierarchy once, caches it in rootView, and starts a live-channel request answered by
 * LiveChannelCallback. loadColumns sends an asynchronous homepage request through ColumnLoader,
 * with results going to ColumnLoadCallback; it runs on pull-down and on a visible resume when
 * nothing has loaded. Banner auto-play is switched by resume, pause and the user-visible hint, so
 * only a page the user can see animates.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model2.LiveChannel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPositionSelectListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.adapters.BannerGridAdapter;
import com.solvoza.jiangtan.adapters.ColumnNavAdapter;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    View rootView;
    List<Column> columns = new ArrayList<Column>();
    List<Column> secondaryColumns = new ArrayList<Column>();
    List<HomeRecommend> recommends;
    /**
     * Passed to ColumnLoader on every load. Only channelKey goes into the homepage request; region
     * is just kept on the loader.
     */
    String channelKey = "";
    String region = "";
    PullToRefreshPositionSelectListView listView;
    RecyclerView selectorView;

    BannerGridAdapter columnAdapter;

    LinearLayoutManager layoutManager;

    ColumnNavAdapter selectorAdapter;

    /**
     * Banner position handed to columnAdapter when the view is built and in showColumns.
     */
    int selectedPosition;

    /**
     * Set in onResume while a guess-like request is outstanding and reset on each visible resume.
     */
    boolean loadingGuessLike;
    boolean hasLoaded;


    EmptyStateView emptyView;
    List<LiveChannel> liveChannels = new ArrayList<LiveChannel>();

    /**
     * Receives the result of the guess-like fetch issued in onResume.
     */
    RequestCallback guessLikeCallback = new GuessLikeCallback(this);

    // 将栏目选择条滚动到指定栏目并选中
    final void scrollToColumn(int position) {
        // Clamps to the last column, so 7 with 5 columns becomes 4, then scrolls the bar and moves
        // the highlight together.
        if (position > columns.size() - 1) {
            position = columns.size() - 1;
        }
        int offset = 0 - layoutManager.getPaddingLeft();
        selectorView.setSelected(true);
        layoutManager.scrollToPositionWithOffset(position, offset);
        selectorAdapter.setSelectedPosition(position);
        selectorAdapter.notifyDataSetChanged();
    }

    /**
     * Pushes the current columns to both adapters, restores the banner position and replaces the
     * empty/loading view with the list. Call it after columns changes so the list and the selector
     * bar agree.
     */
    final void showColumns() {
        columnAdapter.setColumns(columns);
        columnAdapter.setBannerPosition(selectedPosition);
        columnAdapter.notifyDataSetChanged();
        selectorAdapter.setColumns(columns);
        selectorAdapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
        emptyView.hideAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the hierarchy built on the first call, so adapters, listeners and loaded columns
        // carry over when the view is requested again. Everything below runs once per fragment
        // instance.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_home, null);
        recommends = new ArrayList<HomeRecommend>();
        emptyView = new EmptyStateView(rootView.findViewById(R.id.layoutEmpty), getActivity(), new ReloadCallback2(this));
        emptyView.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi), getString(R.string.blank_refresh_btn));
        emptyView.showLoading();

        View selectView = rootView.findViewById(R.id.select);
        String channel = DeviceInfo.getChannel(getActivity());
        // The select view is shown only for channel names ending in one of these two suffixes.
        if (!TextUtils.isEmpty(channel) && (channel.endsWith("wandoujia") || channel.endsWith("gfan"))) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }


        selectorView = (RecyclerView) rootView.findViewById(R.id.recommend_selectot_view);
        selectorAdapter = new ColumnNavAdapter(getActivity(), columns);
        selectorView.setAdapter(selectorAdapter);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectorView.setLayoutManager(layoutManager);
        selectorAdapter.setOnColumnSelectedListener(new HomeColumnClickListener(this));

        listView = (PullToRefreshPositionSelectListView) rootView.findViewById(R.id.tmp_list);
        // Guarded so an existing adapter and its banner listener are reused.
        if (columnAdapter == null) {
            columnAdapter = new BannerGridAdapter(getActivity(), columns, BannerGridAdapter.PageType.FINDING_PAGE);
            columnAdapter.setBannerListener(new HomePositionChangeListener(this));
        }
        listView.setOnScrollListener(new HomeScrollStateListener(this));
        columnAdapter.setBannerPosition(selectedPosition);
        listView.setAdapter(columnAdapter);
        listView.getRefreshableView().setOnScrollListener(new HomePrefetchScrollListener(this));
        // Stays hidden until showColumns has data to show.
        listView.setVisibility(View.INVISIBLE);

        // The timing covers only the loading-drawable and refresh-listener setup between the two
        // timestamps.
        long startTime = System.currentTimeMillis();
        listView.getLoadingLayoutProxy().setLoadingDrawable(
                this.getResources().getDrawable(
                        R.drawable.ic_home_pulltorefresh_arrow));
        listView.setOnRefreshListener(this);
        long endTime = System.currentTimeMillis();
        Log.d("HomeFragment", "onCreateView  cost  time :" + (endTime - startTime));

        emptyView.showLoading();
        //加载直播频道
        liveChannels.clear();
        // The live-channel list is emptied before the request so that LiveChannelCallback fills it
        // from this fetch.
        ApiConfigImpl.getClient().fetchLiveChannels(getContext(), new LiveChannelCallback(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page the user cannot see neither loads nor starts auto-play. When it becomes visible,
        // setUserVisibleHint turns auto-play on but does not load.
        if (!getUserVisibleHint()) {
            return;
        }
        loadingGuessLike = false;

        if (columns == null || columns.size() == 0) {
            loadColumns();
        } else {
            // Only the first guess-like column is re-fetched. The slug is the last segment of its
            // href split on "/", so "a/b/c" gives "c" and "a/b/" gives "b", since trailing empty
            // parts are dropped.
            for (int i = 0; i < columns.size(); i++) {
                Column temp = columns.get(i);
                if (temp.getType().equals("column_style_guess_like")) {
                    loadingGuessLike = true;
                    String url = temp.getHref();
                    String[] str = url.split("/");
                    int length = str.length - 1;
                    String slug = str[length];
                    ApiConfigImpl.getClient().fetchIndexForLike(getActivity(), slug, guessLikeCallback);
                    break;
                }
            }
        }

        setAdapterVisible(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, while columnAdapter is still null; setAdapterVisible
        // checks for that.
        setAdapterVisible(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        setAdapterVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setAdapterVisible(boolean visible) {
        if (columnAdapter != null) {
            columnAdapter.setAutoPlay(visible);
        }
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        loadColumns();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public final void loadColumns() {
        // channelKey and region come from the fields, and DelegatingCallback receives the loader
        // when load() runs.
        new ColumnLoader(getActivity(), channelKey, region, new ColumnLoadCallback(this)).load();
    }


    /**
     * 获取首页栏目数据帮助类
     */
    static final class ColumnLoader {

        /**
         * Receives the outcome of a load: failure, finish, and success or response methods that
         * take a channel key and a region together with the result.
         */
        public interface LoadCallback {

            public void onLoadFailed();

            public void onLoadSuccess(String channelKey, String region, ApiResult results);

            public void onLoadResponse(String channelKey, String region, ApiResult result);

            public void onLoadFinish();
        }

        private Context context;
        String channelKey;
        String region;
        LoadCallback callback;


        public ColumnLoader(Context context, String channelKey, String region, LoadCallback callback) {
            this.context = context;
            this.channelKey = channelKey;
            this.region = region;
            this.callback = callback;
        }

        public final void load() {
            ApiConfigImpl.getClient().fetchHomepageByChannel(this.context, this.channelKey, new DelegatingCallback(this));
        }

    }
}
