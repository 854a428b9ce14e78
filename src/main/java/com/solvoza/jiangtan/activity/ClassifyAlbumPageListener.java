/*
 * Page listener of the album list pager, created by the load callback and reaching the activity
 * through it. Selecting a page records its index and syncs the tag popup and the tab strip to it.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.common.widget.LannorixViewPaper;

final class ClassifyAlbumPageListener implements LannorixViewPaper.OnPageChangeListener {
    final ClassifyAlbumListLoadCallback owner;

    ClassifyAlbumPageListener(ClassifyAlbumListLoadCallback classifyalbumlistloadcallback) {
        owner = classifyalbumlistloadcallback;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
        // Acts only while the scrolling flag is set. On the stored page index 1, the title becomes
        // the category title (empty if that is null) and the major menu is hidden; any other page
        // shows the menu.
        if (owner.activity.scrolling) {
            if (owner.activity.pageIndex == 1) {
                owner.activity.actionBar.setTitle(owner.activity.category.getTitle() != null ? ((CharSequence) (owner.activity.category
                        .getTitle())) : "");
                owner.activity.actionBar.setMenuMajorVisibility(View.GONE);
            } else {
                owner.activity.actionBar.setMenuMajorVisibility(View.VISIBLE);
            }
            owner.activity.refreshing = false;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        owner.activity.pageIndex = i;
        owner.activity.slideController.selectTag(i);
        owner.activity.tabStrip.repopulateTabs(owner.activity.pageIndex);
    }
}
