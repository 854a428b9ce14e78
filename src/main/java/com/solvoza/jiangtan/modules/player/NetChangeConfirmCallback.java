/*
 * Confirms playing over the mobile network: it enables the app-wide mobile flag, asks the player
 * to play or pause, sets the result and closes NetChangePromptActivity.
 */
package com.solvoza.jiangtan.modules.player;

import android.app.Activity;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

/**
 * 确认继续播放回调
 */
final class NetChangeConfirmCallback implements ActionCallback {
    
    private final NetChangePromptActivity activity;
    
    NetChangeConfirmCallback(NetChangePromptActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAction() {
        // The flag lives on the application, not on this prompt, so it stays on after the activity
        // finishes.
        LannoRixApplication.setMobileDownloadEnabled(true);
        
        PlayerIntents.sendPlayOrPause(activity);
        
        // A request from the player service needs no result. Any other source,
        // including null, gets RESULT_OK.
        if (!"playerService".equals(activity.sourceFrom)) {
            activity.setResult(Activity.RESULT_OK);
        }
        
        activity.finish();
    }
}
