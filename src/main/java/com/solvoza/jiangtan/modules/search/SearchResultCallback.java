/*
 * Applies a full search response to the result fragment. On success it resets the shared
 * SearchAll, refreshes the child pages, notifies the pager adapter and hides the empty-state
 * panel. On failure it switches the panel to its no-network state.
 */
package com.solvoza.jiangtan.modules.search;

import com.lannorix.lib.api2.model.SearchAll;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;
import com.solvoza.jiangtan.activity.EmptyStateView;

final class SearchResultCallback extends AbstractCallback {
    final SearchResultFragment fragment;

    SearchResultCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object r) {
        SearchAll data = (SearchAll)r;
        // Late responses after the activity finishes are dropped before any view is touched.
        if(this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }

        // The data must be reset first, because the refreshed children and the pager read from
        // this same SearchAll.
        this.fragment.mSearchAll.reSetData(data);
        this.fragment.refreshChildren();
        this.fragment.mSectionsPagerAdapter.notifyDataSetChanged();
        if(this.fragment.mSearchPanel != null) {
            this.fragment.mSearchPanel.setState(EmptyStateView.EmptyState.gone);
        }

    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        if(this.fragment.mSearchPanel != null) {
            this.fragment.mSearchPanel.setState(EmptyStateView.EmptyState.noNet);
        }
    }
}
