/*
 * A click on the player screen's more button opens the popup through the static
 * PlayerActivity.showMorePopup, passing the activity.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerMoreClickListener implements View.OnClickListener {
    
    private final PlayerActivity activity;
    
    PlayerMoreClickListener(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PlayerActivity.showMorePopup(activity);
    }
}
