/*
 * Shows a short toast saying the program can't be downloaded, using the track list adapter's
 * context. The click changes no other state.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;
import android.widget.Toast;

/**
 * 下载不可用监听器
 */
final class DownloadUnavailableListener implements View.OnClickListener {
    
    private final PlayerTrackListActivity.TrackListAdapter holder;
    
    DownloadUnavailableListener(PlayerTrackListActivity.TrackListAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        Toast.makeText(holder.context, "抱歉，该节目暂不提供下载", Toast.LENGTH_SHORT).show();
    }
}
