/*
 * Locates a track's audio on disk and chooses where a new download goes. getCandidateFiles builds
 * an ordered list of possible paths under the favourites dir, the external storage root, each
 * album folder and track dir, and the default app dir. hasLocalFile and useLocalFile take the
 * first entry that is a non-empty file, so list order sets priority. getFileName and toFolderName
 * turn titles into path-safe names, and getDownloadFile creates the target folder, falling back to
 * the internal tracks path when the preferred one cannot be written.
 */
package com.solvoza.lib.util;

import android.os.Environment;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.storage.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class TrackFiles {

    public static boolean hasLocalFile(Track track) {
        if (track == null) {
            return false;
        }

        for (File file : getCandidateFiles(track)) {
            if (file.isFile() && file.exists() && (file.length() > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Points the track at its first non-empty local file, so playback can use the download.
     */
    public static void useLocalFile(Track track) {
        if (track == null) {
            return;
        }

        // Stops at the first match, so the root mp3 wins over anything in album folders. With no
        // match, the local flag is cleared but the local url is left as it was.
        for (File file : getCandidateFiles(track)) {
            if (file.isFile() && file.exists() && (file.length() > 0)) {
                track.setTrackLocalUrl(file.getAbsolutePath());
                track.setHasLocalMp3(true);
                return;
            }
        }
        track.setHasLocalMp3(false);
    }

    /**
     * Returns null for a null track; otherwise the list is never empty, since the root and
     * default-dir entries are always added.
     */
    public static ArrayList<File> getCandidateFiles(Track track) {
        if (track == null) {
            return null;
        }

        ArrayList<File> files = new ArrayList<File>();
        final Album album = new Album();

        // 为“我的喜欢”
        if (track.getAlbumId() < 0) {
            String favoriteDir = AppSettings.getInstance().getFavoriteDir();
            String favoriteFile = getFileName(track, "mp3");
            files.add(new File(favoriteDir, favoriteFile));

            // This Album exists only to feed getAlbumPaths, which maps any negative id to the
            // MyFavorite folder.
            album.setId(0 - Math.abs(track.getAlbumId()));
        } else {
            album.setId(track.getAlbumId());
        }
        album.setTitle(track.getAlbumTitle());

        // 1. 根目录优先
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String rootFile = getFileName(track, "mp3");
        files.add(new File(rootDir, rootFile));

        // 2. 可能的各种专辑路径
        final Iterator<String> iterator = TrackFiles.getAlbumPaths(album).iterator();
        // Each folder contributes three names in a fixed order: dtmp, mp3, then dt.
        while (iterator.hasNext()) {
            String dirPath = iterator.next();

            String tmp = getFileName(track, "dtmp");
            files.add(new File(dirPath, tmp));

            String mp3 = getFileName(track, "mp3");
            files.add(new File(dirPath, mp3));

            String old = getFileName(track, "dt");
            files.add(new File(dirPath, old));
        }

        // 3. 所有声音目录
        for (String dirPath : AppSettings.getInstance().getAllTrackDirs()) {
            String tmp = getFileName(track, "dtmp");
            files.add(new File(dirPath, tmp));

            String mp3 = getFileName(track, "mp3");
            files.add(new File(dirPath, mp3));

            String old = getFileName(track, "dt");
            files.add(new File(dirPath, old));
        }

        // Last resort: the id-based dt name in the default app dir.
        String oldFolder = AppSettings.getInstance().getDefaultAppDir();
        String oldFile = getFileName(track, "dt");
        files.add(new File(oldFolder, oldFile));

        return files;
    }

    /**
     * Builds title_albumTitle_id_albumId and swaps several path-unsafe characters for full-width
     * look-alikes. For id 12 in album 34, dt gives 12_34.dt, while dtmp and mp3 keep the long
     * name; any other type becomes mp3, and a null track gives just .mp3.
     */
    public static String getFileName(Track track, String fileType) {
        if (track == null)
            return ".mp3";

        String fileName = track.getTitle() + "_" + track.getAlbumTitle() + "_" + track.getId() + "_" +
                track.getAlbumId();

        if (!FormatUtils.isBlank(fileName)) {
            fileName = fileName.replace('/', '／').replace('\'', '＼').replace('|', '｜')
                    .replace('*', '×').replace('"', '＂').replace(':', '：');
        }
         else {
            fileName = null;
        }
        if ("dt".equalsIgnoreCase(fileType)) {
            fileName = track.getId() + "_" + track.getAlbumId();
            fileType = "dt";
        } else if ("dtmp".equalsIgnoreCase(fileType)) {
            fileType = "dtmp";
        } else {
            fileType = "mp3";
        }

        return fileName + "." + fileType;
    }

    /**
     * One path per track dir, each ending in a separator, named for the album title plus id, or
     * MyFavorite for negative ids.
     */
    public static ArrayList<String> getAlbumPaths(Album album) {
        ArrayList<String> paths = new ArrayList<String>();
        String folderName = toFolderName(album.getTitle()) + "_" + album.getId();
        if (album.getId() < 0) {
            folderName = "MyFavorite";
        }

        for (String dirPath : AppSettings.getInstance().getAllTrackDirs()) {
            paths.add(dirPath + File.separator + folderName + File.separator);
        }
        return paths;
    }

    /**
     * @return 可能已经存在为声音，也可能是新建的文件，应该不会为空
     */
    public static File getDownloadFile(Track track) {
        // Prefers the tracks dir; if that album folder is null or not writable, it uses the
        // internal tracks path instead. The folder is created as a side effect, but the file
        // itself is not.
        if (track == null)
            return null;
        String tracksDir = AppSettings.getInstance().getTracksDir();
        String trackFile = getFileName(track, "mp3");

        File dir = getTrackDir(tracksDir, track);
        if (dir == null || !dir.canWrite()) {
            dir = getTrackDir(AppSettings.getInstance().getInternalTracksPath(), track);
        }
        return new File(dir, trackFile);
    }

    /**
     * Creates the folder with mkdirs when it is missing; getDownloadFile checks canWrite on the
     * returned folder before using it.
     */
    private static File getTrackDir(String dir, Track track) {
        if (track == null)
            return null;

        String folderName = dir + File.separator + toFolderName(track.getAlbumTitle()) + "_" + track.getAlbumId();
        if (track.getAlbumId() < 0) {
            folderName = AppSettings.getInstance().getFavoriteDir();
        }
        getFileName(track, "mp3");

        File file = new File(folderName);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Replaces only slashes and backslashes; a null name returns null, which string concatenation
     * in callers turns into the text null.
     */
    private static String toFolderName(String name) {
        if (name == null) {
            return null;
        }
        return name.replace('/', '／').replace('\\', '＼');
    }
}
