/*
 * Hides the touched view when the finger lifts.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸抬起时隐藏视图的监听器
 */
final class HideOnTouchListener implements View.OnTouchListener {
    
    private final PlayerActivity activity;
    
    HideOnTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setVisibility(View.GONE);
        }
        // Returning true for every action consumes the whole gesture, so the view's own touch
        // handling is skipped and the up event is delivered here.
        return true;
    }
}
