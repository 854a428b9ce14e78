/*
 * Responds to a pick in the sub-category list of ClassifyAlbumNewListActivity. It marks the pick
 * in the adapter, updates the indicator text, resets paging, stores the new subcategory id on the
 * category, empties the album list and starts loading. Pull-to-refresh is disabled while that load
 * runs, and a posted CategoryLayoutRunnable then resizes the header and shows its progress bar.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.SubCategory;
import com.lannorix.statistics.EventTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

import java.util.ArrayList;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final ClassifyAlbumNewListActivity activity;

    CategoryItemClickListener(ClassifyAlbumNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtils.logEventWithParam(activity, activity.channelPage,
                activity.categoryTitle, "subCategory");
        activity.subCategoryAdapter.setSelectedPosition(position);
        activity.subCategoryAdapter.notifyDataSetChanged();
        // Position 0 is the "all" entry: it gets the fixed label and, unlike other positions, logs
        // no "second_channel" event.
        if (position == 0) {
            activity.subCategoryIndicator.setText(activity.getString(R.string.classify_category_all));
        } else {
            SubCategory category = activity.subCategoryAdapter.getSubCategory(position);
            activity.subCategoryIndicator.setText(category.getTitle());
            ArrayList<String> values = new ArrayList<>();
            values.add("" + category.getTitle());
            values.add("" + category.getId());
            EventTracker.logEvent(view.getContext(), "album list",
                    "second_channel", values);
        }
        // Paging is reset and the subcategory id set before loadPage, so the request asks for the
        // chosen sub-category from its start.
        ClassifyAlbumNewListActivity.resetPaging(activity);
        activity.category.setSubcategoryId((int) activity.subCategoryAdapter.getItemId(position));
        activity.albums.clear();
        activity.albumAdapter.notifyDataSetChanged();
        activity.loadPage();
        activity.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        activity.headerNoNetView.setVisibility(View.GONE);
        activity.albumAdapter.notifyDataSetChanged();
        activity.pullToRefreshList.post(new CategoryLayoutRunnable(this));
    }
}
