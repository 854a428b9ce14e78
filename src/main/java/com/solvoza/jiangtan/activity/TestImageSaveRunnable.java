/*
 * Runnable for AboutActivity that asks ImageSaver to save an image to test.jpg in the /sdcard/
 * directory.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.statistics.ImageSaver;

import java.io.File;

final class TestImageSaveRunnable implements Runnable {

    final AboutActivity activity;

    TestImageSaveRunnable(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageSaver.saveTo(new File("/sdcard/", "test.jpg"));
    }
}
