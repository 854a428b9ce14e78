/*
 * Lists Popular entries, each pairing a user, an album and a track, in rows inflated from
 * list_item_popular_listener. getView reuses rows through a PopularViewHolder and shows the album
 * cover or a default image, and the user's avatar or a blank drawable. It also shows the user's
 * name, the album title, the track title and how long ago the track was updated. Tapping the
 * avatar runs a UserHeaderClickListener, which reads the package-visible context field to start an
 * activity with the avatar URL.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Popular;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;

public final class PopularAdapter extends BaseAdapter {

    /**
     * Package-visible so UserHeaderClickListener can use it to build and start its Intent.
     */
    Context context;

    private ArrayList<Popular> populars;
    /**
     * Created once from context in the constructor and reused for every inflation.
     */
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * Default user image at ImageOptions.iconSize width; every row's avatar load uses it together
     * with circleOptions.
     */
    private ImageLoader.DisplayOptions avatarOptions = new ImageLoader.DisplayOptions(R.drawable.ic_user_image_default, ImageOptions.iconSize, 0);
    private ImageLoader.ProcessOptions circleOptions = new ImageLoader.ProcessOptions(true);
    
    /**
     * Holds the child views found once at inflation and is stored as the row's tag.
     */
    static final class PopularViewHolder {
        public ImageView avatarView;
        public ImageView albumImage;
        public TextView usernameView;
        public TextView albumNameView;
        public TextView timeView;

        public TextView contentView;
        
    }

    /**
     * Constructor.
     * 
     * @param context
     *        The {@link android.content.Context}.
     * @param populars
     *        The popular items.
     */
    public PopularAdapter(Context context, ArrayList<Popular> populars) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.layoutId = R.layout.list_item_popular_listener;
        this.populars = populars;
    }

    @Override
    public final int getCount() {
        // populars must not be null; it is read directly here, in getItem and in getView.
        return this.populars.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.populars.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PopularViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutId, null);
            holder = new PopularViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.user_avatar);
            holder.albumImage = (ImageView) convertView.findViewById(R.id.album_listener);
            holder.usernameView = (TextView) convertView.findViewById(R.id.username_listener);
            holder.contentView = (TextView) convertView.findViewById(R.id.content_listener);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_listener);
            holder.albumNameView = (TextView) convertView.findViewById(R.id.ablum_name_listener);
            convertView.setTag(holder);
        } else {
            holder = (PopularViewHolder) convertView.getTag();
        }
        Popular popular = this.populars.get(position);

        if (popular != null) {
            // contentView receives the album title, while albumNameView, further down, receives
            // the track title.
            holder.contentView.setText(popular.getAlbum().getTitle());
            String albumImgUrl = popular.getAlbum().getImageUrl();
            int degree = context.getResources().getDisplayMetrics().widthPixels;
            
            // A blank cover URL falls back to a fixed default image, so a reused row never keeps
            // another album's cover.
            if (!FormatUtils.isBlank(albumImgUrl)) {
                ImageLoader.displayImage(albumImgUrl, holder.albumImage, ImageOptions.getThumbOptions());
            } else {
                holder.albumImage.setImageResource(R.drawable.icon_default_1_to_1);
            }
            String avatarUrl = popular.getUser().getImage_url();
            // A blank avatar URL sets an empty ColorDrawable, which clears the avatar a reused row
            // showed before.
            if (!FormatUtils.isBlank(avatarUrl)) {
                if (!FormatUtils.isBlank(avatarUrl)) {
                    ImageLoader.displayImageIfViewPresent(avatarUrl, holder.avatarView, avatarOptions, circleOptions);
                }
            } else {
                holder.avatarView.setImageDrawable(new ColorDrawable());
            }
            // A new listener is made on each bind so it carries this row's avatar URL, which may
            // be blank.
            holder.avatarView.setOnClickListener(new UserHeaderClickListener(this, avatarUrl));
            holder.usernameView.setText(popular.getUser().getReal_name());
            holder.albumNameView.setText(popular.getTrack().getTitle());
            // The track's update time is shown as relative text by MiscUtil.formatTimeAgo.
            holder.timeView.setText(MiscUtil.formatTimeAgo(popular.getTrack().getUpdateTime()));
        }

        return convertView;
    }

}
