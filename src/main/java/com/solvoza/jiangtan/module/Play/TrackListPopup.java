package com.solvoza.jiangtan.module.Play;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The popup to display track list. Actually, this is a view shows above activity content.
 */
public final class TrackListPopup implements View.OnClickListener {
    /* the root view of the popup */
    protected ViewGroup rootView;
    /* the context */
    private Context context;
    /* the containing layout of track list */
    private View trackListLayout;
    /* the blurred background thumbnail view */
    private ImageView blurThumbView;
    /* the listView */
    private ListView listView;
    /* the adapter for the listview */
    TrackListAdapter adapter;
    /* the current playing track */
    private Track currentTrack;
    /* the track selection listener */
    TrackSelectionListener selectionListener;

    /* background image display options */
    private final ImageLoader.DisplayOptions backgroundOptions;

    /* listener used to download blurred background */
    private BlurBitmapTarget blurTarget;

    /**
     * Constructor, will inflate the layout.
     */
    public TrackListPopup(Context context) {
        // Background images are requested at width 320, which is enough for the blurred thumbnail.
        ImageLoader.DisplayOptions options = new ImageLoader.DisplayOptions();
        options.width = 320;
        backgroundOptions = options;
        this.context = context;
        // The root is inflated without a parent; the caller adds it via getRootView. A tap on the
        // root outside the list hides the popup.
        rootView = (ViewGroup)View.inflate(context, R.layout.layout_popup_window_track_list, null);
        rootView.setOnClickListener(this);

        trackListLayout = rootView.findViewById(R.id.layoutTrackList);
        blurThumbView = (ImageView)rootView.findViewById(R.id.ivBlurThumb);

        blurTarget = new BlurBitmapTarget(blurThumbView);
        // This replaces the target's default radius of 2 with 8.
        blurTarget.getBlurProcessor().setRadius(8).setScaleToFour();

        listView = (ListView)rootView.findViewById(R.id.listView);
        // The adapter holds this same list instance. setTracks edits it in place and then notifies
        // the adapter.
        tracks = new ArrayList<Track>();
        adapter = new TrackListAdapter(context, tracks);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PopupItemClickListener(this));
    }

    /**
     * Set track selection listener.
     *
     * @return this
     */
    public final TrackListPopup setSelectionListener(TrackSelectionListener listener) {
        selectionListener = listener;
        return this;
    }

    private ArrayList<Track> tracks;
    /**
     * Set track list for the popup window.
     *
     * @param trackList the track list, ignored when null
     * @return this
     */
    public final TrackListPopup setTracks(ArrayList<Track> trackList) {
        // Null keeps the current list, while an empty list clears it.
        if (trackList != null) {
            tracks.clear();
            tracks.addAll(trackList);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Set current playing track.
     */
    public final TrackListPopup setCurrentTrack(Track currentTrack) {
        // Null is ignored, so the previously marked track stays marked.
        if (currentTrack != null) {
            this.currentTrack = currentTrack;
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Get the root view, for add to container.
     *
     * @return the root view, will not be null
     */
    public final ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Load background image, of which a blurred bitmap will show.
     *
     * @param uri the image uri
     */
    public final void loadBackgroundImage(String uri) {
        // The result goes through BlurBitmapTarget, so blurThumbView shows a blurred copy.
        ImageLoader.displayImage(uri, blurTarget, backgroundOptions);
    }

    /**
     * Show the playlist popup window and start animation.
     */
    public final void show() {
        // The root is made visible before the slide-in starts, otherwise the animation would not
        // be seen.
        rootView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new PopupItemClickListener(this));
        adapter.notifyDataSetChanged();
        trackListLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
    }

    /**
     * Hide the playlist popup and start animation.
     */
    public final void hide() {
        // Item taps are disabled as soon as hiding begins, so a tap during the slide-out does
        // nothing.
        listView.setOnItemClickListener(new NoOpItemClickListener(this));
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        anim.setAnimationListener(new PopupHideAnimationListener(this));
        trackListLayout.startAnimation(anim);
    }

    /**
     * Clicking the root view (i.e. the topmost transparent view) will dismiss the popup.
     */
    @Override
    public final void onClick(View v) {
        hide();
    }

    /**
     * Interface for listening to track selection.
     */
    public interface TrackSelectionListener {
    }

    /**
     * Track list adapter.
     */
    final class TrackListAdapter extends BaseAdapter {
        /* the context */
        private Context context;

        /* the tracks to render */
        private ArrayList<Track> tracks;

        /* the item holder */
        final class ViewHolder {
            TextView titleView;
            TextView infoView;
            TextView nowView;
            TextView timeView;
            TextView titleOnlyView;
        }

        /* the simple date format */
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        /**
         * Construct a new adapter.
         */
        public TrackListAdapter(Context context, ArrayList<Track> tracks) {
            // The adapter shares the popup's list rather than copying it.
            this.context = context;
            this.tracks = tracks;
        }

        @Override
        public int getCount() {
            return tracks.size();
        }

        @Override
        public Object getItem(int position) {
            return tracks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the ViewHolder stored in each view's tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_play_news_track_select, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tvTrackName);
                holder.infoView = (TextView) convertView.findViewById(R.id.tvTrackInfo);
                holder.nowView = (TextView) convertView.findViewById(R.id.tv_now);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.titleOnlyView = (TextView) convertView.findViewById(R.id.tvTrackNameOnly);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Track track = (Track) getItem(position);
            holder.titleView.setText(track.getTitle());
            // With a blank description, only the title-only view is shown and the two-line views
            // are hidden.
            if (FormatUtils.isBlank(track.getDescription())) {
                holder.titleOnlyView.setText(track.getTitle());
                holder.titleOnlyView.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.GONE);
                holder.infoView.setVisibility(View.GONE);
            } else {
                holder.titleOnlyView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText(track.getDescription());
            }
            // Expects currentTrack to be set whenever rows are drawn. The playing row shows the
            // "now" marker instead of a time.
            if (track.getId() == currentTrack.getId()) {
                holder.nowView.setVisibility(View.VISIBLE);
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.nowView.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.VISIBLE);
                // If the start or end time is missing, the time view is hidden and the row is
                // returned early.
                if (track.getStart_time() == null || TextUtils.isEmpty(track.getStart_time()) ||
                        track.getEnd_time() == null || TextUtils.isEmpty(track.getEnd_time())) {
                    holder.timeView.setVisibility(View.GONE);
                    return convertView;
                }
                holder.timeView.setVisibility(View.VISIBLE);
                // Each time is taken after the first space and split on colons. For example,
                // ending in "08:30:00" and "09:00:00" gives "08:30-09:00". Values without a space
                // or colon throw ArrayIndexOutOfBoundsException.
                String st = track.getStart_time().split(" ")[1];
                String[] s1 = st.split(":");
                String et = track.getEnd_time().split(" ")[1];
                String[] s2 = et.split(":");
                holder.timeView.setText(s1[0]+":"+s1[1] + "-" + s2[0]+":"+s2[1] );
            }
            return convertView;
        }
    }
}
