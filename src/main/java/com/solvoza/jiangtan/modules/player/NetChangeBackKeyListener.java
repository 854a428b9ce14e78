/*
 * Makes Back on the network-change prompt dialog close both the dialog and
 * NetChangePromptActivity.
 */
package com.solvoza.jiangtan.modules.player;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键监听器
 */
final class NetChangeBackKeyListener implements DialogInterface.OnKeyListener {
    
    private final NetChangePromptActivity activity;
    
    NetChangeBackKeyListener(NetChangePromptActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            activity.finish();
            // Returning true consumes the Back key; every other key returns false and gets its
            // default handling.
            return true;
        }
        return false;
    }
}
