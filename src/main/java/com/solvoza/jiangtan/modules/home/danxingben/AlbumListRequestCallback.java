/*
 * Passes the sub-category request result to the fragment's onSubCategoriesLoaded and shows a
 * network-problem notice on failure.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;

final class AlbumListRequestCallback extends RequestCallback {

    final ClassifyAlbumListFragment fragment;

    AlbumListRequestCallback(ClassifyAlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        super.onSuccess(result);
        fragment.onSubCategoriesLoaded(result);
    }

    @Override
    public final void onResponse(ApiResult result) {
        fragment.onSubCategoriesLoaded(result);
    }

    @Override
    public final void onFailure(ApiResult result) {
        // The failure path runs only for an attached fragment with a live activity. Otherwise it
        // returns with no UI change, which also keeps getResources from being called on a detached
        // fragment.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (!fragment.isAdded()) {
                return;
            } else {
                // The no-network empty state, hidden menu and invisible slide-down button are used
                // only when no sub-categories are loaded; with tabs already on screen, only the
                // toast appears.
                if (fragment.subCategories == null || fragment.subCategories.size() == 0) {
                    fragment.emptyView.setState(EmptyStateView.EmptyState.noNet);
                    fragment.actionBar.setMenuMajorVisibility(View.GONE);
                    fragment.slideDownButton.setVisibility(View.INVISIBLE);
                }
                Toast.makeText(fragment.getActivity().getApplicationContext(),
                        fragment.getResources().getString(R.string.common_network_problem_notice), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

}
