/*
 * Returns the app-specific external files directories for a given type. On KitKat or later it
 * passes the request to Context.getExternalFilesDirs. On older releases it builds the same
 * relative folder under the primary external storage and under each path from StorageVolumes, and
 * creates the folders when needed. The primary folder always comes first.
 */
package com.solvoza.lib.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.solvoza.jiangtan.LannoRixApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ExternalStorageDirs {
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static File[] getExternalDirs(Context context, String type) {
        if (LannoRixApplication.isKitKatOrLater()) {
            File[] external = context.getExternalFilesDirs(type);
            return external;
        } else {
            List<File> fileList = new ArrayList<>();

            List<String> paths = StorageVolumes.getStoragePaths();
            // A null type becomes empty, so the path ends at "files/" and does not end in
            // "files/null".
            type = type == null ? "" : type;
            String relativePath = buildDirPath(context, type);
            File externalStorage = new File(Environment.getExternalStorageDirectory(), relativePath);
            if (!externalStorage.exists() || !externalStorage.isDirectory()) {
                externalStorage.mkdirs();
            }
            // The primary folder is added even if mkdirs failed, while the secondary paths below
            // are kept only if they exist or could be created.
            fileList.add(externalStorage);

            for (String path : paths) {
                File file = new File(path, buildDirPath(context, type));
                // Keep directories that already exist or could be created
                if ((!file.exists() || !file.isDirectory()) && !file.mkdirs()) {
                    continue;
                }
                fileList.add(file);
            }
            File[] files = new File[fileList.size()];
            fileList.toArray(files);
            return files;
        }
    }

    /**
     * For package "com.x" and type "Music" this gives "Android/data/com.x/files/Music", using the
     * platform's separator for the last two joins.
     */
    private static String buildDirPath(Context context, String type) {
        StringBuilder buf = new StringBuilder();
        buf.append("Android/data/");
        buf.append(context.getPackageName());
        return buf.append(File.separator).append("files").append(File.separator).append(type).toString();
    }
}
