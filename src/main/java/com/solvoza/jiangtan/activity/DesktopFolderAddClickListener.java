/*
 * Expands the desktop folder list by appending the more-albums section and enabling pull-from-end
 * loading; the load-more button is hidden on every tap.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DesktopFolderAddClickListener implements View.OnClickListener {

    final DesktopFolderActivity activity;

    DesktopFolderAddClickListener(DesktopFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadMoreButton.setVisibility(View.GONE);
        // A size of exactly 2 means the section is not in the list yet, so repeat taps never add
        // it twice; DesktopFolderRemoveClickListener undoes this at size 3.
        if (activity.moreAlbumsSection != null && activity.desktopObjects.size() == 2) {
            activity.desktopObjects.add(activity.moreAlbumsSection);
            activity.listAdapter.notifyDataSetChanged();
            activity.pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }
}
