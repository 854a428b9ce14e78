/*
 * Swaps the background image of DesktopFolderActivity on each pull event: an animated progress
 * drawable while refreshing, and a blank drawable otherwise.
 */
package com.solvoza.jiangtan.activity;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;

final class DesktopFolderRefreshListener implements PullToRefreshBase.OnPullEventListener<ListView> {

    final DesktopFolderActivity activity;

    DesktopFolderRefreshListener(DesktopFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullEvent(PullToRefreshBase.State state) {
        // The animation starts only when refreshing, when lastPage is false and when the network
        // is available; any other state shows the blank drawable.
        if (state == PullToRefreshBase.State.REFRESHING && !activity.lastPage
                && NetworkChecker.isNetworkAvailable(activity)) {
            // The background is cast to AnimationDrawable to start it, so progressDrawable has to
            // be one.
            activity.backgroundImage.setBackgroundDrawable(activity.progressDrawable);
            ((AnimationDrawable) activity.backgroundImage.getBackground()).start();
        } else {
            activity.backgroundImage.setBackgroundDrawable(activity.blankDrawable);
        }
    }
}
