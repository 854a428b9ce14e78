/*
 * Checks the app's start path under AppHost's runner. The package's launch intent must resolve to
 * the splash, and the splash must start Main with the fromGuide extra and finish. Main must then
 * show four titled tabs with the first one selected. A second test checks that the splash writes
 * the ad it fetched into the "welcom" preferences. Both tests wait with until, which polls a
 * condition while the app runs.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PrefsEditor;
import com.google.gson.Gson;
import com.lannorix.lib.api2.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(AppHost.Runner.class)
public class StartChainTest {

    /** The launcher entry opens the splash, which moves on to Main (fromGuide) with its four tabs. */
    @Test
    public void launcherIntentReachesMainWithFourTabs() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a local variable.
        final Intent[] started = new Intent[1];
        // Each check takes the next started intent off the queue, so the first non-null one is the
        // one kept.
        until(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromGuide", false));
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Titles in tab order: featured, downloads, history, settings.
        String[] titles = {"精选", "下载", "历史", "设置"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    /** The splash asks for the splash ad (position 1) and caches it in the "welcom" preferences. */
    @Test
    public void splashCachesTheSplashAd() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        PrefsEditor welcom = AppSettings.getPrefs("welcom");
        // The ad is stored as JSON text, so an empty string means nothing is cached yet.
        until(() -> welcom.getString("splashAd", "").length() > 0);
        AdInfo cached = new Gson().fromJson(welcom.getString("splashAd", ""), AdInfo.class);
        assertEquals("晚安睡前故事：每晚陪宝宝入睡", cached.getTitle());
        assertTrue(cached.isValid(1));
        // The ad's first image path is also stored alone as the splash image URL.
        assertEquals(cached.getImage_paths().get(0), welcom.getString("mNetSplashImageUrl", ""));
        // saveTime must have been written, so a positive value is expected.
        assertTrue(welcom.getLong("saveTime") > 0);
    }

    /** Lets the app run until the condition holds (at most about five seconds). */
    private static void until(BooleanSupplier done) {
        // 50 rounds of settle(100) give the five-second cap. The condition is checked before each
        // round, so one that already holds costs no waiting.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            AppHost.settle(100);
        }
    }
}
