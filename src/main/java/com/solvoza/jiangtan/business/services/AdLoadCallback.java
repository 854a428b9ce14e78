/*
 * Handles the reply to an ad request made around a track change. A successful reply whose ad
 * passes isValid(4) opens the ad's href through UriRouter and reports the ad as shown. Every other
 * reply, and any failure, falls back to service.playDelayedTrack so the held-back track still
 * plays.
 */
package com.solvoza.jiangtan.business.services;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.lib.util.UriRouter;

final class AdLoadCallback extends RequestCallback {
    final PlayerService service;

    AdLoadCallback(PlayerService pservice) {
        service = pservice;
    }

    @Override
    public final void onResponse(ApiResult result) {
        if (result != null && result.getCode() == 0) {
            AdInfo ad = (AdInfo) result.getData();
            if(ad != null && ad.isValid(4)) {
                // An interval of 0 is stored as Integer.MAX_VALUE rather than 0; any other
                // interval is stored as given.
                if (ad.getInterval() == 0) {
                    AdInfo.setAudioAdPlayInterval(Integer.MAX_VALUE);
                } else {
                    AdInfo.setAudioAdPlayInterval(ad.getInterval());
                }
                UriRouter.getInstance().setTrack(service.delayedTrack);
                UriRouter.getInstance().setAlbum(service.delayedAlbum);
                UriRouter.getInstance();
                UriRouter.navigate(service.getApplicationContext(), ad.getHref(), ad.getTitle());
                AdDisplayHelper.report(service.getApplicationContext(), ad, AdDisplayHelper.ACTION_SHOW);
                return;
            }
        }

        service.playDelayedTrack();
    }

    @Override
    public final void onFailure(ApiResult result) {
        service.playDelayedTrack();
    }
}
