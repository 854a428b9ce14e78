/*
 * Lists topics as cards with a full-width cover image, a title, a description, a comment count and
 * a subscriber count. Screen size is read once in the constructor to fix the cover size for every
 * row, and each new row gets those layout params when it is inflated. Rows are recycled through a
 * TopicViewHolder in the tag, and every bind reloads the cover and rewrites the texts. A null list
 * gives zero rows, null items and id 0.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Topic;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;

public final class TopicAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Topic> topics;
    private int screenWidth;
    private int screenHeight;
    private int coverWidth;
    private int coverHeight;

    /**
     * One options object serves every cover load in this adapter.
     */
    private ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(R.drawable.bg_topic_default_item,
            ImageOptions.wideSize, 0);

    public TopicAdapter(Context context, ArrayList<Topic> topics) {
        this.context = context;
        this.topics = topics;

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        coverWidth = screenWidth;
        // cover spans the screen width with a 600:260 aspect ratio
        coverHeight = coverWidth * 260 / 600;
    }

    @Override
    public final int getCount() {
        return topics != null ? topics.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return getTopicAt(i);
    }

    private Topic getTopicAt(int i) {
        return topics != null ? topics.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        final Topic topic = getTopicAt(i);
        // The topic's own id, or 0 when there is no list.
        return topic == null ? 0 : topic.getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final TopicViewHolder viewHolder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_topic, null);
            // The background and cover size are set only at inflation because they do not vary by
            // topic.
            convertView.setBackgroundResource(R.drawable.bg_topic_item);

            viewHolder = new TopicViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.topic_title);
            viewHolder.coverView = (ImageView) convertView.findViewById(R.id.topic_image);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.topic_desc);
            viewHolder.commentCountView = (TextView) convertView.findViewById(R.id.comment);
            viewHolder.subscribeCountView = (TextView) convertView.findViewById(R.id.hot);
            // The fixed width and height from the constructor replace whatever size the XML gave
            // the cover.
            viewHolder.coverView.setLayoutParams(new RelativeLayout.LayoutParams(coverWidth, coverHeight));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicViewHolder) convertView.getTag();
        }
        Topic topic = getTopicAt(position);
        if (topic != null) {
            viewHolder.titleView.setText(topic.getTitle());
            viewHolder.descView.setText(topic.getDescription());
            // The URL is passed without a blank check, so the loader receives every topic's URL.
            ImageLoader.displayImage(topic.getImageUrl(), viewHolder.coverView, imageOptions);
            // Both counts go through FormatUtils.formatCountWan before they are shown.
            viewHolder.commentCountView.setText(FormatUtils.formatCountWan(topic.getCommentCount()));
            viewHolder.subscribeCountView.setText(FormatUtils.formatCountWan(topic.getSubscribeCount()));
        }
		return convertView;
	}

    static final class TopicViewHolder {
		public TextView titleView;
		public TextView descView;
		public TextView commentCountView;
        public TextView subscribeCountView;
		public ImageView coverView;
	}
}
