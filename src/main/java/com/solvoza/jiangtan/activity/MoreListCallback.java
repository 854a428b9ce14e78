/*
 * Handles one page of a column's recommendations for the "more" list screen. A good response
 * appends the page to recommendList and advances the page counter while more pages remain. It then
 * rebuilds the single-column list, chooses an image ratio for the recommend adapter and requests
 * ads, whose callback splices them into the same list. A failure keeps the items already loaded
 * and shows the no-network state only when nothing was loaded before.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model.ResultList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.lib.ApiConfigImpl;

final class MoreListCallback extends RequestCallback {


    MoreListCallback(MoreListActivity moreListActivity) {
        this.activity = moreListActivity;
    }

    final MoreListActivity activity;

    @Override
    public final void onFailure(final ApiResult apiResult) {
        // A failure shows the error view only if nothing was loaded before. Items already loaded
        // stay visible.
        if (!this.activity.isFinishing()) {
            this.activity.emptyHelper.hideAll();
            this.activity.pullToRefreshList.onRefreshComplete();
            // An empty recommendList means no page has loaded yet, so the list is hidden and the
            // no-network state is shown instead.
            if (this.activity.recommendList.isEmpty()) {
                this.activity.pullToRefreshList.setVisibility(View.GONE);
                this.activity.emptyHelper.setState(EmptyStateView.EmptyState.noNet);
                return;
            }
            this.activity.pullToRefreshList.setVisibility(View.VISIBLE);
            this.activity.emptyHelper.hideAll();
        }
    }

    @Override
    public final void onResponse(final ApiResult apiResult) {
        if (this.activity.isFinishing()) {
            return;
        }
        // The loading state and the refresh spinner are cleared before the code check, so a
        // non-zero result does not leave either showing.
        this.activity.emptyHelper.hideAll();
        this.activity.pullToRefreshList.onRefreshComplete();
        if ((apiResult == null) || (apiResult.getCode() != 0)) {
            return;
        }
        final Column column = (Column) apiResult.getData();
        if (column != null) {
            if (!FormatUtils.isBlank(column.getTitle())) {
                this.activity.headerTitle.setText(column.getTitle());
            }
            final ResultList<HomeRecommend> resultList = column.getResultList();
            if ((resultList != null) && (!resultList.isEmpty())) {
                // While more pages remain, the list switches to pull-from-end so that the next
                // pull loads the following page. The last page disables pulling.
                if (resultList.hasNext()) {
                    this.activity.page++;
                    this.activity.pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    this.activity.pullToRefreshList
                            .setMode(PullToRefreshBase.Mode.DISABLED);
                }
                this.activity.recommendList.addAll(resultList);
                this.activity.pullToRefreshList.setVisibility(View.VISIBLE);

                // Both branches end with the column pointing at recommendList, which holds every
                // page loaded so far.
                if (column.getDataList() == null) {
                    column.setDataList(this.activity.recommendList);
                } else {
                    column.getDataList().clear();
                    column.setDataList(this.activity.recommendList);
                }
                // columnList always holds only the latest column.
                this.activity.columnList.clear();
                this.activity.columnList.add(column);

                activity.columnAdapter.notifyDataSetChanged();
                final int imageWidth = column.getImageWidth();
                final int imageHeight = column.getImageHeight();
                String radiusStr = "";
                // Ratio choice: a column value of 1 gets "3:1". Otherwise a 200x200 image gets
                // "1:1" and a 300x200 image gets "4:3".
                if (column.getColumn() == 1) {
                    radiusStr = "3:1";
                } else {
                    if (imageWidth == imageHeight) {
                        radiusStr = "1:1";

                    } else {
                        radiusStr = "4:3";
                    }
                }
                this.activity.recommendAdapter.setColumn(column);
                this.activity.recommendAdapter.setData(this.activity.recommendList,
                        radiusStr);
                this.activity.recommendAdapter.notifyDataSetChanged();
                // Ads are fetched after every loaded page, so MoreListAdCallback inserts them into
                // a list that already includes this page.
                ApiConfigImpl.getClient().fetchAdCurrency(this.activity,
                        this.activity.adCallback);
            }
        }
    }
}
