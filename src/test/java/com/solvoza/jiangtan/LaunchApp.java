/*
 * Walks the app screen by screen from a chosen start intent, up to three screens. PlayerHost.start
 * resets the app's stores and sets up the device, and the start intent comes from launch.activity
 * or the launcher. Each screen is built visible and given real time to load. Its visible texts are
 * then printed and its window drawn to a PNG, and the activity it started next becomes the
 * following screen.
 */
package com.solvoza.jiangtan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a person would (not part of the test run): the content server stand-in on 127.0.0.1, then
 * LannoRixApplication and the launcher activity, following the activities it starts. Prints the texts on screen
 * and saves a screenshot of each screen.
 *
 * mvn test -Dtest=LaunchApp [-Dlaunch.activity=com.solvoza.jiangtan.activity.AboutActivity]
 *     [-Dlaunch.extras=key=value,key2=value2] [-Dlaunch.seconds=6] [-Dlaunch.screenshot=target/launch]
 */
@RunWith(AppHost.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        PlayerHost.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String name = System.getProperty("launch.activity", "");
        // With no launch.activity the package's launcher intent is used, which is null if the
        // package declares none, and then the loop below shows no screen.
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, name);
        // Extras come as comma-separated key=value pairs: for example fromPush=true,id=7 puts the
        // boolean true under fromPush and the string "7" under id. Pairs with no '=' or an empty
        // key (eq of -1 or 0) are skipped, so the default empty property adds nothing.
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        long seconds = Long.getLong("launch.seconds", 6);
        String shot = System.getProperty("launch.screenshot", "target/launch");
        for (int screen = 1; intent != null && screen <= 3; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== screen " + screen + ": " + cls.getName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            // Runs for launch.seconds of wall-clock time, six by default, so the looper and the
            // app's requests can progress before the screen is read.
            PlayerHost.settle(seconds * 1000);
            print(activity.getWindow().getDecorView());
            save(activity.getWindow().getDecorView(), shot + "-" + screen + ".png");
            intent = shadowOf(activity).getNextStartedActivity();
            // An implicit intent names no class to build, so it is only printed and ends the walk.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("   starts " + intent);
                intent = null;
            }
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            System.out.println("   " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\" "
                    + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1]);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View root, String path) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // still gets a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        // The absolute form keeps a bare file name such as launch-1.png from having a null parent.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file.getAbsolutePath());
    }
}
