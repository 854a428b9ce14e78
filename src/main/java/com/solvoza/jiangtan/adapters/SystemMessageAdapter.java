/*
 * Shows system messages from a list the adapter owns. The list grows only through addMessages,
 * which appends and calls notifyDataSetChanged. Each row shows a relative creation time and the
 * message text, gray once the message is read and black while it is unread.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.SystemMessage;
import com.lannorix.lib.api2.model.SystemMessageInfo;
import com.solvoza.jiangtan.R;

import java.util.ArrayList;

public final class SystemMessageAdapter extends BaseAdapter {
    /**
     * Created empty and never reassigned.
     */
    private ArrayList<SystemMessage> messages = new ArrayList<SystemMessage>();
    private Context context;
    
    public SystemMessageAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMessage(position);
    }
    
    public final SystemMessage getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the wrapped SystemMessageInfo, so they follow the message rather than its
        // position.
        return messages.get(position).getSystemMessage().getId();
    }
    
    final class SystemMessageViewHolder {
        public TextView timeView;
        public TextView contentView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SystemMessageViewHolder holder = null;
        if (null == convertView) {
            holder = new SystemMessageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_message_system, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.publish_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.system_content);
            convertView.setTag(holder);
        } else {
            holder = (SystemMessageViewHolder) convertView.getTag();
        }
        
        final SystemMessage systemMessage = this.getMessage(position);
        if (systemMessage != null) {
            systemMessage.getSystemUser();
            SystemMessageInfo message = systemMessage.getSystemMessage();
            // The creation time is turned into relative text by FormatUtils.toRelativeTime.
            holder.timeView.setText(FormatUtils.toRelativeTime(message.getCreated()));
            holder.contentView.setText(message.getContent());
            // Both branches set a color, so a reused row never keeps the read state of the message
            // it showed before.
            if (message.isHasRead()) {
                holder.contentView.setTextColor(context.getResources().getColor(R.color.light_gray));
            } else {
                holder.contentView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        
        return convertView;
    }
    
    public final void addMessages(ArrayList<SystemMessage> messages) {
        // A null batch returns without notifying; an empty one still triggers a redraw.
        if (null == messages) {
            return;
        }
        if (this.messages != null) {
            this.messages.addAll(messages);
        }
        this.notifyDataSetChanged();
    }
}
