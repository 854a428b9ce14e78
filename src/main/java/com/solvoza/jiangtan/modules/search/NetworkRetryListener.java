/*
 * Retry action for the result fragment's dialog: when it completes, the search is requested again
 * using the root view's context.
 */
package com.solvoza.jiangtan.modules.search;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class NetworkRetryListener implements DoneCallback {
    final SearchResultFragment fragment;

    NetworkRetryListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        fragment.loadSearchResults(fragment.mRootView.getContext());
    }
}
