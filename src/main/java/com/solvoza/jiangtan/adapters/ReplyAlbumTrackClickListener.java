/*
 * Handles a tap on a reply row's track area: it logs a content-click event through EventTracker,
 * then plays the track through PlayerController with the reply adapter's context.
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.solvoza.lib.util.PlayerController;

final class ReplyAlbumTrackClickListener
  implements View.OnClickListener
{
  final ReplyMessageAdapter adapter;
  final Album album;
  final Track track;

  ReplyAlbumTrackClickListener(ReplyMessageAdapter paramReplyMessageAdapter, Album paramAlbum, Track paramTrack)
  {
    this.adapter = paramReplyMessageAdapter;
    this.album = paramAlbum;
    this.track = paramTrack;
  }

  @Override
  public final void onClick(View v) {
    // A null album leaves the track's album id untouched, and playback still starts.
    if (null != this.album) {
      this.track.setAlbumId(this.album.getId());
    }

    EventTracker.logEvent(v.getContext(), "replay page", "content_click", null);
    PlayerController.play(this.adapter.context, this.track);
  }
}
