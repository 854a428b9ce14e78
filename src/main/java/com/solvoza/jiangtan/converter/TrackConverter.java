/*
 * Converts between Track objects and database rows. fromCursor reads the shared track columns by
 * name. Every column except "local_url" must be present, since a missing one gives index -1.
 * fromHistoryCursor builds on fromCursor, adds listening-history columns, and falls back to a
 * downloaded file path when no local URL is stored. toContentValues writes the columns that
 * fromCursor reads, plus two status flags reset to 0.
 */
package com.solvoza.jiangtan.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.lib.util.TrackFiles;

import java.io.File;

public final class TrackConverter extends BaseConverter<Track> {

    public static Track fromCursor(final Cursor cursor) {
        Track track = new Track();
        track.setId(cursor.getInt(cursor.getColumnIndex("id")));
        track.setAlbumId(cursor.getInt(cursor.getColumnIndex("album_id")));
        track.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        track.setFileSize16kbits(cursor.getInt(cursor.getColumnIndex("file_size_16")));
        track.setFileSize32kbits(cursor.getInt(cursor.getColumnIndex("file_size_32")));
        track.setPlayCount(cursor.getInt(cursor.getColumnIndex("play_times")));

        // Stored as whole seconds and turned into display text; the long is cast to int before
        // formatting.
        long duration = cursor.getLong(cursor.getColumnIndex("seconds"));
        track.setDuration(FormatUtils.formatMinuteSecond((int) duration));

        track.setTrackUrl16kbits(cursor.getString(cursor.getColumnIndex("listen_url")));
        track.setTrackUrl32kbits(cursor.getString(cursor.getColumnIndex("download_url")));

        track.setDataOrder(cursor.getInt(cursor.getColumnIndex("displayorder")));

        // getColumnIndex returns -1 when the column is absent, so the local path defaults to an
        // empty string instead of failing.
        int localUrlIndex = cursor.getColumnIndex("local_url");
        if (localUrlIndex >= 0) {
            track.setTrackLocalUrl(cursor.getString(localUrlIndex));
        } else {
            track.setTrackLocalUrl("");
        }
        return track;
    }

    /**
     * Requires the history query to include every column fromCursor reads as well as the history
     * columns below.
     */
    public static Track fromHistoryCursor(final Cursor cursor) {
        Track track = fromCursor(cursor);
        track.setListenTime(cursor.getLong(cursor.getColumnIndex("listen_time")));
        track.setAlbumId(cursor.getInt(cursor.getColumnIndex("album_id")));
        track.setAlbumTitle(cursor.getString(cursor.getColumnIndex("album_title")));
        track.setAlbumType(cursor.getInt(cursor.getColumnIndex("album_type")));
        track.setHistorySeconds(cursor.getLong(cursor.getColumnIndex("history_seconds")));
        track.setImageUrl(cursor.getString(cursor.getColumnIndex("album_image_url")));
        track.setUserId(cursor.getLong(cursor.getColumnIndex("u_id")));
        // Overrides the play count that fromCursor read from "play_times" with the history row's
        // "playtimes" value.
        track.setPlayCount(cursor.getInt(cursor.getColumnIndex("playtimes")));
        track.setHistroyState(cursor.getInt(cursor.getColumnIndex("status")));
        track.setUploadTime(cursor.getLong(cursor.getColumnIndex("uploadtime")));
        // "displayorder" feeds both the data order set in fromCursor and the display order set
        // here.
        track.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("displayorder")));

        // A blank stored path is replaced by the downloaded file's absolute path when TrackFiles
        // finds one, otherwise by an empty string.
        if (FormatUtils.isBlank(track.getTrackLocalUrl())) {
            File file = TrackFiles.getDownloadFile(track);
            if (file != null) {
                track.setTrackLocalUrl(file.getAbsolutePath());
            } else {
                track.setTrackLocalUrl("");
            }
        }

        return track;
    }

    /**
     * A null track yields an empty ContentValues.
     */
    public final static ContentValues toContentValues(final Track track) {
        ContentValues values = new ContentValues();
        if (track != null) {
            values.put("id", track.getId());
            values.put("album_id", track.getAlbumId());
            values.put("title", track.getTitle());
            values.put("file_size_16", Long.valueOf(track.getFileSize16kbits()));
            values.put("file_size_32", Long.valueOf(track.getFileSize32kbits()));
            // "new_status" and "collected" are written as 0 on every conversion, so rewriting a
            // row with these values resets both.
            values.put("new_status", 0);
            values.put("play_times", track.getPlayCount());
            // The duration text is stored as its number of seconds, which fromCursor formats back.
            values.put("seconds", FormatUtils.parseDurationSeconds(track.getDuration()));
            values.put("listen_url", track.getTrackUrl16kbits());
            values.put("download_url", track.getTrackUrl32kbits());
            values.put("collected", 0);
            values.put("displayorder", track.getDataOrder());
            values.put("local_url", track.getTrackLocalUrl());
        }
        return values;
    }

}
