/*
 * Takes the ad response requested by PlayFragment and starts loading the ad's first image into the
 * fragment's ad view through AdImageLoadListener. It also stores the ad's interval in AdInfo's
 * static setting before loading. Failures and non-zero result codes leave the view untouched.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.List;

final class AdLoadCallback extends RequestCallback {
    AdLoadCallback(PlayFragment fragment) {
        this.fragment = fragment;
    }

    final PlayFragment fragment;

    @Override
    public final void onResponse(ApiResult res) {
        // A null result is treated as code -1, so it falls through and does nothing.
        final int code = res != null ? res.getCode() : -1;
        if (code == 0) {
            AdInfo adInfo = (AdInfo) res.getData();
            // Ads that are null or fail isValid(3) are dropped without any display.
            if (adInfo != null && adInfo.isValid(3)) {
                final int showSeconds = adInfo.getShowDuration();
                List<String> imgUrls = adInfo.getImage_paths();
                // Uses only the first image path; a null or empty list yields an empty URL for the
                // loader.
                final String imageUrl = imgUrls == null || imgUrls.isEmpty() ? "" : imgUrls.get(0);
                // An interval of 0 is stored as 1, so the stored interval is never zero.
                if (adInfo.getInterval() == 0) {
                    AdInfo.setAdImageInterval(1);
                } else {
                    AdInfo.setAdImageInterval(adInfo.getInterval());
                }
                ImageLoader.DisplayOptions options = new ImageLoader.DisplayOptions();
                options.width = ImageOptions.wideSize;
                options.setDisplayMode(R.drawable.bg_play_default_album);
                options.setFailResId(R.drawable.bg_play_default_album);
                // The same AdInfo is passed twice, as the click target data and as the report
                // subject.
                ImageLoader.displayImage(imageUrl, new AdImageLoadListener(this, fragment.ivAdPlay, adInfo, adInfo, showSeconds), options);
            }
        }
    }

    /**
     * Failed requests are ignored; the ad view keeps its current state.
     */
    @Override
    public final void onFailure(ApiResult res) {
    }
}
