/*
 * Shows the channel page: recommendation cards in hot_recommend_layout and category grids in
 * teamLayout, fed by two requests that onCreateView starts. ColumnCallback renders the
 * "category-baby" homepage columns and TeamCallback the full category list. Both callbacks, along
 * with the refresh, retry and click listeners, reach straight into this fragment's package-visible
 * fields, so teams, columns, emptyView and the layouts are shared state. Whether the page shows
 * content or the empty view depends on whether either list holds data.
 */
package com.solvoza.jiangtan.modules.home.channel;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model2.Team;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.widget.RoundImageView2;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.jiangtan.modules.home.discovery.FlowLayout;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道Fragment
 */
public class ChannelFragment extends BaseFragment implements View.OnClickListener
{
    private LannoRixApplication app;
    private PlayerEngine serviceManager;
    private View rootView;

    private RelativeLayout contentLayout;

    private static final SparseIntArray sparseIntCache = new SparseIntArray();
    /**
     * Replaced wholesale by TeamCallback with each category result; onResume and
     * TeamCallback.onFinish treat an empty list as no category data.
     */
    ArrayList<Team> teams;
    LinearLayout teamLayout;
    private RelativeLayout hotCommentLayout;
    PullToRefreshScrollView mPullRefreshScrollView;
    LinearLayout hot_recommend_layout;
    EmptyStateView emptyView;
    /**
     * Starts empty so onResume can test it before any response; ColumnCallback clears it and then
     * swaps in the result's list.
     */
    List<Column> columns = new ArrayList<>();
    /**
     * These two callbacks are built once per fragment and reused by the refresh and retry
     * listeners, so every load renders through the same objects.
     */
    RequestCallback teamCallback = new TeamCallback(this);
    RequestCallback columnCallback = new ColumnCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        teams = new ArrayList<>();
        app = LannoRixApplication.getInstance();
        serviceManager = app.getPlayerController();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Once built, the same view is returned again, so a repeat call neither inflates anew nor
        // starts new requests, and it keeps its cards and grids.
        if (rootView != null)
        {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_channel_three, container, false);
        hot_recommend_layout = (LinearLayout) rootView.findViewById(R.id.hot_recommend_layout);
        mPullRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_to_refresh_scrollView);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rlContentChannel);
        teams = new ArrayList<Team>();
        teamLayout = (LinearLayout) rootView.findViewById(R.id.channel_page_child_layout);

        emptyView = new EmptyStateView(rootView.findViewById(R.id.layoutEmpty), getActivity(), new ChannelRetryListener(this));
        emptyView.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi), getString(R.string.blank_refresh_btn));
        emptyView.showLoading();
        ApiConfigImpl.getClient().fetchHomepageByChannel(getActivity(), "category-baby", columnCallback);


        // teams was replaced by an empty list just above, so this branch always runs and the
        // category request is issued on every first build of the view.
        if (teams == null || teams.size() == 0)
        {
            emptyView.showLoading();
            ApiConfigImpl.getClient().fetchAllCategories(getActivity(), teamCallback);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.channel_page_child_layout);


        // Pull-to-refresh re-requests only the columns; ColumnCallback.onFinish ends the refresh
        // indicator.
        mPullRefreshScrollView.setOnRefreshListener(new ChannelRefreshListener(this));

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        StatisticsUtils.logEvent(getActivity(), StatisticsUtils.StatEvent.ChannelPage, "ChannelPage");

        // Either kind of data counts as content: with two columns loaded and no teams yet, the
        // empty view is still hidden.
        if ((columns != null && columns.size() != 0) || (teams != null && teams.size() != 0))
        {
            emptyView.hideAll();
        }
        else
        {
            emptyView.showEmptyState();
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onClick(View v)
    {
        v.getId();
    }


    /**
     * Inflates one column card, fills its FlowLayout with up to six recommendations and appends it
     * to the given layout; position is the column index, used for the card's style and in the
     * logged event names. An exception while building is logged and the card is left out, since
     * adding it is the last step in the try.
     */
    public final void addColumnView(Column column, LinearLayout hot_recommend_layout1, int position)
    {
        try
        {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_recommend_channel_flowlayout, null, false);
            hotCommentLayout = (RelativeLayout) contentView.findViewById(R.id.hot_comment_layout);
            TextView textTitle = (TextView) contentView.findViewById(R.id.hot_recommend_title);
            TextView mMore = (TextView) contentView.findViewById(R.id.hot_recommend_more);
            FlowLayout flowLayout = (FlowLayout) contentView.findViewById(R.id.flow_layout);
            textTitle.setText(column.getTitle());
            List<HomeRecommend> homeRecommends = column.getDataList();
            int size = homeRecommends.size();
            // Caps the card at six items: a column with nine entries shows entries 0 to 5, one
            // with four shows all four.
            if(size>6){
                for (int j = 0; j < 6; j++) {
                    addRecommendItem(flowLayout, homeRecommends.get(j), position, j);
                }
            }else{
                for (int j = 0; j < size; j++) {
                    addRecommendItem(flowLayout, homeRecommends.get(j), position, j);
                }
            }


            // Only the first card gets a top margin and the bg_flowlayout_0 background; every
            // later card uses bg_flowlayout_1 and keeps 12dp on the sides and bottom.
            if (position == 0)
            {
                contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_flowlayout_0));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(MiscUtil.dpToPx(12.0F), MiscUtil.dpToPx(12.0F), MiscUtil.dpToPx(12.0F), MiscUtil.dpToPx(12.0F));
                contentView.setLayoutParams(lp);
            }else{
                contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_flowlayout_1));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(MiscUtil.dpToPx(12.0F), 0, MiscUtil.dpToPx(12.0F), MiscUtil.dpToPx(12.0F));
                contentView.setLayoutParams(lp);

            }
            mMore.setOnClickListener(new ColumnClickListener(this, column, position));
            hot_recommend_layout1.addView(contentView);
        }
        catch (Exception e)
        {
            Log.e("ChannelFragment", "Failed to build column card at position " + position, e);
        }
    }


    /**
     * Inflates one recommendation item and appends it to the FlowLayout; position is the column
     * index and seq the item's index within it, both handed to the click listener for the logged
     * event name.
     */
    private void addRecommendItem(final FlowLayout flowLayout, final HomeRecommend recommend, final int position, final int seq)
    {
        // Inflated against flowLayout without attaching, so its layout params suit FlowLayout
        // while the view is added explicitly at the end.
        final View contentItem = LayoutInflater.from(getActivity()).inflate(R.layout.hot_recommend_flowlayout_item, flowLayout, false);
        TextView title = (TextView) contentItem.findViewById(R.id.tv);
        RoundImageView2 roundedImageView = (RoundImageView2) contentItem.findViewById(R.id.iv);
        LinearLayout ll_item = (LinearLayout) contentItem.findViewById(R.id.ll_item);
        if (!TextUtils.isEmpty(recommend.getTitle()))
        {
            title.setText(recommend.getTitle());
        }
        ll_item.setOnClickListener(new RecommendClickListener(this, recommend, position, seq));
        // Without an image URL the image view is hidden instead of left blank.
        if (!TextUtils.isEmpty(recommend.getImageUrl()))
        {
            ImageLoader.displayImage(recommend.getImageUrl(), roundedImageView, ImageOptions.getThumbOptions());
        }
        else
        {
            roundedImageView.setVisibility(View.GONE);
        }
        flowLayout.addView(contentItem);
    }
}
