/*
 * Plays the tapped track and closes the track list.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击监听器
 */
final class TrackListItemClickListener implements AdapterView.OnItemClickListener {
    
    private final PlayerTrackListActivity activity;
    
    TrackListItemClickListener(PlayerTrackListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 修正位置，考虑到ListView可能包含HeaderView
        int realPosition = position - activity.trackListView.getRefreshableView().getHeaderViewsCount();
        
        // The index passed to playAt excludes header views: with one header, a tap on position 3
        // plays track 2. The list closes right after the request.
        activity.playerServiceConnector.playAt(realPosition);
        activity.finish();
    }
}
