/*
 * Receives the result of the player ad request and shows the ad in the track fragment when the
 * response is usable. Failures are ignored.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;

final class PlayerTrackAdLoadCallback extends RequestCallback {
    final PlayerTrackFragment fragment;

    PlayerTrackAdLoadCallback(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(ApiResult apiResult) {
    }

    @Override
    public final void onResponse(ApiResult apiResult) {
        // Nothing is shown if the fragment has no live activity, the result is null, or the result
        // code is not 0.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()
                || apiResult == null || apiResult.getCode() != 0)
            return;

        AdInfo adInfo = (AdInfo) apiResult.getData();

        if (adInfo != null && adInfo.isValid(3))
            fragment.showAd(adInfo);
    }
}
