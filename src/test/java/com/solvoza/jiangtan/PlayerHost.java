package com.solvoza.jiangtan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvoza.jiangtan.business.player.NewPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * What the Android system and its media framework do for the app's playing and downloading under
 * Robolectric, on top of AppHost: the device is on Wi-Fi (Robolectric's default network is mobile data,
 * for which the app asks before playing) and its external storage is mounted, with the free space
 * of the disk the test runs on; the player service's binder reaches the connections bound before
 * it was registered (the Application binds it in onCreate); services the app starts with
 * startService are created once and get their onStartCommand; and MediaPlayer learns the length of
 * each WAV it is given (from the content server stand-in or from a downloaded file) by reading the
 * WAV header, as the platform's media extractor would. Also a person's taps and the screens they open.
 */
public final class PlayerHost {

    private static final Map<String, Service> services = new HashMap<>();
    private static int startId;

    private PlayerHost() {
    }

    /**
     * The app's process-wide stores, which keep the files and preferences of the test before them
     * (Robolectric gives each test a fresh Application and data folder, but keeps the app's static
     * fields): dropped, as a new process would not have them, so they are made again for this test.
     */
    private static final String[][] STORES = {
            {"com.solvoza.jiangtan.business.storage.PlayHistoryStore", "instance"},
            {"com.solvoza.jiangtan.business.storage.AppSettings", "instance"},
            {"com.solvoza.jiangtan.business.storage.AppSettings", "prefsCache"},
            {"com.solvoza.jiangtan.common.downloadmgr.DownloadService", "manager"},
            {"com.solvoza.jiangtan.common.downloadmgr.DownloadDatabaseHelper", "instance"},
            {"com.solvoza.jiangtan.common.downloadmgr.DownloadDatabaseHelper", "database"},
            {"com.solvoza.jiangtan.common.downloadmgr.DownloadDatabase", "instance"},
    };

    public static NewPlayerService start() {
        for (String[] store : STORES) {
            try {
                java.lang.reflect.Field field = Class.forName(store[0]).getDeclaredField(store[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        NewPlayerService service = AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        services.clear();
        services.put(NewPlayerService.class.getName(), service);
        ComponentName name = new ComponentName(app, NewPlayerService.class);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(name, service.onBind(new Intent(app, NewPlayerService.class)));
        }
        ShadowMediaPlayer.setMediaInfoProvider(PlayerHost::mediaInfo);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = new File("/");
        int blocks = (int) Math.min(Integer.MAX_VALUE, root.getTotalSpace() / ShadowStatFs.BLOCK_SIZE);
        int free = (int) Math.min(Integer.MAX_VALUE, root.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(root, blocks, free, free);
        return service;
    }

    /**
     * Runs the main looper and the app's requests for the given time, handing started services their
     * intents. The app's clock runs at the pace of the real one, so a track plays as long as it lasts.
     */
    public static void settle(long millis) {
        long last = System.currentTimeMillis();
        long end = last + millis;
        runStartedServices();
        shadowOf(Looper.getMainLooper()).idle();
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            runStartedServices();
        }
    }

    /** Hands each intent the app passed to startService to its service, creating the service on first use. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() == null) {
                continue;
            }
            String cls = intent.getComponent().getClassName();
            Service service = services.get(cls);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(cls, service);
            }
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    /** Builds the activity of the given class that the screen started last (as the system would show it). */
    public static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                found = intent;
            }
        }
        if (found == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not open " + cls.getSimpleName());
        }
        return Robolectric.buildActivity(cls, found).setup().visible().get();
    }

    /**
     * A person's tap on a text shown on screen: clicks the nearest view holding the first shown
     * TextView with exactly that text that reacts to clicks.
     */
    public static void tap(View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        tap(found);
    }

    /**
     * A person's tap on a view: clicks the nearest view holding it (or itself) that reacts to clicks,
     * or the row of a list it sits in.
     */
    public static void tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String where;
        try {
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            where = (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = where.startsWith("http") ? new URL(where).openStream()
                : new FileInputStream(new File(where.startsWith("file://") ? where.substring(7) : where))) {
            byte[] header = new byte[44];
            int read = 0;
            for (int n; read < header.length && (n = in.read(header, read, header.length - read)) > 0; ) {
                read += n;
            }
            ByteArrayOutputStream rest = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                rest.write(buf, 0, n);
            }
            if (read < 44 || header[0] != 'R' || header[8] != 'W') {
                throw new IOException("not a WAV: " + where);
            }
            long byteRate = (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16 | (long) (header[31] & 0xff) << 24;
            long dataBytes = rest.size();
            return new ShadowMediaPlayer.MediaInfo((int) (dataBytes * 1000 / byteRate), 0);
        } catch (IOException e) {
            throw new IllegalArgumentException("no media at " + where, e);
        }
    }
}
