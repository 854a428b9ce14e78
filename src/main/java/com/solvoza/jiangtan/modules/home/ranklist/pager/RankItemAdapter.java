/*
 * Binds rank entries into rows of a rank list, both on a SingleRankPage and in each tab of
 * RankTabsPage. Each row shows the rank number, track title, album title, cover and podcaster
 * name. The title turns bright orange when PlayerIntents reports the track as loaded, so redrawing
 * the list after playback changes moves the highlight. Because holders are reused, each view in
 * the row is either set or cleared for any non-null entry.
 */
package com.solvoza.jiangtan.modules.home.ranklist.pager;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.modules.home.ranklist.RankItemViewHolder;

final class RankItemAdapter extends HeaderRecyclerAdapter {
  @Override
  public final RecyclerView.ViewHolder createItemView(final ViewGroup parent, final int viewType) {
    // Every row uses the same layout; viewType is not read.
    View dummy = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_track, parent, false);
    return new RankItemHolder(dummy);
  }

  @Override
  public final void bindItem(final RecyclerView.ViewHolder holder, final int position, final Object item) {
    final RankItemHolder rankItemHolder = (RankItemHolder) holder;
    // The entry is read from getItems() by position; a null entry leaves the reused holder
    // unchanged.
    RankItem rankItem = (RankItem) getItems().get(position);
    if (rankItem != null) {
      Album album = rankItem.getAlbum();
      Track track = rankItem.getContent();
      Podcaster podcaster = rankItem.getPodcaster();
      // Without a track, the title is cleared and the title colour reset, as holders are reused.
      rankItemHolder.bindRank(position);
      if (track != null) {
        rankItemHolder.titleView.setText(track.getTitle());
        // The colour is set in both branches, so a reused holder does not keep the orange of a
        // track that was loaded earlier.
        if (PlayerIntents.isTrackLoaded(track)) {
          rankItemHolder.titleView.setTextColor(rankItemHolder.titleView.getResources()
              .getColor(R.color.brightOrange));
        } else {
          rankItemHolder.titleView.setTextColor(Color.BLACK);
        }
      } else {
        rankItemHolder.titleView.setText(null);
        rankItemHolder.titleView.setTextColor(Color.BLACK);
      }
      // check if have album
      if (album != null) {
        // Without an album, the album text is cleared.
        rankItemHolder.albumView.setText(album.getTitle());
      } else {
        rankItemHolder.albumView.setText(null);
      }

      // Without a track the cover is cleared, so the reused view does not show the previous
      // entry's image.
      if (track != null) {
        ImageLoader.displayImage(track.getImageUrl(), rankItemHolder.coverView, ImageOptions
            .getThumbOptions());
      } else {
        rankItemHolder.coverView.setImageDrawable(null);
      }
      // A podcaster with an empty real name is treated like no podcaster, and the line is removed
      // with GONE.
      if (podcaster != null && !TextUtils.isEmpty(podcaster.getRealName())) {
        rankItemHolder.podcasterView.setText(podcaster.getRealName());
        rankItemHolder.podcasterView.setVisibility(View.VISIBLE);
        // The person icon always sits on the left; VIP podcasters also get the VIP icon on the
        // right.
        if (podcaster.isVip()) {
          rankItemHolder.podcasterView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
              .ico_person, 0, R.drawable.vip_ico_new, 0);
        } else {
          rankItemHolder.podcasterView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
              .ico_person, 0, 0, 0);
        }
      } else {
        rankItemHolder.podcasterView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Keeps the row's views, found once by id, so binding does not search the layout each time.
   */
  private static final class RankItemHolder extends RankItemViewHolder {
    TextView titleView;
    TextView albumView;
    TextView podcasterView;
    ImageView coverView;

    public RankItemHolder(final View itemView) {
      super(itemView);

      titleView = (TextView) itemView.findViewById(R.id.trackTitle);
      albumView = (TextView) itemView.findViewById(R.id.albumName);
      podcasterView = (TextView) itemView.findViewById(R.id.podcasterTitle);
      coverView = (ImageView) itemView.findViewById(R.id.contentImage);
    }
  }
}
