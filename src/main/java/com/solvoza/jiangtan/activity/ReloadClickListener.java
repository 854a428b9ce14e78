/*
 * Reload handler for ClassifyAlbumNewListActivity. It shows the list progress bar, hides both
 * no-network views and clears isRefreshing and isLoading, then reloads the album page and
 * refetches the sub-categories, which are delivered to categoryCallback.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.view.View;

import com.solvoza.lib.ApiConfigImpl;

final class ReloadClickListener implements View.OnClickListener {

    final ClassifyAlbumNewListActivity activity;

    ReloadClickListener(ClassifyAlbumNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.listProgressBar.setVisibility(View.VISIBLE);
        activity.noNetView.setVisibility(View.GONE);
        activity.headerNoNetView.setVisibility(View.GONE);
        activity.isRefreshing = false;
        activity.isLoading = false;
        activity.loadPage();
        ApiConfigImpl.getDefaultClient().fetchSubcategories((Context) activity,
                (long) activity.category.getId(), activity.categoryCallback);
    }
}
