/*
 * Supplies ranked rows of tracks, capped at the first 99, using the same row layout as the comment
 * ranking. Each row shows a 1-based rank, the title and a formatted play count next to a listen
 * icon. Child views are kept in a TrackPlayViewHolder stored as the row tag, and recycled rows
 * only rebind. Positions 0 to 2 get their own rank colors and the rest are gray.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;

import java.util.ArrayList;

public final class TrackPlayAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Track> tracks;

	public TrackPlayAdapter(Context context, ArrayList<Track> tracks) {
		this.context = context;
		this.tracks = tracks;
	}

	@Override
	public int getCount() {
		// 200 tracks give 99 rows, and a null list gives 0.
		final int maxItems = 99;
		return this.tracks != null ? (this.tracks.size() > maxItems ? maxItems
				: this.tracks.size()) : 0;
	}

	@Override
	public Object getItem(int position) {

		return this.trackAt(position);
	}

	@Override
	public long getItemId(int position) {
		Track track = this.trackAt(position);
		// The row id is the track's id, or 0 when the list is null.
		return track == null ? 0 : track.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		TrackPlayViewHolder holder = null;
		if (row == null) {
			row = LayoutInflater.from(this.context).inflate(
					R.layout.listview_item_rank_text, null);

			holder = new TrackPlayViewHolder();
			holder.rankText = (TextView) row.findViewById(R.id.rank_text);
			// Both fields look up R.id.rank_text, so indexText and rankText are the same TextView
			// and both receive the same rank string.
			holder.indexText = (TextView) row.findViewById(R.id.rank_text);
			holder.titleText = (TextView) row.findViewById(R.id.title);
			holder.playCountText = (TextView) row.findViewById(R.id.text_info);

			row.setTag(holder);
		} else {
			holder = (TrackPlayViewHolder) row.getTag();
		}

		Track track = this.trackAt(position);
		if(track!=null){
			holder.indexText.setText(String.valueOf(position+1));
			holder.titleText.setText(track.getTitle());
			holder.playCountText.setText(FormatUtils.formatCountWan(track
				.getPlayCount()));
			// The listen icon is placed at the start of the play count text on every bind.
			Drawable playCount = context.getResources().getDrawable(R.drawable.ic_rank_listen);
			holder.playCountText.setCompoundDrawablesWithIntrinsicBounds(playCount, null,null, null);
			
			// The rank is 1-based, so position 0 shows "1".
			holder.rankText.setText(String.valueOf(position+1));
			
			
			// Positions 0, 1 and 2 get red, half orange and orange_33; every other rank is gray.
			if(position == 0)
				holder.rankText.setTextColor(context.getResources().getColor(R.color.red));
			else if(position == 1)
				holder.rankText.setTextColor(context.getResources().getColor(R.color.half_orange));
			else if(position == 2)
				holder.rankText.setTextColor(context.getResources().getColor(R.color.orange_33));
			else
				holder.rankText.setTextColor(context.getResources().getColor(R.color.text_color_gray_1));
				
		}
		

		return row;
	}

	/**
	 * Returns null only when the list is null; positions come from the capped getCount.
	 */
	private Track trackAt(int index) {
		return this.tracks != null ? this.tracks.get(index) : null;
	}

	static final class TrackPlayViewHolder {
		public TextView rankText;
		public TextView indexText;
		public TextView titleText;
		public TextView playCountText;
	}

}
