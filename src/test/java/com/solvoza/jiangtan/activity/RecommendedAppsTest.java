/*
 * Walks from the main screen's settings tab to the recommended apps list, taps download on one
 * app, and follows the result through the download service to the install intent. Robolectric
 * records started intents and services rather than running them. So each activity or service here
 * is built by hand from the intent the previous step started. The test ends by checking the file
 * handed to the installer: it must be named after the app's id and title and begin with the zip
 * signature "PK".
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannorix.lib.api2.model.App;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.business.services.DownloadAppService;
import com.solvoza.jiangtan.modules.home.danxingben.MySettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class RecommendedAppsTest {

    /** Settings → recommended apps → download: the package is fetched and handed to the installer. */
    @Test
    public void downloadsAndInstallsARecommendedApp() throws Exception {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        // Child 3 of the tab strip is the fourth tab. Its fragment is then found among the support
        // fragments by type, and that fragment's view holds the recommend_app entry.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        tabStrip.getChildAt(3).performClick();
        View settings = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySettingFragment) {
                settings = f.getView();
            }
        }
        settings.findViewById(R.id.recommend_app).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, started).setup().visible().get();
        // Polls about five seconds until appList has been filled.
        for (int i = 0; i < 50 && recommend.appList.isEmpty(); i++) {
            AppHost.settle(100);
        }
        ListView list = (ListView) recommend.findViewById(R.id.recommond_list);
        int row = Screen.rowWith(list, "识字卡片");
        // A negative row means no row shows the title; the failure message then lists the rows
        // that are shown.
        assertTrue(Screen.rows(list).toString(), row >= 0);
        View download = list.getAdapter().getView(row, null, list).findViewById(R.id.download_app);
        // The download button's tag is the App it downloads; its id is needed later for the file
        // name.
        App chosen = (App) download.getTag();
        download.performClick();

        Intent service = null;
        // Drains every started service and keeps the last one aimed at DownloadAppService.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadAppService.class.getName().equals(i.getComponent().getClassName())) {
                service = i;
            }
        }
        assertEquals("add_to_app_download", service.getAction());
        // The service is created and handed its start command by hand, with flags 0 and startId 1.
        Robolectric.buildService(DownloadAppService.class, service).create().startCommand(0, 1);
        Intent install = null;
        // Polls up to 100 rounds of 50 ms for the install activity to be started.
        for (int i = 0; i < 100 && install == null; i++) {
            AppHost.settle(50);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The expected name is the app id, an underscore and the title; an id of 7 gives
        // 7_识字卡片.apk.
        assertEquals(chosen.getId() + "_识字卡片.apk", apk.getName());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(apk)) {
            assertEquals(2, in.read(head));
        }
        // Only the first two bytes are read: an APK is a zip archive, and those begin with "PK".
        assertEquals("PK", new String(head, "US-ASCII"));
    }
}
