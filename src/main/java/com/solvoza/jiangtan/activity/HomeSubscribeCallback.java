/*
 * Fills HomeSubcribeActivity's category list from a request result, drops four category ids the
 * page does not show, then refreshes the category views and adapter. onStart and onResponse run
 * the same update, so data carried at start is shown and then replaced by the response.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Category;

import java.util.ArrayList;

/**
 * 回调
 */
final class HomeSubscribeCallback extends RequestCallback {

    HomeSubscribeCallback(HomeSubcribeActivity activity) {
        this.activity = activity;
    }
    
    private final HomeSubcribeActivity activity;
    
    /**
     * 移除不需要展示的分类
     */
    private void removeExcludedCategories() {
        ArrayList<Category> args = new ArrayList<Category>();
        Category category13 = new Category();
        category13.setId(13);
        Category category6 = new Category();
        category6.setId(6);
        Category category1 = new Category();
        category1.setId(1);
        Category category24 = new Category();
        category24.setId(24);
        args.add(category1);
        args.add(category13);
        args.add(category6);
        args.add(category24);
        activity.categories.removeAll(args);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(ApiResult result) {
        // Ignores results once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        ArrayList<Category> categories = (ArrayList<Category>) result
                .getData();
        // A null or empty list leaves the current categories untouched, but the adapter is still
        // notified.
        if (categories != null && categories.size() > 0) {
            activity.categories.clear();
            activity.categories.addAll(categories);
            removeExcludedCategories();
            activity.updateCategoryViews();
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiResult result) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStart(ApiResult result) {
        // The base class's start handling runs before the same update as onResponse.
        super.onStart(result);
        if (activity.isFinishing()) {
            return;
        }
        ArrayList<Category> categories = (ArrayList<Category>) result
               .getData();
        if (categories != null && categories.size() > 0) {
            activity.categories.clear();
            activity.categories.addAll(categories);
            removeExcludedCategories();
            activity.updateCategoryViews();
        }
        activity.adapter.notifyDataSetChanged();
    }

}
