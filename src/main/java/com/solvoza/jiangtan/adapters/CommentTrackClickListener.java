/*
 * Plays a comment's track when its row area is tapped: it first sets the track's album id from the
 * album, then calls PlayerController.play with the owning adapter's context.
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.lib.util.PlayerController;

final class CommentTrackClickListener
  implements View.OnClickListener
{
  final CommentMessageAdapter adapter;
  final Track track;
  final Album album;

  CommentTrackClickListener(CommentMessageAdapter paramCommentMessageAdapter, Track paramTrack, Album paramAlbum)
  {
    this.adapter = paramCommentMessageAdapter;
    this.track = paramTrack;
    this.album = paramAlbum;
  }

  @Override
  public final void onClick(View v) {
    // album must be non-null here.
    this.track.setAlbumId(this.album.getId());
    PlayerController.play(this.adapter.context, this.track);
  }
}
