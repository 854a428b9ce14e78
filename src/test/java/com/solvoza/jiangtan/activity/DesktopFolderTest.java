/*
 * Checks the launcher folder that Main creates on a first start, by running Main under Robolectric
 * and reading the shortcut broadcasts it sends. The test fakes an installed radio package and
 * clears the is_desktop_init flag before starting Main. It then polls with until for an
 * install-shortcut broadcast, and starts Main again to see that no second one is sent. Last, it
 * opens the folder activity from the shortcut's own intent to check its app list, its picks and
 * the click path back through Main; shortcuts and installRadioApp read and seed the shadow
 * application and package manager that the whole test shares.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;

import com.lannorix.lib.api2.model.AppInfo;
import com.lannorix.lib.api2.model.EditorRecomment;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

@RunWith(AppHost.Runner.class)
public class DesktopFolderTest {

    /**
     * Action of the launcher's install-shortcut broadcast; shortcuts keeps only broadcasts with
     * this action, so other broadcasts Main sends are not counted.
     */
    private static final String SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * The first start of Main puts a "我的电台" folder on the launcher; the folder lists this app with
     * the other radio apps installed, the albums and the server's picks, and a pick opens in the app.
     */
    @Test
    public void firstStartPutsRadioFolderOnTheLauncher() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // Installed before Main starts so the folder's app list can pick it up; the later
        // assertion expects it second, after this app's own package.
        installRadioApp("com.ximalaya.ting.android", "另一个电台");
        // Clearing the flag makes Main take its first-start path; the assertion further down shows
        // Main sets the flag back to true once the shortcut is sent.
        AppSettings.getDefaultPrefs().putBoolean("is_desktop_init", false).commit(); // a fresh install

        Robolectric.buildActivity(MainActivity.class).setup();
        // The shortcut arrives asynchronously, so this polls for up to 50 rounds of 100 ms instead
        // of asserting straight away.
        until(() -> !shortcuts(app).isEmpty());
        List<Intent> shortcuts = shortcuts(app);
        assertEquals(1, shortcuts.size());
        Intent shortcut = shortcuts.get(0);
        assertEquals("我的电台", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull((Bitmap) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        // The folder is opened below from this very intent, so the test follows the same route a
        // launcher tap would.
        Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(DesktopFolderActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(AppSettings.getDefaultPrefs().getBoolean("is_desktop_init", false));

        // a later start leaves the launcher alone
        Robolectric.buildActivity(MainActivity.class).setup();
        // A fixed wait instead of until, because the expected outcome is that nothing new arrives;
        // the count must still be 1.
        AppHost.settle(500);
        assertEquals(1, shortcuts(app).size());

        DesktopFolderActivity folder = Robolectric.buildActivity(DesktopFolderActivity.class, open).setup().visible().get();
        // Waits for both the server's picks and more than one app, because the app list holds this
        // app alone until the other installed apps are added.
        until(() -> !folder.recommendList.isEmpty() && folder.appList.size() > 1);
        assertEquals(3, folder.desktopObjects.size());
        List<String> apps = new ArrayList<>();
        for (AppInfo info : folder.appList) {
            apps.add(info.getPackageName());
        }
        assertEquals("[" + app.getPackageName() + ", com.ximalaya.ting.android]", apps.toString());
        List<String> picks = new ArrayList<>();
        for (EditorRecomment pick : folder.recommendList) {
            picks.add(pick.getTitle());
        }
        assertEquals(8, picks.size()); // the first page of /desktop/more
        assertTrue(picks.toString(), picks.contains("睡前好时光"));

        // a topic pick opens through Main
        ListView list = (ListView) folder.pullList.getRefreshableView();
        // getView builds the adapter's row at position 2 fresh, as the grid of picks, without
        // relying on a laid-out child of the list.
        GridView grid = (GridView) folder.listAdapter.getView(2, null, list).findViewById(R.id.desktop_grid);
        int topic = picks.indexOf("睡前好时光");
        // The grid position is the pick's index in recommendList; the click passes no view, only
        // that position and id.
        grid.performItemClick(null, topic, topic);
        // A topic pick does not open its screen directly: it starts Main with pushType topic and
        // the topic id, for Main to route on.
        Intent toMain = shadowOf(folder).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("topic", toMain.getStringExtra("pushType"));
        assertEquals(1, toMain.getIntExtra("topic_id", 0));
    }

    /**
     * Scans every broadcast the shadow application has recorded, so each call recounts from the
     * start; a second start of Main that sent another shortcut would raise the count to 2.
     */
    private static List<Intent> shortcuts(Application app) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (SHORTCUT.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    /**
     * Registers a package with the shadow package manager under the given label; only the package
     * names and the label are set, with no real app behind them.
     */
    private static void installRadioApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Lets the app run until the condition holds (at most about five seconds). */
    private static void until(BooleanSupplier done) {
        // Stops early once done holds; on timeout it returns silently and leaves the caller's next
        // assertion to fail.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            AppHost.settle(100);
        }
    }
}
