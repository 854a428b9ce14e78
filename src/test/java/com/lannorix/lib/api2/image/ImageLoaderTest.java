/*
 * Shows a small PNG behind a file: URL through the app's ImageLoader.displayImage in Robolectric
 * and checks its size. It then checks that a second display of the same URL takes the bitmap
 * already held in the universal-image-loader memory cache. png builds the picture with AWT, so no
 * fixture file is needed, and shownBitmap waits for the asynchronous load to reach the view.
 */
package com.lannorix.lib.api2.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ImageLoader.displayImage puts the picture behind a URL into an ImageView. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /** The image loader configuration is the one LannoRixApplication.onCreate sets up. */
    private final Application app = RuntimeEnvironment.getApplication();

    private static byte[] png(int width, int height) throws Exception {
        // Every pixel gets the same colour; only the decoded size is checked later.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0xff3366cc);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Bitmap shownBitmap(ImageView view) throws InterruptedException {
        // Polls up to 200 times at 25 ms each, about 5 s, idling the main looper each round so the
        // display task the loader posts back can set the drawable.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable drawable = view.getDrawable();
        assertTrue("no bitmap was shown", drawable instanceof BitmapDrawable);
        return ((BitmapDrawable) drawable).getBitmap();
    }

    @Test
    public void fileUrlIsShownAndTheSecondDisplayComesFromTheProcessedCache() throws Exception {
        File file = File.createTempFile("cover", ".png");
        Files.write(file.toPath(), png(8, 6));
        String url = "file://" + file.getAbsolutePath();

        ImageView first = new ImageView(app);
        ImageLoader.displayImage(url, first, new ImageLoader.DisplayOptions());
        Bitmap shown = shownBitmap(first);
        // The shown bitmap keeps the file's 8 by 6 size under default DisplayOptions.
        assertEquals(8, shown.getWidth());
        assertEquals(6, shown.getHeight());

        // The processed copy was stored under the sized URL plus the process options, so the next
        // display of the same URL is served at once, without a load.
        Bitmap cached = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache().get(ImageLoader.buildCacheKey(url, new ImageLoader.ProcessOptions(false)));
        assertNotNull(cached);
        ImageView second = new ImageView(app);
        // There is no wait here: the drawable is read straight after displayImage, so the bitmap
        // must already come from the cache. assertSame demands that very instance, not an equal
        // copy.
        ImageLoader.displayImage(url, second, new ImageLoader.DisplayOptions());
        assertSame(cached, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }
}
