/*
 * Collapses the desktop folder list by removing the more-albums section, then shows the load-more
 * button and turns pull-to-refresh off.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DesktopFolderRemoveClickListener implements View.OnClickListener {

    final DesktopFolderActivity activity;

    DesktopFolderRemoveClickListener(DesktopFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Size 3 is the expanded state built by DesktopFolderAddClickListener; at any other size
        // the tap does nothing.
        if (activity.desktopObjects.size() == 3) {
            activity.desktopObjects.remove(activity.moreAlbumsSection);
            activity.listAdapter.notifyDataSetChanged();
            activity.loadMoreButton.setVisibility(View.VISIBLE);
            activity.pullList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
