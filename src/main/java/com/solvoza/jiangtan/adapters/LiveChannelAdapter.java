/*
 * Shows live channels as full-width banner images in a list. setChannels replaces the contents of
 * the adapter's own list and redraws, so the caller's items are copied in rather than the list
 * being kept. Each bound row sizes its image to the screen width and loads the channel image, or a
 * placeholder when there is none.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannorix.lib.api2.model2.LiveChannel;
import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public final class LiveChannelAdapter extends BaseAdapter
{
  private List<LiveChannel> channels;
  private Context context;
  private final ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(R.drawable.icon_default_1_to_1);

  public LiveChannelAdapter(Context context)
  {
    this.context = context;
    this.channels = new ArrayList<LiveChannel>();
  }

  /**
   * A null argument throws from addAll after the old items have already been cleared.
   */
  public final void setChannels(List<LiveChannel> channels) {
    this.channels.clear();
    this.channels.addAll(channels);
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    return this.channels.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.channels.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Every item reports id 0.
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ChannelViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_live_list, null);
      holder = new ChannelViewHolder();
      holder.imageView = ((ImageView)convertView.findViewById(R.id.ivImage));
      convertView.setTag(holder);
    } else {
      holder = (ChannelViewHolder)convertView.getTag();
    }

    LiveChannel channel = this.channels.get(position);
    // Full width minus side margins, with a 30:13 aspect ratio
    int imageWidth = this.context.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dpToPx(this.context, 15.0F) * 2;
    // With a 1080 px screen and 15 dp equal to 45 px, the width is 1080 - 90 = 990 and the height
    // is 990 * 13 / 30 = 429, rounded down by integer division.
    int imageHeight = imageWidth * 13 / 30;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
    params.setMargins(DisplayUtil.dpToPx(this.context, 15.0F), 0, DisplayUtil.dpToPx(this.context, 15.0F), DisplayUtil.dpToPx(this.context, 15.0F));
    holder.imageView.setLayoutParams(params);
    if ((channel != null) && (!TextUtils.isEmpty(channel.getImage_url())))
      ImageLoader.displayImage(channel.getImage_url(), holder.imageView, this.imageOptions);
    else {
      // Setting the placeholder explicitly stops a reused row from keeping the previous channel's
      // image.
      holder.imageView.setImageResource(R.drawable.icon_default_1_to_1);
    }
    return convertView;
  }

  final class ChannelViewHolder {
    ImageView imageView;

    ChannelViewHolder() {
    }
  }
}
