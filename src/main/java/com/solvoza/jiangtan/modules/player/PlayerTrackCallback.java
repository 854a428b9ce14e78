/*
 * Passes the track fragment's download availability to the activity's guide helper. With no guide
 * helper, the change is dropped.
 */
package com.solvoza.jiangtan.modules.player;

/**
 * 音轨监听回调
 */
final class PlayerTrackCallback implements PlayerTrackFragment.DownloadStateListener {
    
    private final PlayerActivity activity;
    
    PlayerTrackCallback(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDownloadStateChanged(boolean canDownload) {
        if (activity.guideHelper != null) {
            activity.guideHelper.setDownloaded(canDownload);
        }
    }
}
