/*
 * Turns a loaded ad into the player's pending audio ad once it passes a validity check, and stores
 * its play interval.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.AdInfo;

final class AdInfoCallback implements PlayerDataSource.AdListener {
    final PlayerDataSource playerDataSource;

    AdInfoCallback(PlayerDataSource playerDataSource) {
        this.playerDataSource = playerDataSource;
    }

    @Override
    public void onAdLoaded(AdInfo ad) {
        if (null != ad && ad.isValid(4)) {
            // An interval of 0 is stored as Integer.MAX_VALUE, so getAdToShow's playCount modulo
            // interval test never divides by zero.
            if (ad.getInterval() == 0) {
                AdInfo.setAudioAdPlayInterval(Integer.MAX_VALUE);
            } else {
                AdInfo.setAudioAdPlayInterval(ad.getInterval());
            }
            playerDataSource.pendingAd = ad;
        }
    }
}
