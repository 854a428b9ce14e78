/*
 * Sends a banner click to the link of the ad last stored on the fragment, for example by
 * AdFetchCallback, passing its href and title to UriRouter.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.solvoza.lib.util.UriRouter;

final class AdBannerClickListener implements View.OnClickListener {

    final ListenHistoryFragment fragment;

    AdBannerClickListener(ListenHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Clicks that come before any ad has been stored are ignored.
        if (fragment.adInfo != null) {
            UriRouter.getInstance();
            UriRouter.navigate(fragment.getActivity(), fragment.adInfo.getHref(), fragment.adInfo.getTitle());
        }
    }
}
