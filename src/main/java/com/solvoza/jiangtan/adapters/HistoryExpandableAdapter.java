/*
 * Shows a listening history as an expandable list whose groups are today, yesterday, two to seven
 * days ago and earlier, based on each track's listen time. buildGroups recomputes the buckets from
 * the shared track list, and the overridden notifyDataSetChanged calls it before the list redraws,
 * so every selection change also regroups. Selection lives in selectedTracks, which the check box
 * listener and the select methods both edit, and leaving editable mode clears it. Groups with no
 * tracks are left out, so a group position does not map to a fixed bucket.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class HistoryExpandableAdapter extends BaseExpandableListAdapter{
	private static final String TAG = HistoryExpandableAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	private int groupLayout;
	private List<Track> tracks;
	/**
	 * Only a scratch value for the track being bucketed in buildGroups.
	 */
	private int dayDiff;
	private static final String[] GROUP_TITLES = new String[]{"今天","昨天","七天内","更早"};
	private final int[] groupIcons = new int[]{
			R.drawable.ic_history_today,
			R.drawable.ic_history_yesterday,
			R.drawable.ic_history_sevendays,
			R.drawable.ic_history_earlier
			};
	private boolean editable;
	/**
	 * Package-visible so each row's HistoryCheckListener can add or remove its track;
	 * getSelectedTracks hands out this same list.
	 */
	ArrayList<Track> selectedTracks = new ArrayList<Track>();
	private List<Track> todayTracks = new ArrayList<Track>();
	private List<Track> yesterdayTracks = new ArrayList<Track>();
	private List<Track> sevenDaysTracks = new ArrayList<Track>();
	private List<Track> earlierTracks = new ArrayList<Track>();
	/**
	 * Holds only the non-empty buckets, in the order today, yesterday, seven days, earlier, and is
	 * rebuilt on each buildGroups call.
	 */
	private List<HistoryGroup> groups = new ArrayList<HistoryGroup>();
	
	/**
	 * 构造函数
	 */
	public HistoryExpandableAdapter(Context context,List<Track> list){
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.groupLayout = R.layout.list_item_history;
		this.tracks = list;
		
		//按收听时间分组
		buildGroups();
	}
	
	/**
	 * Rebuilds every bucket from tracks, using the current time on each call. Day numbers are
	 * epoch milliseconds shifted by the device's local time zone offset and divided by 86,400,000,
	 * so days split at local midnight. If today is day
	 * 1000 and the listen day is 998, the difference is 2 and the track goes to the seven-day
	 * group.
	 */
	private void buildGroups(){
		// Clearing first matters because notifyDataSetChanged calls this repeatedly on the same
		// lists.
		todayTracks.clear();
		yesterdayTracks.clear();
		sevenDaysTracks.clear();
		earlierTracks.clear();
		groups.clear();
		for(int i = 0 ; i < tracks.size() ; i ++){
			//现在时间
			Long now = System.currentTimeMillis();
			//收听时间
			Long listenTime = tracks.get(i).getListenTime();
			if(now != null && listenTime != null){
				Long today = (now + TimeZone.getDefault().getOffset(now)) / (60*60*24*1000);
				Long listen = (listenTime + TimeZone.getDefault().getOffset(listenTime)) / (60*60*24*1000);
				dayDiff = (int)(today - listen);
			} else {
				// A missing time gives -1, which matches no bucket, so the track is not shown; a
				// listen time on a later day than now also gives a negative difference and is
				// dropped.
				dayDiff = -1;
			}
			
			if(dayDiff == 0){
				//今天的
				todayTracks.add(tracks.get(i));
			}
			if(dayDiff == 1){
				//昨天的
				yesterdayTracks.add(tracks.get(i));
			}
			// Both bounds are inclusive: a difference of 7 still counts as within seven days, and
			// 8 goes to earlier.
			if(dayDiff >= 2 && dayDiff <= 7){
				//七天内
				sevenDaysTracks.add(tracks.get(i));
			}
			if(dayDiff > 7){
				//七天外
				earlierTracks.add(tracks.get(i));
			}
		}//end for
		//分类
		if(todayTracks.size() > 0){
			//今天
			HistoryGroup item = new HistoryGroup();
			item.tracks = todayTracks;
			item.title = "今天";
			item.iconRes = R.drawable.ic_history_today;
			groups.add(item);
		}
		if(yesterdayTracks.size() > 0){
			//昨天
			HistoryGroup item = new HistoryGroup();
			item.tracks = yesterdayTracks;
			item.title = "昨天";
			item.iconRes = R.drawable.ic_history_yesterday;
			groups.add(item);
		}
		if(sevenDaysTracks.size() > 0){
			//七天内
			HistoryGroup item = new HistoryGroup();
			item.tracks = sevenDaysTracks;
			item.title = "七天内";
			item.iconRes = R.drawable.ic_history_sevendays;
			groups.add(item);
		}
		if(earlierTracks.size() > 0){
			//更早
			HistoryGroup item = new HistoryGroup();
			item.tracks = earlierTracks;
			item.title = "更早";
			item.iconRes = R.drawable.ic_history_earlier;
			groups.add(item);
		}
	}

	/**
	 * Adds each track not yet selected, so equal tracks that appear twice are selected once, then
	 * redraws.
	 */
	public final void selectAll() {
		for (Track track : tracks) {
			if (selectedTracks.indexOf(track) < 0) {
				selectedTracks.add(track);
			}
		}
		this.notifyDataSetChanged();
	}

	public final void clearSelection() {
		selectedTracks.clear();
		this.notifyDataSetChanged();
	}

	public final ArrayList<Track> getSelectedTracks() {
		return selectedTracks;
	}

	public final boolean getEditable() {
		return editable;
	}

	/**
	 * Turning edit mode off drops the whole selection and redraws; turning it on only sets the
	 * field, so check boxes appear on the next refresh.
	 */
	public final void setEditable(boolean editable) {
		this.editable = editable;
		if (!this.editable) {
			clearSelection();
		}
	}
	
	public final boolean isSelected(Track track) {
		return selectedTracks.contains(track);
	}

	/**
	 * Loops because remove drops only the first equal element, so this clears every copy.
	 */
	public final void deselectTrack(Track track) {
		while (selectedTracks.contains(track)) {
			selectedTracks.remove(track);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Tracks not in the history list are ignored and an already selected track is not added again;
	 * the list redraws either way.
	 */
	public final void selectTrack(Track track) {
		if (tracks.contains(track) && !selectedTracks.contains(track)) {
			selectedTracks.add(track);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetChanged() {
		buildGroups();
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount() {
		return groups.size();
	}
	
	/**
	 * Counts all tracks across every group, or 0 for a null list.
	 */
	public final int getTrackCount(){
		return null == tracks ? 0 : tracks.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		HistoryGroup group = getGroupAt(groupPosition);
		return group != null ? group.tracks.size() : 0;
	}
	
	/**
	 * Returns null for an index past the last group instead of throwing.
	 */
	private HistoryGroup getGroupAt(int i){
		return i < groups.size() ? groups.get(i) : null;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupAt(groupPosition);
	}
	
	/**
	 * A valid group with an out-of-range child index still throws from List.get.
	 */
	public final Track getChildAt(int groupPosition,int childPosition){
		HistoryGroup group = getGroupAt(groupPosition);
		return group != null ? group.tracks.get(childPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildAt(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Uses the track's id, or 0 when there is no such group.
		Track track = getChildAt(groupPosition, childPosition);
		return track != null ? track.getId() : 0;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable because group positions shift as buckets fill or empty.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.list_group_history, null);
			holder.title = (TextView) convertView.findViewById(R.id.time_tag);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		final HistoryGroup group = getGroupAt(groupPosition);
		if (group != null) {
			holder.title.setText(group.title);
			holder.title.setCompoundDrawablesWithIntrinsicBounds(group.iconRes, 0, 0, 0);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		final Track track = getChildAt(groupPosition, childPosition);
		
		if (convertView == null) {
			convertView = inflater.inflate(this.groupLayout, null);
			holder = new ChildViewHolder();
			holder.albumImage = (ImageView) convertView
					.findViewById(R.id.album_image);
			holder.albumTitle = (TextView) convertView
					.findViewById(R.id.album_title);
			holder.trackTitle = (TextView) convertView
					.findViewById(R.id.track_title);
			holder.runtime = (TextView) convertView
					.findViewById(R.id.track_runtime);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.track_check);
			holder.displayOrder = (TextView) convertView
					.findViewById(R.id.track_display_order);
			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Set on each bind so recycled rows follow the current edit mode.
		holder.checkBox.setVisibility(editable ? View.VISIBLE : View.GONE);
		if (track != null) {
			// The new listener is attached before setChecked, so the check change on a recycled
			// row acts on this row's track rather than the one it showed before; since the state
			// matches the selection, the call changes nothing.
			holder.checkBox.setOnCheckedChangeListener(new HistoryCheckListener(this, track));
			holder.checkBox
					.setChecked(this.selectedTracks.indexOf(track) >= 0);
			holder.albumTitle.setText(track.getAlbumTitle());
			holder.trackTitle.setText(track.getTitle());
			holder.displayOrder.setText("收听到 ");
			// History seconds are cast to int before being formatted as minutes and seconds.
			holder.runtime.setText(FormatUtils
					.formatMinuteSecond((int) track.getHistorySeconds()));
			int displayWidth = context.getResources()
					.getDisplayMetrics().widthPixels;
            ImageLoader.displayImage(track.getImageUrl(), holder.albumImage,
                    ImageOptions.getThumbOptions());
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

    static final class GroupViewHolder {
        public TextView title;
    }


	static final class ChildViewHolder {
		public ImageView albumImage;
		public TextView albumTitle;
		public TextView trackTitle;
		public TextView runtime;
		public CheckBox checkBox;
		public TextView displayOrder;
	}

	/**
	 * One visible group: its icon, its title and the bucket list it shows.
	 */
	static final class HistoryGroup{
		int iconRes;
		String title;// 分组标题
		List<Track> tracks;
	}
}//end class
