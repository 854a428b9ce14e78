/*
 * Retries a failed first load. It shows the loading state, requests sub-categories again and asks
 * the hosting activity, which must be a BasePlayerActivity, to reload ad info.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;

final class ClassifyRetryListener implements DoneCallback {

    final ClassifyAlbumListFragment fragment;

    ClassifyRetryListener(ClassifyAlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        fragment.emptyView.showLoading();
        fragment.loadSubCategories();
        ((BasePlayerActivity) fragment.getActivity()).loadAdInfo();
    }

}
