/*
 * Binds a list of albums to an expandable list as group rows only, so the list shows a flat run of
 * album rows. getGroupView inflates a row once, keeps its child views in an AlbumViewHolder stored
 * as the row's tag, and on reuse reads them back before filling in the title, update line, date,
 * thumbnail and more button. One click listener, set through setMoreClickListener, is shared by
 * the more view of every row. The list passed to the constructor is kept as is, so callers who
 * change it must call notifyDataSetChanged.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.List;

public class AlbumExpandableAdapter extends BaseExpandableListAdapter
{
  private static final String TAG = AlbumExpandableAdapter.class.getSimpleName();
  private List<Album> albums;
  private LayoutInflater inflater;
  private Context context;
  private View.OnClickListener moreClickListener;

  @Override
  public Object getChild(int i, int i1)
  {
    return null;
  }

  @Override
  public Object getGroup(int position) {
    return getAlbum(position);
  }

  public AlbumExpandableAdapter(Context context, List<Album> albums) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.albums = albums;
  }

  @Override
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }

  @Override
  public int getGroupCount()
  {
    // A null list yields 0 groups, so no group rows are requested.
    return this.albums == null ? 0 : this.albums.size();
  }

  @Override
  public int getChildrenCount(int i)
  {
    // Every group reports zero children, so the list never asks getChild, getChildId or
    // getChildView for a real row; those return null, 0 and the given view.
    return 0;
  }

  public final Album getAlbum(int position) {
    // Positions at or past the end give null instead of throwing, and getGroupView then leaves the
    // row unfilled; the list itself must not be null here.
    return position < this.albums.size() ? this.albums.get(position) : null;
  }

  @Override
  public long getGroupId(int i)
  {
    // Ids are plain positions and hasStableIds is false, so an album's id changes when the list is
    // reordered.
    return i;
  }

  @Override
  public long getChildId(int i, int i1)
  {
    return 0L;
  }

  @Override
  public boolean hasStableIds()
  {
    return false;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    AlbumViewHolder holder;
    // Views are inflated and looked up only for a new row; a recycled row reuses the holder stored
    // as its tag.
    if (convertView == null) {
      holder = new AlbumViewHolder();
      convertView = this.inflater.inflate(R.layout.list_group_podcast, null);
      holder.layout = ((ViewGroup)convertView.findViewById(R.id.rel_layout));
      holder.updateView = ((TextView)convertView.findViewById(R.id.album_tracks_update));
      holder.imageView = ((ImageView)convertView.findViewById(R.id.album_image));
      holder.titleView = ((TextView)convertView.findViewById(R.id.album_title));
      holder.dateView = ((TextView)convertView.findViewById(R.id.album_date));
      holder.moreView = convertView.findViewById(R.id.album_more);
      convertView.setTag(holder);
    } else {
      holder = (AlbumViewHolder)convertView.getTag();
    }

    Album album = getAlbum(groupPosition);
    if (null != album) {
      holder.titleView.setText(album.getTitle());
      // With recent content, the update line shows and the date field holds the last update time.
      // Otherwise the line is hidden and a fixed string replaces the date.
      if (!FormatUtils.isBlank(album.getLastContent())) {
        holder.updateView.setVisibility(View.VISIBLE);
        holder.updateView.setText(String.format(this.context.getString(R.string.podcast_detail_update), new Object[] { album.getLastContent() }));
        holder.dateView.setText(album.getLast_updated_time());
      } else {
        holder.updateView.setVisibility(View.GONE);
        holder.dateView.setText(this.context.getString(R.string.podcast_detail_none));
      }

      if (!FormatUtils.isBlank(album.getImageUrl())) {
        ImageLoader.displayImage(album.getImageUrl(), holder.imageView, ImageOptions.getThumbOptions());
      }
      // Only rows bound after setMoreClickListener get the listener; rows already on screen pick
      // it up when they are redrawn.
      if (this.moreClickListener != null) {
        // The album goes into the view's tag so the shared listener can tell from the clicked view
        // which album was tapped.
        holder.moreView.setTag(album);
        holder.moreView.setOnClickListener(this.moreClickListener);
      }
    }
    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup)
  {
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int i, int i1)
  {
    return true;
  }

  public final void setMoreClickListener(View.OnClickListener listener) {
    this.moreClickListener = listener;
  }

  static final class AlbumViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public View moreView;
    public TextView updateView;
    public TextView dateView;
    public ViewGroup layout;

    AlbumViewHolder()
    {
    }
  }
}
