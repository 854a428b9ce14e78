/*
 * Handles the ad request's result. On code 0 it stores the AdInfo on the fragment, where
 * AdBannerClickListener reads it, and loads the first image path into the fragment's ad image
 * view. Failures are ignored.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.List;

final class AdFetchCallback extends RequestCallback {

    final ListenHistoryFragment fragment;

    AdFetchCallback(ListenHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // A null result or any nonzero code leaves the previously stored ad in place.
        if (result != null && result.getCode() == 0) {
            AppLogger.w("ad", result.toString());
            fragment.adInfo = (AdInfo) result.getData();
            if (fragment.adInfo != null) {
                List<String> imagePaths = fragment.adInfo.getImage_paths();
                if (!DisplayUtil.isListEmpty(imagePaths)) {
                    // Only the first image path is used, and an empty list leaves the image view
                    // untouched.
                    fragment.pendingText = imagePaths.get(0);
                    b.a.a.a.a.aa.a(fragment.getActivity()).a(fragment.pendingText).a(fragment.adImageView);
                }
            }
        }
    }

    @Override
    public final void onFailure(ApiResult result) {

    }

}
