/*
 * Stand-in for ImageSaver of the maker's own statistics library (com.lannorix.statistics), which
 * is not served. saveTo writes a small JPEG image to the file it is given (creating the folder),
 * so that the caller's write test really writes; it reports whether the file was written.
 */
package com.lannorix.statistics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageSaver {

    private static final int SIZE = 64;

    private ImageSaver() {
    }

    public static boolean saveTo(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            Log.w("ImageSaver", "cannot create " + dir);
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w("ImageSaver", "cannot write " + file, e);
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
