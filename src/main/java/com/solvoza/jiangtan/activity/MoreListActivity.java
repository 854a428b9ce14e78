/*
 * Shows a pull-to-refresh list of recommended items for one category, whose id arrives as the
 * "categoryId" intent extra and defaults to 0. onCreate sets up the empty-state view, the back
 * button, item clicks and the list. It then requests the current page through fetchRecommendMore,
 * with dataCallback receiving the response. Pulling up from the bottom repeats that request with
 * the current page. The list shows recommendAdapter over recommendList; toHomeRecommend lets an
 * AdInfo appear as a HomeRecommend row, and openRecommend routes a tapped row by its href.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.BannerGridAdapter;
import com.solvoza.jiangtan.adapters.ColumnGridAdapter;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.UriRouter;

import java.util.ArrayList;
import java.util.List;

public class MoreListActivity extends BasePlayerActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView pullToRefreshList;
    EmptyStateView emptyHelper;
    TextView headerTitle;

    BannerGridAdapter columnAdapter;
    ColumnGridAdapter recommendAdapter;

    ArrayList <AdInfo> adInfoList;

    List<Column> columnList = new ArrayList<Column>();
    List<HomeRecommend> recommendList = new ArrayList<HomeRecommend>();
    private ArrayList<Column> cachedColumns;
    /**
     * Filled from the intent in onCreate; 0 is used when there is no intent or the extra is
     * absent.
     */
    int categoryId = 0;

    int page = 1; //默认1

    /**
     * Receives the response of every fetchRecommendMore call made here, both from onCreate and
     * from pulling up.
     */
    RequestCallback dataCallback = new MoreListCallback(this);

    RequestCallback adCallback = new MoreListAdCallback(this);

    // Converts an ad into a recommend item so it can be shown in the list
    static HomeRecommend toHomeRecommend(AdInfo info) {
        HomeRecommend recommend = new HomeRecommend();
        recommend.setHref(info.getHref());
        // Only the first image path is used, so the ad must carry at least one.
        recommend.setImageUrl(info.getImage_paths().get(0));
        recommend.setImage_width(info.getImage_width());
        recommend.setImage_height(info.getImage_height());
        recommend.setExposure_url(info.getExposure_url());
        recommend.setSecond_exposure_url(info.getSecond_exposure_url());
        recommend.setClick_url(info.getClick_url());
        recommend.setSecond_click_url(info.getSecond_click_url());
        // Marks the row as an ad so it can be told apart from regular recommends that share the
        // HomeRecommend type.
        recommend.setIs_adInfo(true);
        return recommend;
    }

    /**
     * Opens the item's href through UriRouter, passing the item's title along.
     */
    static void openRecommend(MoreListActivity activity, HomeRecommend recommend) {
        String href = recommend.getHref();
        String title = recommend.getTitle();
        UriRouter.getInstance();
        UriRouter.navigate(activity, href, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morelist);

        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getIntExtra("categoryId", 0);
        }

        // The third argument is the listener given to the empty-state view; here it is a
        // MoreListRefreshListener bound to this activity.
        emptyHelper = new EmptyStateView(
                this.findViewById(R.id.layoutEmpty),
                this,
                new MoreListRefreshListener(this)
        );

        emptyHelper.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi), getString(R.string.blank_refresh_btn));
        emptyHelper.showLoading();

        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.more_listview);
        headerTitle = (TextView) findViewById(R.id.header_title);
        findViewById(R.id.back_button).setOnClickListener(new MoreListBackListener(this));
        // Built over columnList but not attached to any view here; only recommendAdapter is set on
        // the list below.
        columnAdapter = new BannerGridAdapter(this,columnList, BannerGridAdapter.PageType.HIDDEN);
        recommendAdapter = new ColumnGridAdapter(this, recommendList,"3:1");
        pullToRefreshList.setAdapter(recommendAdapter);
        pullToRefreshList.setOnRefreshListener(this);
        // Only pulling up from the end of the list triggers a refresh, so onPullDownToRefresh
        // stays empty.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adInfoList = new ArrayList<AdInfo>();
        cachedColumns = new ArrayList<Column>();

        // page is still 1 during onCreate, so this shows the loading state here; the branch
        // matters only for the same check in onPullUpToRefresh.
        if(page == 1) {
            emptyHelper.showLoading();
        } else {
            emptyHelper.hideAll();
        }
        pullToRefreshList.setOnItemClickListener(new MoreListItemClickListener(this));
        ApiConfigImpl.getClient().fetchRecommendMore(MoreListActivity.this, dataCallback, categoryId, page);
    }

    /**
     * Entry point for other screens; the "categoryId" key must match the one onCreate reads.
     */
    public static void start(Context context,int categoryId) {
        Intent intent = new Intent(context, MoreListActivity.class);
        intent.putExtra("categoryId",categoryId);
        context.startActivity(intent);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // On page 1 the full-screen loading state is shown; on later pages the empty-state view is
        // hidden so existing rows stay visible while more load.
        if(page == 1) {
            emptyHelper.showLoading();
        } else {
            emptyHelper.hideAll();
        }
        // Asks for the current value of page; this method does not change it.
        ApiConfigImpl.getClient().fetchRecommendMore(MoreListActivity.this, dataCallback, categoryId, page);
    }
}
