/*
 * Makes the list header fill the screen below the action bar and status bar and shows its progress
 * bar, so the loading spinner takes up the visible area.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AbsListView;

import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.MiscUtil;

final class ClassifyAlbumNewLayoutRunnable implements Runnable {
    final ClassifyAlbumNewListActivity activity;

    ClassifyAlbumNewLayoutRunnable(ClassifyAlbumNewListActivity classifyalbumnewlistactivity) {
        activity = classifyalbumnewlistactivity;
    }

    @Override
    public final void run() {
        // E.g. a 1920 px screen, a 144 px action bar and a 75 px status bar leave a 1701 px
        // header.
        activity.headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.screenHeight
                - activity.getResources().getDimensionPixelSize(R.dimen.action_bar_height)
                - MiscUtil.getStatusBarHeight(activity.getApplicationContext())));
        activity.headerProgressBar.setVisibility(View.VISIBLE);
    }
}
