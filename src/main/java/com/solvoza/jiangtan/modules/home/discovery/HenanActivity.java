/*
 * Shows a fixed home-page channel as a pull-to-refresh list of columns (BannerGridAdapter), with a
 * horizontal column selector bar (ColumnNavAdapter) above it. Both adapters are built over the
 * same columns list, and refreshColumns pushes each change to that list to both of them.
 * loadColumns starts an asynchronous request through ColumnLoader whose results go to
 * HenanLoadCallback; it runs on pull-down and on resume when nothing has loaded yet. On later
 * resumes the activity re-fetches the first guess-like column and reapplies the listening-history
 * rule. Banner auto-play follows resume and pause, and an ad is requested at creation unless
 * AdActivity has already shown one.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model.Track;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPositionSelectListView;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.adapters.BannerGridAdapter;
import com.solvoza.jiangtan.adapters.ColumnNavAdapter;
import com.solvoza.jiangtan.business.newad.BottomAdView;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.ad.AdActivity;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;
import java.util.List;

public class HenanActivity extends BasePlayerActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Shared by columnAdapter and selectorAdapter, so a column's index here is both its list row
     * and its position in the selector bar.
     */
    List<Column> columns = new ArrayList<Column>();
    List<Column> secondaryColumns = new ArrayList<Column>();
    List<HomeRecommend> recommends;

    PullToRefreshPositionSelectListView listView;
    RecyclerView selectorView;

    BannerGridAdapter columnAdapter;

    LinearLayoutManager layoutManager;

    ColumnNavAdapter selectorAdapter;

    /**
     * Banner position handed to columnAdapter each time the columns are pushed to it.
     */
    int selectedPosition;

    private BottomAdView bottomAd;

    private boolean regionReady;

    EmptyStateView emptyView;
    private DTActionBar actionBar;

    String region;
    String regionCode;
    /**
     * Set in onResume while a guess-like request is outstanding and reset at the start of every
     * resume.
     */
    boolean guessLikeLoading;

    /**
     * Starts true. It is cleared when there is no last-played track and in onStop, after which
     * refreshColumns removes the history column instead of building it.
     */
    boolean showHistory = true;

    /**
     * Last history column built by addHistoryColumn, kept so refreshColumns can remove that same
     * object later.
     */
    Column historyColumn;

    /**
     * Receives the result of the guess-like fetch issued in onResume.
     */
    RequestCallback guessLikeCallback = new HenanDataCallback(this);

    public static void start(Context context) {
        final Intent intent = new Intent(context, HenanActivity.class);
        context.startActivity(intent);
    }

    // 将栏目选择条滚动到指定栏目并选中
    final void scrollToColumn(int position) {
        // An out-of-range position is clamped to the last column, so position 7 with 5 columns
        // becomes 4. The bar scroll and the highlight are then moved together so they stay in
        // step.
        if (position > columns.size() - 1) {
            position = columns.size() - 1;
        }
        // An offset of minus the left padding puts the column's start at the bar's outer left edge
        // rather than at its padded edge.
        int offset = 0 - layoutManager.getPaddingLeft();
        selectorView.setSelected(true);
        layoutManager.scrollToPositionWithOffset(position, offset);
        selectorAdapter.setSelectedPosition(position);
        selectorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_henan);
        // AdRequestCallback handles the reply to this table-screen ad request.
        if (!AdActivity.adShown) {
            ApiConfigImpl.getClient().fetchAdInfo(this, AdInfo.Position.TABLE_SCREEN, DeviceInfo.getChannel(this), new AdRequestCallback(this));
        }

        emptyView = new EmptyStateView(findViewById(R.id.layoutEmpty), this, new ReloadCallback(this));
        emptyView.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.discover_blank_no_net), getString(R.string.discover_blank_no_net_button));
        // The loading state stays until refreshColumns hides it.
        emptyView.showLoading();

        recommends = new ArrayList<HomeRecommend>();
        View selectView = findViewById(R.id.select);
        String channel = DeviceInfo.getChannel(this);
        // The select view is shown only for channel names ending in one of these two suffixes; an
        // empty or missing channel hides it.
        if (!TextUtils.isEmpty(channel) && (channel.endsWith("wandoujia") || channel.endsWith("gfan"))) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }
        DiscoveryHelper.applySystemBarStyle(this);

        actionBar = (DTActionBar) findViewById(R.id.header);
        DTActionBar.ButtonInfo buttonInfo = new DTActionBar.ButtonInfo(
                getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(buttonInfo, new CloseActivityListener(this)
        );
        actionBar.setTitle((CharSequence) "乐音河南");

        regionReady = true;
        // 获取所在区域名称
        if (regionReady) {
            //第一次安装加载全国
            region = AppSettings.getInstance().getDefaultPrefs().getString("last_select_home_page_region_name", "全国");
            regionCode = AppSettings.getRegionConfig(region);

            //第一次切换为河南
            if (AppSettings.getInstance().getDefaultPrefs().getBoolean("is_first_show_henan", false)) {
                AppSettings.getInstance();
                region = "河南";
                regionCode = AppSettings.getRegionConfig(region);
                // The flag is cleared before loading, so the switch to 河南 happens on a single
                // launch. The load reads the region field that was just set.
                AppSettings.getInstance().setFirstShowHenan(false);
                loadColumns();
            }
        } else {
            region = regionCode = "";
        }

        selectorView = (RecyclerView) findViewById(R.id.recommend_selectot_view);
        // Both adapters receive the same columns list object.
        selectorAdapter = new ColumnNavAdapter(this, columns);
        selectorView.setAdapter(selectorAdapter);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectorView.setLayoutManager(layoutManager);
        selectorAdapter.setOnColumnSelectedListener(new ColumnCardClickListener(this));

        listView = (PullToRefreshPositionSelectListView) findViewById(R.id.tmp_list);
        // Guarded so an existing adapter and its banner listener are reused.
        if (columnAdapter == null) {
            columnAdapter = new BannerGridAdapter(this, columns, BannerGridAdapter.PageType.HENAN);
            columnAdapter.setBannerListener(new HenanPositionChangeListener(this));
        }
        listView.setOnScrollListener(new ScrollPositionListener(this));
        columnAdapter.setBannerPosition(selectedPosition);
        listView.setAdapter(columnAdapter);
        listView.getRefreshableView().setOnScrollListener(new ScrollPrefetchListener(this));
        // Stays hidden until refreshColumns has data to show.
        listView.setVisibility(View.INVISIBLE);

        // 网络错误
        ListEmptyViews.showNoNetwork(this, listView, new ErrorRetryClickListener(this));

        CloseContinuePlayingListener continueListener = new CloseContinuePlayingListener(this);
        columnAdapter.setClickListener(continueListener);

        // The timing covers only the loading-drawable, refresh-listener and footer setup between
        // the two timestamps.
        long startTime = System.currentTimeMillis();
        listView.getLoadingLayoutProxy().setLoadingDrawable(
                this.getResources().getDrawable(
                        R.drawable.ic_home_pulltorefresh_arrow));
        listView.setOnRefreshListener(this);

        listView.getRefreshableView().addFooterView(bottomAd = new BottomAdView(this));
        bottomAd.setVisibility(View.VISIBLE);
        long endTime = System.currentTimeMillis();
        Log.d("HennanActivity", "onCreateView  cost  time :" + (endTime - startTime));
    }

    /**
     * Builds historyColumn, a one-item column titled 收听历史 that holds the last played track. If
     * index 1 already holds an fm_history column whose first item is that same track object
     * (compared by reference), nothing changes. An fm_history column there with a different track
     * is removed first. With no last-played track, showHistory is cleared instead.
     */
    final void addHistoryColumn() {
        Track track = PlayHistoryStore.getInstance().getLastPlayedTrack();
        if (track != null) {
            if (columns != null && columns.size() >= 2) {
                Column column = columns.get(1);
                if (column.getType().equals("fm_history")) {
                    // An fm_history column at index 1 is expected to hold at least one item.
                    if (column.getDataList().get(0).getContent() == track) {
                        return;
                    }
                    columns.remove(1);
                }
            }
            HomeRecommend rcmd = new HomeRecommend();
            rcmd.setContent(track);
            List<HomeRecommend> list = new ArrayList<HomeRecommend>();
            list.add(rcmd);
            historyColumn = new Column();
            historyColumn.setTitle("收听历史");
            historyColumn.setType("fm_history");
            historyColumn.setDataList(list);
            if (columns != null) {
                columns.size();
            }
        } else {
            showHistory = false;
        }
    }

    /**
     * Applies the history rule to columns, then hands the list to both adapters, restores the
     * banner position and swaps the empty/loading view for the list. The columns are edited before
     * setColumns so both adapters see the same final list.
     */
    final void refreshColumns() {
        if (!showHistory) {
            if (historyColumn != null && columns.contains(historyColumn)) {
                columns.remove(historyColumn);
            }
        } else {
            addHistoryColumn();
        }
        columnAdapter.setColumns(columns);
        columnAdapter.setBannerPosition(selectedPosition);
        columnAdapter.notifyDataSetChanged();

        selectorAdapter.setColumns(columns);
        selectorAdapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
        emptyView.hideAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset first, and set again only if a guess-like column is found below.
        guessLikeLoading = false;

        // When nothing has loaded yet, only a full load runs here and the refresh below is
        // skipped.
        if (columns == null || columns.size() == 0) {
            loadColumns();
        } else {
            for (int i = 0; i < columns.size(); i++) {
                Column temp = columns.get(i);
                // Only the first guess-like column is re-fetched, because of the break. Its slug
                // is the last path segment of its href: "a/b/c" splits into [a, b, c] and gives
                // "c". With a trailing slash, "a/b/" gives "b", because split drops trailing empty
                // strings.
                if (temp.getType().equals("column_style_guess_like")) {
                    guessLikeLoading = true;
                    String url = temp.getHref();
                    String[] str = url.split("/");
                    int length = str.length - 1;
                    String slug = str[length];
                    ApiConfigImpl.getClient().fetchIndexForLike(this, slug, guessLikeCallback);
                    break;
                }
            }
            refreshColumns();
        }

        // Banner auto-play runs only between resume and pause.
        setAdapterVisible(true);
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
        // On the next resume refreshColumns removes the history column, unless showHistory has
        // been set again by then.
        showHistory = false;
        super.onStop();
    }

    private void setAdapterVisible(boolean visible) {
        if (columnAdapter != null) {
            columnAdapter.setAutoPlay(visible);
        }
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Labels the refresh with the current date and time in abbreviated form before the reload
        // starts.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        loadColumns();
    }

    /**
     * Pull-up does nothing; only pull-down reloads.
     */
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public final void loadColumns() {
        // The channel key is fixed. The region is not part of the request that load() makes; the
        // loader only keeps it next to the channel key, and HenanRequestCallback receives the
        // loader.
        new ColumnLoader(this, "hbcfm-homepage-baby", region, new HenanLoadCallback(this)).load();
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
            ApiConfigImpl.getClient().fetchHomepageByChannel(this.context, this.channelKey, new HenanRequestCallback(this));
        }

    }

}
