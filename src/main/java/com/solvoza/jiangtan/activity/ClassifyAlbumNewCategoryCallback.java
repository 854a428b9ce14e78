/*
 * Handles the sub category request of the new album list screen. A code 0 answer with items
 * replaces the activity's sub category list, sizes both grids to fit, refreshes the grid adapter
 * and, on the first load, starts the page request and preselects the sub category passed in the
 * intent. A failure shows the no-network view, and onFinish always hides the list progress bar.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Category;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.lib.util.MiscUtil;

import java.io.Serializable;
import java.util.ArrayList;

final class ClassifyAlbumNewCategoryCallback extends RequestCallback {
    final ClassifyAlbumNewListActivity activity;

    ClassifyAlbumNewCategoryCallback(ClassifyAlbumNewListActivity classifyalbumnewlistactivity) {
        super();
        activity = classifyalbumnewlistactivity;
    }

    @Override
    public final void onFailure(ApiResult apiresult) {
        activity.noNetView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResponse(ApiResult apiresult) {
        if (activity != null && !activity.isFinishing() && apiresult.getCode() == 0) {
            ArrayList list = (ArrayList) apiresult.getData();
            if (list != null && list.size() > 0) {
                activity.subCategories.clear();
                activity.subCategories.addAll(list);
                // For 9 items j is 2 and the remainder adds one row, so the height is 135dp
                // converted to pixels.
                int j = list.size() / 4;
                // one grid row of 45dp per four sub categories, rounded up
                int k = MiscUtil.dpToPx(((list.size() % 4 != 0 ? 1 : 0) + j) * 45);
                // One params object is shared by the header and main grids, so both get the same
                // height and the same 10dp right margin.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, k);
                layoutparams.setMargins(0, 0, MiscUtil.dpToPx(10F), 0);
                activity.headerGridView.setLayoutParams(layoutparams);
                activity.mainGridView.setLayoutParams(layoutparams);
                activity.subCategoryAdapter.notifyDataSetChanged();
                if (activity.firstLoad) {
                    activity.loadPage();
                    // The intent's "data_category" extra, if present, picks the grid position
                    // whose id equals its subcategory id.
                    Serializable obj = activity.getIntent().getSerializableExtra("data_category");
                    Category category = null;
                    if (obj != null)
                        category = (Category) obj;
                    for (int i = 0; i < activity.subCategories.size(); i++)
                        if (category != null && activity.subCategories.get(i).getId() == category.getSubcategoryId()) {
                            activity.subCategoryAdapter.setSelectedPosition(i);
                            activity.subCategoryAdapter.notifyDataSetChanged();
                        }
                }
            }
            // Reached for any code 0 answer, even with an empty list: the pull-to-refresh list is
            // shown and set to pull from the end.
            activity.isLoading = true;
            activity.pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            activity.pullToRefreshList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFinish(ApiResult apiresult) {
        super.onFinish(apiresult);
        activity.listProgressBar.setVisibility(View.GONE);
    }

}
