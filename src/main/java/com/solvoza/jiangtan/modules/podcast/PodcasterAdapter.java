/*
 * List adapter for podcasters: each row shows an avatar, a name, the latest album title or a
 * not-yet-added note, an optional description and a VIP badge. setPodcasters replaces the data,
 * and getView reuses rows through a view holder.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.CircleImageView;

import java.util.ArrayList;

/**
 * @desc 主播列表适配器
 */
public final class PodcasterAdapter extends BaseAdapter
{
	/**
	 * The podcaster's own id serves as the row id; 0 is returned when the list is null.
	 */
	public final long getItemId(int i)
	{
		long itemId;
		if(podcasters == null)
			itemId = 0L;
		else
			itemId = podcasters.get(i).getId();
		return itemId;
	}

	public final int getCount()
	{
		int count;
		if(podcasters == null)
			count = 0;
		else
			count = podcasters.size();
		return count;
	}

	/**
	 * Negative positions return null; positions past the end throw from ArrayList.get.
	 */
	public final Podcaster getPodcaster(int i)
	{
		Podcaster result;
		if(i >= 0 && podcasters != null)
		{
			Podcaster podcaster = podcasters.get(i);
			result = podcaster;
		} else
		{
			result = null;
		}
		return result;
	}

	public final Object getItem(int i)
	{
		return getPodcaster(i);
	}
	
	
	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	final class PodcasterViewHolder
	{

		public CircleImageView avatarView;
		public TextView nameView;
		public TextView latestView;
		public TextView describeView;
		public ImageView vipBadge;
		
		PodcasterViewHolder()
		{
			 
		}
	}

	public PodcasterAdapter(Context context)
    {
        podcasters = new ArrayList<Podcaster>();
        this.context = context;
        displayOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head, ImageOptions.smallSize, 0);
    }
	
    private ArrayList<Podcaster> podcasters;
    private Context context;
    private ImageLoader.DisplayOptions displayOptions;

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		PodcasterViewHolder holder;
		// New rows are inflated once and tagged with their holder; recycled rows take the holder
		// back from the tag.
		if(view == null)
		{
			holder = new PodcasterViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_podcast_list, null);
			holder.avatarView = (CircleImageView)view.findViewById(R.id.iv_podcastor);
			holder.vipBadge = (ImageView)view.findViewById(R.id.iv_podcastor_vip);
			holder.latestView = (TextView)view.findViewById(R.id.tv_last_content);
			holder.nameView = (TextView)view.findViewById(R.id.tv_podcastor_name);
			holder.describeView = (TextView)view.findViewById(R.id.tv_describe);
			view.setTag(holder);
		} else
		{
			PodcasterViewHolder viewholder = (PodcasterViewHolder)view.getTag();
			holder = viewholder;
		}
		Podcaster podcaster = getPodcaster(i);
		holder.nameView.setText(podcaster.getRealName());
		  
		// Shows the newest album title as an update line, or a fixed no-programmes text when the
		// title is blank.
		if(!FormatUtils.isBlank(podcaster.getAlbumTitle()))
            holder.latestView.setText("更新至："+podcaster.getAlbumTitle());
        else
        	holder.latestView.setText("尚未添加任何节目");
		// When blank, the description is removed from layout rather than just hidden, so the row
		// shrinks.
		if(!FormatUtils.isBlank(podcaster.getLatestContent()))
        {
			holder.describeView.setVisibility(View.VISIBLE);
			holder.describeView.setText(podcaster.getLatestContent());
        }
        else
        {
        	holder.describeView.setVisibility(View.GONE);
        }
        // Visibility is set both ways because a recycled row may still show another podcaster's
        // badge.
        holder.vipBadge.setVisibility(podcaster.isVip() ? View.VISIBLE : View.GONE);
		// Loads the avatar with the display options built in the constructor.
		ImageLoader.displayImage(podcaster.getImageUrl(), holder.avatarView, displayOptions);
		return view;
	}
	
	/**
	 * Copies the given list into the adapter's own list and redraws; a null list throws from
	 * addAll.
	 */
	public final void setPodcasters(ArrayList<Podcaster> list)
	{
		podcasters.clear();
		podcasters.addAll(list);
		notifyDataSetChanged();
	}

}
