/*
 * Deletes one downloaded track after the user confirms it in the dialog. It removes the track
 * through the download manager, reloads the activity's album, then brings the player in line when
 * it holds this album: with no tracks left the whole album is removed, if the deleted track is
 * playing playback stops and the album is reloaded, otherwise only that track is removed. It then
 * finishes the screen when no downloads or no tracks remain, and refreshes the list and the count
 * text.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

/**
 * 点击删除
 */
final class DownloadTrackClickListener implements View.OnClickListener {
    final DownloadAlbumDetailActivity activity;
    final Track                       track;
    final DeleteAlbumDialog           dialog;

    DownloadTrackClickListener(DownloadAlbumDetailActivity a,
                               Track t, DeleteAlbumDialog d) {
        activity = a;
        track = t;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        // Deleting first means findAlbum below returns the album as stored after the deletion, or
        // null once it is gone.
        // removeTrack deletes the track and its files; deleteTrack would queue it again (retry).
        activity.downloadManager.removeTrack(track,activity.album);
        // The old album is kept because activity.album may become null after the reload, and its
        // id is still needed to match the player's album.
        Album local = activity.album;
        activity.album = activity.downloadManager
                .getAlbum(activity.album.getId());
        if (activity.playerBinder2 != null) {
            Album album = activity.playerBinder2.getAlbum();
            Track playedTrack = activity.playerBinder2.getCurrentTrack();
            if (album != null && album.getId() == local.getId()) {
                if (activity.album == null || activity.album.getTrackList() == null
                        || activity.album.getTrackList().size() == 0) {
                    activity.playerBinder2.removeAlbum(local);
                } else if (playedTrack != null
                        && playedTrack.getId() == track.getId()) {
                    activity.playerBinder2.stopPlayback();
                    activity.playerBinder2.updateAlbum(activity.album);
                } else if (playedTrack != null
                        && playedTrack.getId() != track.getId()) {
                    activity.playerBinder2.removeTrack(track);
                }
            }
        }
        ArrayList<Album> albums = (ArrayList<Album>) activity.downloadManager
                .getAlbums();
        // With no downloaded albums left, the result intent carries emptyDownloaded set to true
        // with RESULT_CANCELED before the activity finishes.
        if (albums == null || albums.size() == 0) {
            Intent result = activity.getIntent();
            result.putExtra("emptyDownloaded", true);
            activity.setResult(Activity.RESULT_CANCELED, result);
            activity.finish();
            DownloadAlbumDetailActivity.markPendingDelete(activity);
        }
        if (!activity.pendingDelete
                && (activity.album == null
                || activity.album.getTrackList() == null || activity.album
                .getTrackList().size() == 0)) {
            activity.finish();
        }
        dialog.dismiss();
        // A null album gives an empty list and a count of 0, so the adapter and text are still
        // updated after the activity has been asked to finish.
        activity.adapter.setTracks(activity.album == null ? new ArrayList<Track>() : (ArrayList<Track>) activity.album.getTrackList());
        activity.downloadCountView.setText("已下载"
                + (activity.album == null || activity.album.getTrackList() == null ? 0 : activity.album.getTrackList().size())
                + "个节目");
    }
}
