/*
 * Starts a download for the row whose download button was tapped, passing that row's Track to the
 * adapter's download listener.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.lannorix.lib.api2.model.Track;

/**
 * 下载按钮点击监听器
 */
final class TrackDownloadClickListener implements View.OnClickListener {
    
    private final PlayerTrackListActivity.TrackListAdapter holder;
    
    TrackDownloadClickListener(PlayerTrackListActivity.TrackListAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        // The view tag must hold the row position as an Integer; a null tag fails on unboxing.
        int position = (Integer) v.getTag();
        if (holder.downloadListener != null) {
            Track track = holder.getTrack(position);
            holder.downloadListener.onDownloadClick(track);
        }
    }
}
