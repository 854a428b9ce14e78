/*
 * Shows subscription rankings on three pages, day, week and month, each built from the same list
 * layout and driven by its own RankListTab. A tab pages through the ranking API: the first page
 * replaces its albums, and later pages are appended as the user pulls up from the end of the list.
 * A tab stops after five pages or when the server reports no next page. onStart asks every
 * unfinished tab for its current page; onPageSelected only records the index.
 */
package com.solvoza.jiangtan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.activity.SubscribeActivity;
import com.solvoza.jiangtan.adapters.AlbumAdapter2;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅排行
 */
public class SubscribeRankFragment extends HotRankFragment {
    private View monthView;
    private View weekView;
    private View dayView;

    /**
     * 当前页
     */
    private int currentTab;
    // 当前播放服务
    private PlayerEngine player;

    /**
     * 排行列表标签，封装了每一个标签所需的信息
     *
     */
    static final class RankListTab {
        SubscribeRankFragment owner;
        /**
         * 可能是「day」，「week」，「month」
         */
        private String rankType;
        /**
         * 专辑适配器
         */
        AlbumAdapter2 adapter;
        /**
         * 分页显示专辑列表
         */
        PullToRefreshListView listView;
        /**
         * 专辑列表
         */
        ArrayList<Album> albums;
        /**
         * 当前页数
         */
        int page;
        /**
         * 是否已加载完（没有下一页，或已超过5页）
         */
        boolean reachedEnd = false;
        ProgressBarText progressBar;

        /**
         * 构造标签
         *
         * @param rankType 给条目限定的订阅标签，可选值「day」「week」「month」。
         */
        RankListTab(SubscribeRankFragment owner, View view, String rankType) {
            this.owner = owner;
            this.page = 1;
            this.rankType = rankType;
            this.albums = new ArrayList<Album>();
            this.adapter = new AlbumAdapter2(owner.getActivity(), this.albums);
            this.adapter.setOnSubscribeClickListener(clickListener);
            this.listView = (PullToRefreshListView) view
                    .findViewById(R.id.list_view);
            // Only a pull from the end refreshes, which loads the next page. The list stays
            // INVISIBLE until finishLoading shows it after the first response or failure.
            this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(itemClickListener);
            this.listView.setOnRefreshListener(refreshListener);
            this.listView.setVisibility(View.INVISIBLE);
            progressBar = (ProgressBarText) view
                    .findViewById(R.id.progressbar_text);
            // The no-network retry reloads whatever page the tab is currently on.
            ListEmptyViews.showNoNetwork(owner.getActivity(), this.listView,
                    new ListEmptyViews.Retryable() {
                @Override
                public void refresh() {
                    RankListTab.this.loadRankList();
                }
            });
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscribe button carries its Album as the view tag.
                Album album = (Album) v.getTag();
                SubscribeActivity.start(owner.getActivity(), album);
            }
        };
        /**
         * 封装条目监听
         */
        private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row id is used as the album index; ids at or past the current album count
                // are ignored.
                int index = (int) id;
                if (index >= albums.size())
                    return;
                Album album = albums.get(index);
                AlbumTrackListActivity.start(owner.getActivity(), album);
            }
        };
        /**
         * 封装刷新监听事件
         */
        private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once the last page is in, a pull just ends the refresh indicator without a
                // request.
                if (!reachedEnd) {
                    loadRankList();
                } else {
                    listView.onRefreshComplete();
                }
            }
        };

        /**
         * 从网络读取订阅列表
         */
        public final void loadRankList() {
            // Requests the tab's current page. The counter advances only in appendRankList, so
            // calls made before a response ask for the same page.
            ApiConfigImpl.getClient().fetchSubscribeRank(owner.getActivity(), rankType, page,
                    loadCallback);
        }

        private RequestCallback loadCallback = new RequestCallback() {

            @Override
            public void onStart(ApiResult apiResult) {

            }

            @Override
            public void onResponse(ApiResult apiResult) {
                Object result = apiResult.getData();
                // A response whose data is not a ResultList adds nothing, but finishLoading still
                // runs.
                if (result instanceof ResultList) {
                    appendRankList((ResultList) result);
                }
                finishLoading();
            }


            @Override
            public void onFailure(ApiResult apiResult) {
                finishLoading();
            }
        };

        /**
         * 把一页数据加入列表，没有下一页或超过5页时视为已加载完
         */
        void appendRankList(ResultList list) {
            // Page 1 replaces the list and later pages append. With hasNext the counter moves on:
            // after page 2 it is 3 and loading continues, and after page 5 it becomes 6, over the
            // limit, so the tab is marked ended. Without hasNext the tab ends at once.
            if (page == 1) {
                albums.clear();
            }
            albums.addAll(list);
            adapter.notifyDataSetChanged();
            if (list.hasNext()) {
                page++;
                if (page <= 5) {
                    return;
                }
                listView.onRefreshComplete();
            }
            reachedEnd = true;
        }

        /**
         * 结束加载，显示列表并隐藏进度条
         */
        void finishLoading() {
            // Called after every response and every failure, so the spinner goes away and the list
            // appears even when loading failed.
            listView.onRefreshComplete();
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private RankListTab dayTab;
    private RankListTab weekTab;
    private RankListTab monthTab;

    @Override
    protected
    final List<View> createPages() {
        List<View> pageViews = new ArrayList<View>(3);

        // Each tab gets its own inflated copy of the layout, so the three lists keep separate
        // views, adapters and page counters.
        dayView = View.inflate(getActivity(), R.layout.layout_rank_list,
                null);
        dayTab = new RankListTab(this, dayView, "day");
        pageViews.add(dayView);

        weekView = View.inflate(getActivity(), R.layout.layout_rank_list,
                null);
        weekTab = new RankListTab(this, weekView, "week");
        pageViews.add(weekView);

        monthView = View.inflate(getActivity(), R.layout.layout_rank_list,
                null);
        monthTab = new RankListTab(this, monthView, "month");
        pageViews.add(monthView);

        return pageViews;
    }

    /**
     * [回调] 在界面可见时被调用，加载各标签列表数据。
     */
    @Override
    public void onStart() {
        // Page counters persist across starts, so once page 1 has returned with more to come, a
        // later onStart requests page 2 and appends it instead of reloading.
        super.onStart();

        // All three tabs load at once, not only the visible one, unless their last page is in.
        if (!dayTab.reachedEnd) dayTab.loadRankList();
        if (!weekTab.reachedEnd) weekTab.loadRankList();
        if (!monthTab.reachedEnd) monthTab.loadRankList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        player = LannoRixApplication.getInstance()
                .getPlayerController();
    }

    @Override
    protected final void onPageSelected(int page) {
        currentTab = page;
    }
}
