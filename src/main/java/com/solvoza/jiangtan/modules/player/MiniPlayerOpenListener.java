/*
 * Opens the full player from the mini player and chooses the screen by the service's play mode.
 * Nothing happens unless the fragment has a player service and that service has an album. Each
 * launch also needs the fragment to still be attached to an activity.
 */
package com.solvoza.jiangtan.modules.player;

import android.content.Intent;
import android.view.View;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.module.Play.LivePlayerActivity;

/**
 * 打开播放器监听器
 */
final class MiniPlayerOpenListener implements View.OnClickListener {
    
    private final MiniPlayerFragment fragment;
    
    MiniPlayerOpenListener(MiniPlayerFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        if (fragment.playerService != null) {
            // The event is logged once the service exists, before the album check, so clicks with
            // no album are still counted.
            StatisticsUtils.logEvent(fragment.getContext(), StatisticsUtils.StatEvent.MiniPlayer, "Player");
            
            if (fragment.playerService.getAlbum() != null) {
                int playType = fragment.playerService.getPlayMode();
                // Modes 2 and 3 both open LivePlayerActivity with the same code; every other mode
                // opens PlayerActivity.
                if (playType == 2) {
                    // 直播类型，跳转到直播详情
                    if (fragment.getActivity() != null) {
                        LivePlayerActivity.startFromMiniPlayer(fragment.getActivity());
                        // overridePendingTransition applies to the start call just before it, and
                        // all three branches use the same slide-up and fade-out pair.
                        fragment.getActivity().overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in,
                                R.anim.activity_fade_out);
                    }
                } else if (playType == 3) {
                    // 直播类型，跳转到直播详情
                    if (fragment.getActivity() != null) {
                        LivePlayerActivity.startFromMiniPlayer(fragment.getActivity());
                        fragment.getActivity().overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in,
                                R.anim.activity_fade_out);
                    }
                } else {
                    // 其他类型，播放器页面
                    if (fragment.getActivity() != null) {
                        Intent click = new Intent(fragment.getActivity(), PlayerActivity.class);
                        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing PlayerActivity in the
                        // task forward instead of stacking a new one.
                        click.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        fragment.getActivity().startActivity(click);
                        fragment.getActivity().overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in,
                                R.anim.activity_fade_out);
                    }
                }
            }
        }
    }
}
