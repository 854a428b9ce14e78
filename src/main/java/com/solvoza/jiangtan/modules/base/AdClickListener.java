/*
 * Opens the loaded ad's link when the ad strip is tapped, passing its href and title to UriRouter
 * with the activity as context.
 */
package com.solvoza.jiangtan.modules.base;

import android.view.View;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.lib.util.UriRouter;

final class AdClickListener implements View.OnClickListener {
    final BasePlayerActivity activity;

    AdClickListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // A tap does nothing if no ad has loaded yet or the loaded ad has a blank href.
        if (this.activity.adInfo != null && !FormatUtils.isBlank(this.activity.adInfo.getHref())) {
            UriRouter.getInstance().navigate(this.activity, this.activity.adInfo.getHref(), this.activity.adInfo.getTitle());
        }
    }
}
