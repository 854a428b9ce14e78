/*
 * Maps an Album to ContentValues under database column names that differ from its getters, such as
 * description to "info", tags to "upload_by" and count to "download_count". A null album yields an
 * empty ContentValues.
 */
package com.solvoza.jiangtan.converter;

import android.content.ContentValues;

import com.lannorix.lib.api2.model.Album;

public final class AlbumContentValues extends BaseConverter<Album> {

    public static ContentValues toContentValues(final Album album) {
        ContentValues values = new ContentValues();
        if (album != null) {
            values.put("id", Integer.valueOf(album.getId()));
            values.put("title", album.getTitle());
            values.put("info", album.getDescription());
            values.put("hots", Integer.valueOf(album.getSubscribeCount()));
            values.put("thum_image", album.getImageUrl());
            values.put("share_image_url", album.getShareImageUrl());
            values.put("upload_by", album.getTags());
            values.put("download_count", Integer.valueOf(album.getCount()));
        }
        return values;
    }
}
