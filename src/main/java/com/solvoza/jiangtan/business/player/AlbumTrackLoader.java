/*
 * Fetches one page of an album's tracks through the shared API client and hands the result to a
 * LoadListener as an AlbumTrackHolder. Both static entry points build an AlbumLoadCallback, start
 * the request and return the callback at once. The listener is called later, from onResponse or
 * onFailure.
 */
package com.solvoza.jiangtan.business.player;

import android.content.Context;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.playback.AlbumTrackHolder;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;

public final class AlbumTrackLoader {
  public interface LoadListener {
    void onLoaded(AlbumTrackHolder holder);

    void onFailed();
  }

  /**
   * The track id goes both to the request and to the callback, so the returned holder can report
   * where that track sits within the page.
   */
  public static AlbumLoadCallback loadTrackPage(Context context, long albumId, long trackId, LoadListener listener) {
    AlbumLoadCallback albumLoadCallback = new AlbumLoadCallback(trackId, listener);
    ApiConfigImpl.getClient().fetchAlbumPage(context, albumId, trackId, 0, albumLoadCallback);
    return albumLoadCallback;
  }

  public static AlbumLoadCallback loadTrackPageFiltered(Context context, long albumId, int pageIndex, int pageCount, String statusType, LoadListener listener){
    // A track id of 0 here means the position search in onResponse matches only a track whose id
    // is 0.
    AlbumLoadCallback callback = new AlbumLoadCallback(0, listener);
    ApiConfigImpl.getClient().fetchAlbumContents(context,albumId,pageIndex,pageCount,statusType, callback);
    return callback;
  }

  public static final class AlbumLoadCallback extends RequestCallback {
    public AlbumLoadCallback(long trackId, LoadListener listener) {
      this.listener = listener;
      this.trackId = trackId;
    }

    final long trackId;
    LoadListener listener;

    /**
     * An album with no tracks still reaches onLoaded, with a holder whose fields are left
     * unfilled.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(ApiResult result) {
      if (listener != null) {
        Album album = (Album) result.getData();
        final AlbumTrackHolder holder = new AlbumTrackHolder();
        if (album != null && album.getTrackList() != null && album.getTrackList().size() > 0) {
          holder.album = album;
          holder.pageIndex = album.getCurrentPage();
          holder.tracks = (ArrayList<Track>) album.getTrackList();
          // pageCount receives the zero-based position of the track whose id equals trackId, e.g.
          // 2 when it is the third entry. With no match it keeps the value AlbumTrackHolder starts
          // it with.
          int index = 0;
          for (Track track : holder.tracks) {
            if (track.getId() == trackId) {
              holder.pageCount=index;
              break;
            }
            index++;
          }
        }
        if (listener != null) {
          listener.onLoaded(holder);
        }
      }
    }

    @Override
    public final void onFailure(ApiResult result) {
      if (listener != null) {
        listener.onFailed();
      }
    }
  }
}
