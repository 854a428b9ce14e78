/*
 * Keeps the fragment's selected index, the list adapter's tag and the tab strip in step with the
 * pager. While the first page is selected, it also resets the action bar title to the category
 * title.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.solvoza.jiangtan.common.widget.LannorixViewPaper;

final class AlbumPageChangeListener implements LannorixViewPaper.OnPageChangeListener {

    final ClassifyAlbumListFragment fragment;

    AlbumPageChangeListener(ClassifyAlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll callback while page 0 is selected, and a null category title
        // becomes an empty string.
        if (fragment.selectedIndex == 0) {
            fragment.actionBar.setTitle(fragment.category.getTitle() == null ? "" : (CharSequence) fragment.category.getTitle());
        }
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.selectedIndex = position;
        fragment.listAdapter.selectTag(position);
        fragment.tabStrip.setCurrentPage(fragment.selectedIndex);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
