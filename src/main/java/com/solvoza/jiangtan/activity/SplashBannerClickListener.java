/*
 * Handles a tap on the splash banner. Once adSkipped is set and an ad is loaded, it logs a banner
 * event with a channel label and the ad's href, and reports a click for the ad. For the LANNORIX
 * type it may then open the main screen with forward extras carrying the ad's title and href.
 */
package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;

import java.util.ArrayList;

final class SplashBannerClickListener implements View.OnClickListener {
  final SplashActivity activity;

  SplashBannerClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // A tap before adSkipped is set, or with no ad loaded, does nothing at all.
    if (activity.adSkipped && activity.splashAd != null) {
      // Track click event before navigating away
      String channel = "";
      // LANNORIX and BAIDU pick the channel label. Any other type logs an empty channel.
      if (activity.splashAd.getType() == AdInfo.Type.LANNORIX) {
        channel = "lannorix";
      } else if (activity.splashAd.getType() == AdInfo.Type.BAIDU) {
        channel = "baidu";
      }
      ArrayList<String> eventArt = new ArrayList<String>();
      eventArt.add(channel);
      eventArt.add(activity.splashAd.getHref());
      EventTracker.logEvent(LannoRixApplication.getInstance(), "launcher page", "banner", eventArt);
      AdDisplayHelper.report(activity, activity.splashAd, AdDisplayHelper.ACTION_CLICK);

      Intent intent = new Intent(activity, MainActivity.class);
      intent.putExtra("fromPush", true);
      // Only LANNORIX with a non-empty href navigates. Other types stay on the splash after logging.
      switch (activity.splashAd.getType()) {
        case AdInfo.Type.LANNORIX:
          if (!TextUtils.isEmpty(activity.splashAd.getHref())) {
            intent.putExtra("pushType", "forward");
            intent.putExtra("forwardTitle", activity.splashAd.getTitle());
            intent.putExtra("forwardHref", activity.splashAd.getHref());
            // getAndSet returns the old value, so only the first tap that flips navigated from
            // false starts MainActivity and finishes the splash; repeated taps are ignored.
            if (!activity.navigated.getAndSet(true)) {
              activity.startActivity(intent);
              activity.finish();
            }
          }
          break;
      }
    }
  }
}
