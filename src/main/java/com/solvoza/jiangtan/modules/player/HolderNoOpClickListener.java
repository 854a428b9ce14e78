/*
 * Click listener with an empty handler, so a click on the view it is set on has no effect.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

/**
 * 空点击监听器
 */
final class HolderNoOpClickListener implements View.OnClickListener {
    
    private final PlayerTrackListActivity.TrackListAdapter holder;
    
    HolderNoOpClickListener(PlayerTrackListActivity.TrackListAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
    }
}
