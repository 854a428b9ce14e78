/*
 * Handles a tap on the play-screen ad image: it routes the host activity to the ad's link and
 * title, then reports a click event for the ad through AdDisplayHelper.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.lib.util.UriRouter;

final class AdClickListener implements View.OnClickListener {
    AdClickListener(AdImageLoadListener imageLoadListener) {
        this.parent = imageLoadListener;
    }

    final AdImageLoadListener parent;

    @Override
    public final void onClick(View v) {
        // The link and title come from the listener's info object, while the click report below
        // uses its adInfo object.
        UriRouter.getInstance().navigate(parent.parent.fragment.getActivity(), parent.info.getHref(), parent.info.getTitle());
        AdDisplayHelper.report(parent.parent.fragment.getActivity(), parent.adInfo, AdDisplayHelper.ACTION_CLICK);
    }
}
