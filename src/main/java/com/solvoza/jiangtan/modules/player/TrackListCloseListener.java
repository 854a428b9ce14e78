/*
 * Closes the track list screen by finishing PlayerTrackListActivity when the close control is
 * tapped.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

/**
 * 关闭按钮监听器
 */
final class TrackListCloseListener implements View.OnClickListener {
    
    private final PlayerTrackListActivity activity;
    
    TrackListCloseListener(PlayerTrackListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
