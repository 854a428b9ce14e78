/*
 * Click listener with an empty handler, so a click on the view it is set on has no effect.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

/**
 * 空监听器
 */
final class EmptyClickListener implements View.OnClickListener {
    
    private final PlayerActivity activity;
    
    EmptyClickListener(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // no-op
    }
}
