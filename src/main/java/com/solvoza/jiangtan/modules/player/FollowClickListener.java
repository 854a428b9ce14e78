/*
 * Toggles following of the activity's podcaster from one button, and logs every click. A
 * logged-out user is sent to the login guide. For a logged-in user, the click follows or unfollows
 * depending on the podcaster's current flag. The listener passes itself to FollowCallback or
 * UnfollowCallback, which reach the activity through its package-visible field.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

/**
 * 关注按钮点击监听器
 */
final class FollowClickListener implements View.OnClickListener {
    
    final PlayerActivity activity;
    
    FollowClickListener(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        StatisticsUtils.logEvent(activity.getApplicationContext(), StatisticsUtils.StatEvent.Player, "Player_FocusOn");
        if (!PlayerActivity.isLoggedIn()) {
            LoginGuideActivity.launch(activity, 2);
        } else if (activity.podcaster != null) {
            if (activity.podcaster.isFollowed()) {
                // 取消关注
                FollowHelper.getInstance();
                FollowHelper.unfollow(activity.getApplicationContext(), activity.podcaster.getId(), 
                        new UnfollowCallback(this));
            } else {
                // 关注
                FollowHelper.getInstance();
                FollowHelper.follow(activity.getApplicationContext(), activity.podcaster.getId(), 
                        new FollowCallback(this));
            }
        }
    }
}
