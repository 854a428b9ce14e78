/*
 * Handles the back button on the downloaded-album detail screen by logging a navigation event with
 * the event tracker, then finishing the activity.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class BackClickListener2 implements View.OnClickListener{
    final DownloadAlbumDetailActivity activity;
    BackClickListener2(DownloadAlbumDetailActivity a){
        activity = a;
    }
    @Override
    public final void onClick(View v) {

        EventTracker.logEvent(v.getContext(), "replay page",
                "nav_back", null);
        activity.finish();
    }
}
