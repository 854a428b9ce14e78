/*
 * Handles a pick in the slide-down sub-category panel of ClassifyAlbumNewListActivity. It hides
 * the panel and slides the header up, then marks the pick, updates the indicator, scrolls the list
 * to the top, resets paging, stores the new subcategory id and starts loading. Pull-to-refresh
 * stays disabled while the load runs, and a posted SubCategoryLayoutRunnable resizes the header
 * and shows its progress bar.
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

final class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final ClassifyAlbumNewListActivity activity;

    SubCategoryItemClickListener(ClassifyAlbumNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.slideDownView.setVisibility(View.INVISIBLE);
        activity.slideUpHeader();
        StatisticsUtils.logEventWithParam(activity, activity.channelPage,
                activity.categoryTitle, "subCategory");
        activity.subCategoryAdapter.setSelectedPosition(position);
        activity.subCategoryAdapter.notifyDataSetChanged();
        // Position 0 is the "all" entry, which gets the fixed label and no "second_channel" event;
        // other positions log the sub-category title and id.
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
        activity.pullToRefreshList.getRefreshableView().setSelection(0);
        ClassifyAlbumNewListActivity.resetPaging(activity);
        activity.category.setSubcategoryId((int) activity.subCategoryAdapter.getItemId(position));
        // Here loadPage starts before albums is cleared, the reverse of CategoryItemClickListener;
        // the list was scrolled to position 0 first, so the reload shows from the top.
        activity.loadPage();
        activity.albums.clear();
        activity.albumAdapter.notifyDataSetChanged();
        activity.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        activity.headerNoNetView.setVisibility(View.GONE);
        activity.pullToRefreshList.post(new SubCategoryLayoutRunnable(this));
    }
}
