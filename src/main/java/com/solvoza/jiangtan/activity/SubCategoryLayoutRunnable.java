/*
 * Posted by SubCategoryItemClickListener, it runs after the selection has been handled, makes the
 * header as tall as the screen minus the action bar and status bar, then shows the header progress
 * bar.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AbsListView;

import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.MiscUtil;

final class SubCategoryLayoutRunnable implements Runnable {

    final SubCategoryItemClickListener itemClickListener;

    SubCategoryLayoutRunnable(SubCategoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final void run() {
        // With a 1280 px screen, a 112 px action bar and a 48 px status bar, the header gets 1120
        // px.
        itemClickListener.activity.headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                itemClickListener.activity.screenHeight
                        - itemClickListener.activity.getResources()
                        .getDimensionPixelSize(R.dimen.action_bar_height)
                        - MiscUtil.getStatusBarHeight(itemClickListener.activity.getApplicationContext())));
        itemClickListener.activity.headerProgressBar.setVisibility(View.VISIBLE);
    }
}
