/*
 * Lists UserComment items in pages. Each row shows an avatar, a name line made of a clickable
 * highlighted name followed by the comment text, the fromComment's text, a relative time, and the
 * album and track titles. Rows reuse a ReplyViewHolder kept in the row's tag, and each bind
 * attaches fresh click listeners. The track area plays the track through
 * ReplyAlbumTrackClickListener, and the avatar opens the image viewer through
 * ReplyAvatarClickListener. Both listeners read this adapter's package-private context.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Comment;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.ClickableLinkSpan;

import java.util.ArrayList;

public final class ReplyMessageAdapter extends BaseAdapter
{
  Context context;
  private ImageLoader.DisplayOptions avatarOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head, ImageOptions.iconSize, 0);
  private ImageLoader.ProcessOptions displayOptions = new ImageLoader.ProcessOptions(true);
  private ArrayList<UserComment> comments = new ArrayList<UserComment>();

  public ReplyMessageAdapter(Context context)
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
    // Row ids come from the comment id.
    return this.comments.get(position).getComment().getId();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ReplyViewHolder holder;
    if (convertView == null) {
      holder = new ReplyViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_message_reply, null);
      holder.avatarView = ((ImageView)convertView.findViewById(R.id.user_avatar));
      holder.nameView = ((TextView)convertView.findViewById(R.id.user_name));
      holder.timeView = ((TextView)convertView.findViewById(R.id.comment_time));
      holder.fromView = ((TextView)convertView.findViewById(R.id.comment_from));
      holder.infoView = ((TextView)convertView.findViewById(R.id.track_info));
      holder.contentView = convertView.findViewById(R.id.track_content);
      convertView.setTag(holder);
    } else {
      holder = (ReplyViewHolder)convertView.getTag();
    }

    UserComment userComment = getUserComment(position);
    if (null != userComment) {
      UserInfo userInfo = userComment.getUserInfo();
      // userInfo must be non-null. An empty image URL shows the default head directly; otherwise
      // ImageLoader loads it with avatarOptions. The same URL is handed to the avatar click.
      String headImageUrl = userInfo.getImage_url();

      if (TextUtils.isEmpty(headImageUrl))
        holder.avatarView.setImageResource(R.drawable.ic_default_head);
      else {
        ImageLoader.displayImageIfViewPresent(headImageUrl, holder.avatarView, this.avatarOptions, this.displayOptions);
      }
      holder.nameView.setText("");
      Comment comment = userComment.getComment();
      Comment fromComment = userComment.getFromComment();
      // fromView shows the fromComment's text, while the time and the name line use comment.
      holder.fromView.setText(CommentAdapter.unescape(fromComment.getContent()));

      // The name line is cleared before anything is appended, so a reused row does not keep the
      // previous item's text.
      holder.nameView.setText("");
      TextView nameView = holder.nameView;
      Context spanContext = this.context;
      String realName = userInfo.getReal_name();
      int color = this.context.getResources().getColor(R.color.sign_up_text_color_highlight);
      // A blank real name is shown as the literal text "NULL".
      if (FormatUtils.isBlank(realName)) {
        realName = "NULL";
      }
      // Show the replier's name as a highlighted clickable span
      SpannableString nameSpan = new SpannableString(realName);
      // The span covers the whole name, from 0 to its length, and uses the highlight color read
      // above.
      nameSpan.setSpan(new ClickableLinkSpan(spanContext, realName, "", color), 0, realName.length(), 17);
      nameView.append(nameSpan);

      // The comment text follows the name through the message_reply_content format string.
      holder.nameView.append(String.format(this.context.getString(R.string.message_reply_content), new Object[] { CommentAdapter.unescape(comment.getContent()) }));

      holder.timeView.setText(FormatUtils.toRelativeTime(comment.getCreatedTime()));

      Album album = userComment.getAlbum();
      Track track = userComment.getTrack();
      // album and track are read directly, so each item must carry both.
      holder.infoView.setText(String.format(this.context.getString(R.string.message_track_info), new Object[] { album.getTitle(), track.getTitle() }));
      holder.contentView.setOnClickListener(new ReplyAlbumTrackClickListener(this, album, track));

      holder.avatarView.setOnClickListener(new ReplyAvatarClickListener(this, headImageUrl));
    }
    return convertView;
  }

  public final void clear() {
    this.comments.clear();
    notifyDataSetChanged();
  }

  public final void addComments(ArrayList<UserComment> comments) {
    if (null == comments)
      return;
    // Drop the trailing incomplete page of 20 before appending the new items
    int page = this.comments.size() % 20;

    // At 27 items, page is 7 and indices 26 down to 20 are removed; at 20 items nothing is
    // removed. A null argument returns without a redraw.
    int start = this.comments.size() - page;
    for (int i = this.comments.size() - 1; i >= start; i--) {
      this.comments.remove(i);
    }
    this.comments.addAll(comments);
    notifyDataSetChanged();
  }

  final class ReplyViewHolder
  {
    public ImageView avatarView;
    public TextView nameView;
    public TextView timeView;
    public TextView fromView;
    public TextView infoView;
    public View contentView;

    ReplyViewHolder()
    {
    }
  }
}
