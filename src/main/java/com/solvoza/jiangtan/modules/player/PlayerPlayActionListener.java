package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerPlayActionListener implements View.OnClickListener {
    
    private final PlayerActivity activity;
    
    PlayerPlayActionListener(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // A click only shows the toolbar and does not change playback.
        PlayerActivity.showMorePopup(activity);
    }
}
