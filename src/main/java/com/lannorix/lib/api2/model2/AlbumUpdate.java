/*
 * Holds one album update: an album identifier and its content list. An attached album object's id
 * takes precedence over the separately stored id.
 */
package com.lannorix.lib.api2.model2;

import java.util.List;

public class AlbumUpdate {
    private com.lannorix.lib.api2.model.Album album;

    private long album_id;
    private List<Content> content_list;

    public void setAlbum(com.lannorix.lib.api2.model.Album album) {
        this.album = album;
    }

    public long getAlbum_id() {
        // Once a non-null album is set, values passed to setAlbum_id are ignored by this getter.
        return album != null ? album.getId() : album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public List<Content> getContent_list() {
        return this.content_list;
    }

    public void setContent_list(List<Content> data_list) {
        this.content_list = data_list;
    }
}
