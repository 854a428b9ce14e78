/*
 * Reloads content when a filter dialog is confirmed. Once sub-categories exist, it loads the album
 * list of the selected tab; otherwise it restarts the sub-category and ad loads.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.slidingpanel.AlbumListLoader;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;

final class ClassifyFilterConfirmListener implements DoneCallback {

    final ClassifyAlbumListFragment fragment;

    ClassifyFilterConfirmListener(ClassifyAlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        // dataLoaded picks the path. The loaded path needs subCategories and the pager to hold an
        // entry at selectedIndex, because get(selectedIndex) reads both.
        if (fragment.dataLoaded) {
            fragment.emptyViewPager.showLoading();
            new AlbumListLoader(fragment, fragment.category, fragment.pagerAdapter.getListView(fragment.selectedIndex),
                    fragment.currentSubCategoryId, fragment.subCategories.get(fragment.selectedIndex),
                    fragment.programClickListener, fragment.selectedIndex);
        } else {
            fragment.emptyView.showLoading();
            fragment.loadSubCategories();
            ((BasePlayerActivity) fragment.getActivity()).loadAdInfo();
        }
    }

}
