package com.solvoza.jiangtan.modules.player;

import android.app.Activity;

import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

/**
 * 取消播放回调
 */
final class NetChangeCancelCallback implements ActionCallback {
    
    private final NetChangePromptActivity activity;
    
    NetChangeCancelCallback(NetChangePromptActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAction() {
        // Cancel reports RESULT_CANCELED, so callers can tell it apart from confirm.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
