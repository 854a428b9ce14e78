/*
 * Lists user comments in pages, each row showing when the comment was made, its text unescaped
 * through CommentAdapter.unescape, and the titles of its album and track. Rows are inflated once
 * and reused through a CommentViewHolder kept in the row's tag. Tapping a row's track area plays
 * that track through CommentTrackClickListener, which reads this adapter's package-private
 * context. The comments list is owned here, and addComments, removeComment and clear change it and
 * redraw.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Comment;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;

public final class CommentMessageAdapter extends BaseAdapter
{
  Context context;
  private ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_avatar_round, ImageOptions.iconSize, 0);
  private ImageLoader.ProcessOptions displayOptions = new ImageLoader.ProcessOptions(true);
  private ArrayList<UserComment> comments = new ArrayList<UserComment>();

  public CommentMessageAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    return this.comments.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return getUserComment(position);
  }

  public final UserComment getUserComment(int position) {
    return this.comments.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Row ids are the comment's own id, so they follow the comment rather than its position.
    return this.comments.get(position).getComment().getId();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    CommentViewHolder holder;
    if (convertView == null) {
      holder = new CommentViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_message_me, null);
      holder.timeView = ((TextView)convertView.findViewById(R.id.comment_time));
      holder.fromView = ((TextView)convertView.findViewById(R.id.comment_from));
      holder.infoView = ((TextView)convertView.findViewById(R.id.track_info));
      holder.contentView = convertView.findViewById(R.id.track_content);
      convertView.setTag(holder);
    } else {
      holder = (CommentViewHolder)convertView.getTag();
    }

    UserComment userComment = getUserComment(position);
    if (null != userComment) {
      userComment.getUserInfo();
      Comment comment = userComment.getComment();

      holder.timeView.setText(FormatUtils.toRelativeTime(comment.getCreatedTime()));
      holder.fromView.setText(CommentAdapter.unescape(comment.getContent()));

      Album album = userComment.getAlbum();
      Track track = userComment.getTrack();
      // album and track are read directly, so each item must carry both.
      holder.infoView.setText(String.format(this.context.getString(R.string.message_track_info), new Object[] { album.getTitle(), track.getTitle() }));
      // A new listener is made on every bind, so a reused row plays the track of the comment it
      // now shows.
      holder.contentView.setOnClickListener(new CommentTrackClickListener(this, track, album));
    }
    return convertView;
  }

  public final void clear() {
    this.comments.clear();
    notifyDataSetChanged();
  }

  public final void addComments(ArrayList<UserComment> comments) {
    if (null == comments) {
      return;
    }

    // Drop the trailing incomplete page of 20 before appending the new items
    int page = this.comments.size() % 20;

    // For 45 items, page is 5 and start is 40, so indices 44 down to 40 are removed, leaving 40
    // before the new items are appended; at 40 items page is 0 and nothing is removed. Removing
    // from the end keeps the lower indices in place.
    int start = this.comments.size() - page;
    for (int i = this.comments.size() - 1; i >= start; i--) {
      this.comments.remove(i);
    }
    this.comments.addAll(comments);
    notifyDataSetChanged();
  }

  public final void removeComment(int position) {
    // An out-of-range position throws from ArrayList.remove before any redraw.
    this.comments.remove(position);
    notifyDataSetChanged();
  }

  final class CommentViewHolder {
    public TextView timeView;
    public TextView fromView;
    public TextView infoView;
    public View contentView;

    CommentViewHolder()
    {
    }
  }
}
