/*
 * Builds comment rows showing the user name, avatar, relative time and unescaped comment text,
 * plus a quoted line with the earlier author and text when the comment answers another. Each row
 * is a fresh list_item_comment_parant container with the caller-chosen itemLayoutRes layout added
 * inside it, so convertView is not reused and no holder is kept in a tag. Avatar clicks open the
 * image viewer through AvatarClickListener, or through PlaceholderAvatarClickListener when the
 * user is unknown. Both listeners start the viewer from this adapter's package-visible context.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Comment;
import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.R;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public final class CommentAdapter extends BaseAdapter {
    /**
     * Package-visible so the avatar click listeners can start activities from it.
     */
    Context context;
    private List<UserComment> comments;
    private LayoutInflater inflater;
    private int itemLayoutRes;
    /**
     * One options object is shared by every avatar load, together with circleOptions below.
     */
    private ImageLoader.DisplayOptions avatarOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head, 32, 32);
    private ImageLoader.ProcessOptions circleOptions = new ImageLoader.ProcessOptions(true);

    public CommentAdapter(Context context, List<UserComment> data, int itemLayoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = data;
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public final int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public final Object getItem(int i) {
        return getCommentAt(i);
    }

    public final UserComment getCommentAt(int i) {
        // Returns null only when the list is null; an out-of-range index makes List.get throw.
        return comments == null ? null : comments.get(i);
    }

    @Override
    public final long getItemId(int i) {
        final UserComment comment = getCommentAt(i);
        // The id comes from the inner Comment, not from the UserComment wrapper.
        return comment == null ? 0 : comment.getComment().getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call, so the views found below belong only to this row.
        convertView = inflater.inflate(R.layout.list_item_comment_parant, parent, false);
        // The item layout is added inside the parent container, and every child view is looked up
        // in the item layout.
        View view = inflater.inflate(itemLayoutRes, parent, false);
        ((ViewGroup) convertView).addView(view);
        // The holder only groups the lookups for this call; it is not stored on the row.
        CommentViewHolder viewHolder = new CommentViewHolder();
        viewHolder.userNameView = (TextView) view.findViewById(R.id.comment_user_name);
        viewHolder.timeView = (TextView) view.findViewById(R.id.comment_time);
        viewHolder.contentView = (TextView) view.findViewById(R.id.comment_content);
        viewHolder.fromContentView = (TextView) view.findViewById(R.id.comment_content_from);
        viewHolder.avatarView = (ImageView) view.findViewById(R.id.comment_user_avatar);
        // Reads the list directly; getCount keeps positions in range for a non-null list.
        UserComment comment = comments.get(position);
        if (comment != null) {
            UserInfo userInfo = comment.getUserInfo();
            if (userInfo != null) {
                viewHolder.userNameView.setText(userInfo.getReal_name());
                // A blank image URL shows the default head without calling the loader.
                if (!FormatUtils.isBlank(userInfo.getImage_url())) {
                    ImageLoader.displayImageIfViewPresent(userInfo.getImage_url(), viewHolder.avatarView, avatarOptions, circleOptions);
                } else {
                    viewHolder.avatarView.setImageResource(R.drawable.ic_default_head);
                }
                // Each row gets its own listener bound to this UserInfo.
                viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, userInfo));
            } else {
                viewHolder.userNameView.setText(R.string.track_comment_unknown_user);
                // With no user info, the name falls back to the unknown-user string and the avatar
                // opens the viewer with no URL.
                viewHolder.avatarView.setOnClickListener(new PlaceholderAvatarClickListener(this));
            }
            viewHolder.timeView.setText(FormatUtils.toRelativeTime(comment.getComment().getCreatedTime()));

            // The content passes through unescape, so an escape sequence such as \n in the stored
            // text becomes the real character.
            SpannableStringBuilder contentText = new SpannableStringBuilder(unescape(comment.getComment().getContent()));
            viewHolder.contentView.setText(contentText);

            Comment fromComment = comment.getFromComment();
            UserInfo critic = comment.getCriticInfo();
            // The quoted line appears only when the earlier comment has a nonzero id and non-blank
            // content; otherwise it is set to GONE and takes no space.
            if (fromComment.getId() != 0 && !FormatUtils.isBlank(fromComment.getContent())) {
                viewHolder.fromContentView.setVisibility(View.VISIBLE);
                // Html.fromHtml renders the "@name: " prefix in gray #9b9b9b followed by the
                // earlier comment's unescaped text; an unknown critic uses the same unknown-user
                // string, and the whole string is parsed as HTML.
                Spanned fromText = Html.fromHtml("<font color=#9b9b9b>@" + (critic == null ? context.getString(R.string.track_comment_unknown_user) : critic.getReal_name())
                        + ": </font>" + unescape(fromComment.getContent()));
                viewHolder.fromContentView.setText(fromText);
            } else {
                viewHolder.fromContentView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Comment text as unescapeJava gives it; text it cannot read, such as a path with a backslash
     * before "u", is kept as written.
     */
    public static String unescape(String content) {
        // Any RuntimeException from the parse falls back to the raw text, so one bad escape never
        // breaks a row.
        try {
            return StringEscapeUtils.unescapeJava(content);
        } catch (RuntimeException e) {
            return content;
        }
    }

    /**
     * Swaps in a new list and redraws; a null list leaves the view with no rows.
     */
    public final void setComments(List<UserComment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    static final class CommentViewHolder {
        public TextView userNameView;
        public TextView timeView;
        public TextView contentView;
        public TextView fromContentView;
        public ImageView avatarView;
    }
}
