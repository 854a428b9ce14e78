/*
 * Shows the given ad, which may be null, through AdActivity.showAd in the fragment's activity.
 * AdLoadCallback posts it with a five-second delay.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.modules.ad.AdActivity;

final class OpenAdRunnable implements Runnable {

    final AdLoadCallback parent;
    final AdInfo info;

    OpenAdRunnable(AdLoadCallback parent, AdInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void run() {
        AdActivity.showAd(parent.fragment.getActivity(), info);
    }
}
