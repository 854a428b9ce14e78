/*
 * Handles the sub category request of the album list screen and builds its pager from the answer.
 * On success it stores the sub categories on the activity, sets the refreshing and scrolling flags
 * from them, fills the category group and the tag popup, and wires the view pager, tab strip and
 * page listener. The first response, whatever its code, then picks the start page and tab and
 * calls loadAlbums. A failure shows the no-network state and a toast instead.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.SubCategory;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.PodcastTagPopup;
import com.solvoza.jiangtan.common.widget.LannorixPagerSlidingTabStrip;
import com.solvoza.jiangtan.common.widget.SingleLineMultiLineView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ClassifyAlbumListLoadCallback extends RequestCallback {
    final ClassifyAlbumListActivity activity;

    ClassifyAlbumListLoadCallback(ClassifyAlbumListActivity classifyalbumlistactivity) {
        super();
        activity = classifyalbumlistactivity;
    }

    @Override
    public final void onResponse(ApiResult apiresult) {
        // Runs before any check, so even an answer ignored below changes the empty views.
        activity.emptyView.hideAll();
        activity.showPagerEmptyView();
        SubCategory subcategory = new SubCategory();
        // Only a code 0 answer that reaches a live activity is used; otherwise the whole pager
        // setup is skipped.
        if (!activity.isFinishingOrDestroyed() && apiresult != null && apiresult.getCode() == 0) {
            activity.subCategories = (ArrayList) apiresult.getData();
            if (activity.subCategories != null && !activity.subCategories.isEmpty()) {
                // The flags become true at the first sub category whose type is "0" and the scan
                // stops there; each earlier one sets them false. For types "2", "0", "1" the first
                // pass sets false and the second sets true and breaks. An empty or null list
                // leaves the flags unchanged.
                Iterator iterator = activity.subCategories.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    subcategory = (SubCategory) iterator.next();
                    if (!FormatUtils.isBlank(subcategory.getType()) && subcategory.getType().equals("0")) {
                        activity.refreshing = true;
                        activity.scrolling = true;
                        break;
                    }
                    activity.refreshing = false;
                    activity.scrolling = false;
                } while (true);
            }
            // The slide-down button is shown only for more than three sub categories, e.g. four;
            // with three or fewer its visibility is left as it was.
            if (activity.subCategories != null && activity.subCategories.size() > 3) {
                activity.slideDownButton.setVisibility(View.VISIBLE);
            }
            activity.tabStrip = (LannorixPagerSlidingTabStrip) activity.findViewById(R.id.pagerSlidingTabs);
            activity.categoryGroup.setSubCategories(activity.subCategories);
            // One tag item per sub category title, in the order the category group returns them,
            // for the tag popup.
            List<SingleLineMultiLineView.TagItem> list = new ArrayList<>();
            SubCategory subCategory;
            for(Iterator<SubCategory> its = activity.categoryGroup.getSubCategories().iterator(); its.hasNext(); )
            {
            	subCategory = its.next();
                list.add(new SingleLineMultiLineView.TagItem(subCategory.getTitle()));
            }

            activity.pagerAdapter = new ClassifyAlbumListActivity.ClassifyPagerAdapter(activity.tabStrip, activity, activity.category, activity.subCategories,
                    activity.albumClickListener, activity.refreshing, activity.subCategoryId);
            activity.slideController = new PodcastTagPopup(activity, list, activity.viewPager);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.tabStrip.setViewPager(activity.viewPager);
            activity.viewPager.setOnPageChangeListener(new ClassifyAlbumPageListener(this));
        }
        if (!activity.loadFinished) {
            // Only the first answer does this first-load work, so the reload below runs once.
            activity.loadFinished = true;
            if (activity.scrolling) {
                // When a type "0" sub category was found, the pager and the popup both move to
                // page 1; refreshing is then cleared.
                if (activity.refreshing) {
                    activity.viewPager.setCurrentItem(1);
                    activity.slideController.selectTag(1);
                }
                activity.refreshing = false;
            }
            if (activity.subCategories != null && activity.subCategories.size() > 0) {
                // Selects the tab whose sub category id equals the category's subcategory id; if
                // several match, the last one wins.
                for (int i = 0; i < activity.subCategories.size(); i++) {
                    if (activity.category.getSubcategoryId() == activity.subCategories.get(i).getId()) {
                        activity.tabStrip.setCurrentPage(i);
                    }
                }
            }
            activity.loadAlbums();
        }
    }

    @Override
    public final void onFailure(ApiResult apiresult) {
        // A failed request shows the no-network state, hides the major menu and the slide-down
        // button, and shows a short network notice toast.
        activity.emptyView.setState(EmptyStateView.EmptyState.noNet);
        activity.actionBar.setMenuMajorVisibility(View.GONE);
        activity.slideDownButton.setVisibility(View.INVISIBLE);
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.common_network_problem_notice), Toast.LENGTH_SHORT)
                .show();
    }
}
