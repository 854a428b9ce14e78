/*
 * Adapts a list of Column objects into list rows, each built from one shared layout with a title
 * bar, a "more" button and a child container. getItemViewType maps a column's type string to a
 * number, and getView uses that number to set the title bar and visibility. initColumnView uses
 * the raw string to build the child view and set the container's margins. The first row's slide
 * banner is kept across refreshes in bannerFactory. Every banner created is collected in
 * bannerFactories, so notifyDataSetChanged can stop the ones that get discarded. The package's
 * listener classes read context, pageType, bannerPosition and bannerListener directly.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.discovery.ColumnFactory;
import com.solvoza.jiangtan.business.discovery.HomeBannerView;
import com.solvoza.jiangtan.business.discovery.RecommendViewFactory;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.widget.HeightAtMostListView;
import com.solvoza.jiangtan.modules.podcast.RecommendPodcastorAdapter;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public final class BannerGridAdapter extends BaseAdapter {

    /**
     * Package-private so the click and page listeners in this package can navigate and log with
     * it.
     */
    Context context;
    /**
     * May be null, which gives an empty list. setColumns replaces it without refreshing, so
     * callers must also call notifyDataSetChanged.
     */
    private List<Column> columns;
    private View.OnClickListener clickListener;
    /**
     * Stored so it can be applied to the first-row banner both when it is created and when it is
     * reused.
     */
    private boolean autoPlay;
    /**
     * The first-row banner. It is created once and then refilled with new data on later binds, so
     * its scroll state survives refreshes.
     */
    private HomeBannerView bannerFactory = null;
    OnBannerChangeListener bannerListener;
    /**
     * Banners handed out since the last notifyDataSetChanged, kept only so they can be stopped and
     * detached there.
     */
    private ArrayList<HomeBannerView> bannerFactories;
    /**
     * Current page of the first-row banner. BannerIndexListener and setBannerPosition write it,
     * and it is used as the start page when the first-row banner is created.
     */
    int bannerPosition;
    /**
     * One of the PageType constants. HIDDEN hides the title bar; the other values choose the
     * statistics event the click listeners log.
     */
    int pageType;

    public static final class PageType {

        protected PageType() {
        }

        public static final int FINDING_PAGE = 1;
        public static final int SUB_CHANNEL = 2;
        public static final int PODCAST = 3;
        public static final int HIDDEN = 4;
        public static final int HENAN = 5;

        private static final int[] allValues = new int[]{
                FINDING_PAGE,
                SUB_CHANNEL,
                PODCAST,
                HIDDEN,
                HENAN
        };
    }

    /**
     * Placeholder image options used when loading the "currency" row's picture.
     */
    private ImageLoader.DisplayOptions defaultImageOptions =
            new ImageLoader.DisplayOptions(R.drawable.icon_default_16_to_9, ImageOptions.iconSize, 0);


    /**
     * Side and bottom spacing in pixels, converted from 15dp once in the constructor.
     */
    private int margin;


    public BannerGridAdapter(Context context, List<Column> columns, int pageType) {
        this.context = context;
        this.columns = columns;
        this.pageType = pageType;
        bannerFactories = new ArrayList<HomeBannerView>();
        margin = MiscUtil.dpToPx(15.0F);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    /**
     * Takes effect at once on an existing first-row banner. Otherwise it applies when that banner
     * is created.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (bannerFactory != null) {
            bannerFactory.setAdEnabled(autoPlay);
        }
        this.autoPlay = autoPlay;
    }

    @Override
    public void notifyDataSetChanged() {

        // Stops auto-scroll and removes the page listener on every banner except the kept
        // first-row one, which getView will reuse.
        for (HomeBannerView bannerFactory : bannerFactories) {
            if ((bannerFactory != null) && (bannerFactory != this.bannerFactory)) {
                bannerFactory.stopAutoScroll();
                bannerFactory.setPageListener(null);
            }
        }
        // Cleared so the list holds only the banners that the rebind creates or reuses.
        bannerFactories.clear();
        super.notifyDataSetChanged();
    }


    @Override
    public int getCount() {

        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {

        if (null != columns && position >= 0 && position < columns.size())
            return columns.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {

        // The position itself is the id, and anything out of range gives -1.
        if (position >= 0 && position < columns.size()) {
            return position;
        } else {
            return -1;
        }
    }

    // 0: fm_slide 1: column_style_board_coast 2: column_style_guess_like
    // 3: fm_homepageRanks 4: fm_radio 5: fm_slides
    @Override
    public int getItemViewType(int position) {

        // A null column or null type gives 0, the same as "fm_slide".
        Column map = (Column) getItem(position);
        int type = 0;
        if (map != null && map.getType() != null) {
            String rawType = map.getType();
            // Unknown strings also give 0, so their rows are recycled together with slide rows.
            // Example: "fm_common_column" gives 7. No string maps to 6, and "fm_history" gives 8,
            // which getView's switch does not handle.
            switch (rawType) {
                case "fm_slide":
                    type = 0;
                    break;
                case "column_style_board_coast":
                    type = 1;
                    break;
                case "column_style_guess_like":
                    type = 2;
                    break;
                case "fm_homepageRanks":
                    type = 3;
                    break;
                case "fm_radio":
                    type = 4;
                    break;
                case "fm_slides":
                    type = 5;
                    break;
                case "fm_common_column":
                    type = 7;
                    break;
                case "fm_history":
                    type = 8;
                    break;
                case "":
                    type = 9;
                    break;
                case "currency":
                    type = 10;
                    break;
                case "fm_subject":
                    type = 11;
                    break;
                case "column_podcast_stand":
                    type = 12;
                    break;
                default:
                    type = 0;
                    break;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {

        // Must be greater than the largest value getItemViewType returns (12), because ListView
        // expects types from 0 to this count minus one.
        return 13;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Each new row is inflated once and its views are looked up once. Recycled rows get them
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_home_page, null);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.home_page_title_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.home_page_title);
            holder.moreButton = (TextView) convertView.findViewById(R.id.home_page_more);
            holder.childLayout = (LinearLayout) convertView.findViewById(R.id.home_page_child_layout);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Column column = (Column) getItem(position);
        View view = null;
        // Only the title bar is hidden here. Item and button visibility keep whatever a recycled
        // row had until the href check below.
        if (pageType == PageType.HIDDEN) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            // Types 6 and 8 match no case, so a recycled row keeps the visibility set for its
            // previous column.
            switch (getItemViewType(position)) {
                case 0:
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    holder.titleLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.moreButton.setVisibility(View.GONE);
                    holder.titleLayout.setVisibility(View.GONE);
                    // A board column with no data hides its whole item area.
                    if (column.getDataList() == null || column.getDataList().size() == 0) {
                        holder.itemLayout.setVisibility(View.GONE);
                    } else {
                        holder.itemLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.titleView.setText(column.getTitle());
                    if (column.getDataList() == null || column.getDataList().size() == 0) {
                        holder.itemLayout.setVisibility(View.GONE);
                    } else {
                        holder.itemLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                case 4:
                case 5:
                case 7:
                case 11:
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setText(column.getTitle());
                    break;
                case 9:
                    holder.itemLayout.setVisibility(View.GONE);

                    break;
                case 10:
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    holder.titleLayout.setVisibility(View.GONE);
                    break;
                case 12:
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setText(column.getTitle());
                    holder.moreButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Decides the more button again after the switch, from the href alone. For example, a type
        // 2 column with an empty href ends with the button hidden even though case 2 showed it.
        if (TextUtils.isEmpty(column.getHref())) {
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setText(column.getRedirectWords());
        }
        // The listener is attached even when the button is hidden.
        holder.moreButton.setOnClickListener(new ColumnMoreClickListener(BannerGridAdapter.this, column));
        // A recycled row still holds the previous column's child view, so it must be removed
        // before the new one is added.
        holder.childLayout.removeAllViews();
        // Returns null for a null type or a type with no builder, such as "fm_history" or "",
        // which leaves the container empty.
        view = initColumnView(position, column.getType(), holder.childLayout, column.getItemType(), column, column.getDataList());
        if (view != null) {
            holder.childLayout.addView(view);
        }
        return convertView;
    }

    /**
     * Builds the child view for one column and may replace the container's layout params. Those
     * params stay on the recycled container, so a branch that does not set them inherits margins
     * from an earlier column.
     */
    private View initColumnView(int listPosition, String type, LinearLayout parent, String itemType, final Column column, final List<HomeRecommend> dataList) {

        View view = null;

        // an unknown column type gets no child view
        if (type == null) {
            return null;
        }

        switch (type) {
            case "fm_slide": {
                // Used only when the first-row banner is created. Reused banners keep their own
                // page.
                int position = bannerPosition;
                HomeBannerView banner;
                // only the banner in the first row is kept and auto-scrolled
                if (listPosition != 0) {
                    // Banners in other rows start at page 0, get no page listener and are not
                    // kept, so each bind creates a new one.
                    banner = new HomeBannerView(context, dataList, 0, column.getImageWidth(), column.getImageHeight());
                } else {
                    if (bannerFactory == null) {

                        banner = new HomeBannerView(context, dataList, position, column.getImageWidth(), column.getImageHeight());
                        bannerFactory = banner;
                        bannerFactory.setPageListener(new BannerIndexListener(this));
                    } else {
                        banner = bannerFactory;
                        // Refills the kept banner with the column's current data and image size
                        // instead of creating a new one.
                        bannerFactory.updateRecommends(context, dataList, column.getImageWidth(), column.getImageHeight());
                    }
                    bannerFactory.setAdEnabled(autoPlay);
                }
                // The kept banner is listed too, but notifyDataSetChanged skips it by identity.
                bannerFactories.add(banner);
                view = banner.getView();
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams l = null;
                // The container's margins are reset to zero because it may carry margins from
                // another column type.
                l = new LinearLayout.LayoutParams(parent.getLayoutParams());
                l.setMargins(0, 0, 0, 0);
                parent.setLayoutParams(l);
                AppLogger.d("dhc", " initColumnView bannerFactory ");
                break;
            }
            case "fm_common_column":
            case "column_style_guess_like":
            case "fm_subject":
                view = new ColumnFactory(context, column, dataList, itemType, pageType).createView();
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams a = null;
                a = new LinearLayout.LayoutParams(parent.getLayoutParams());
                // A "3:1" item type adds a 10dp bottom margin. Otherwise only the side margins are
                // set.
                if ("3:1".equals(itemType)) {
                    a.setMargins(margin, 0, margin, MiscUtil.dpToPx(10.0F));
                } else {
                    a.setMargins(margin, 0, margin, 0);
                }
                parent.setLayoutParams(a);
                // Only guess-like columns record their title as the application's last action.
                if ("column_style_guess_like".equals(type)) {
                    LannoRixApplication.setLastAction(column.getTitle());
                }
                break;
            case "column_style_board_coast":
            case "fm_radio":
            case "fm_homepageRanks":
            case "fm_slides":
                view = new RecommendViewFactory(context, column, dataList, type, pageType)
                        .createView();
                LinearLayout.LayoutParams ll = null;
                // Board columns get vertical margins. Radio columns get side margins in both
                // branches whatever getColumn returns. Slides get only a left margin. Rank columns
                // leave the container's params unchanged.
                if ("column_style_board_coast".equals(type)) {
                    ll = new LinearLayout.LayoutParams(parent.getLayoutParams());
                    ll.setMargins(0, margin, 0, margin);
                    parent.setLayoutParams(ll);
                } else if ("fm_radio".equals(type) && column.getColumn() <= 3) {
                    ll = new LinearLayout.LayoutParams(parent.getLayoutParams());
                    ll.setMargins(margin, 0, margin, 0);
                    parent.setLayoutParams(ll);
                } else if ("fm_radio".equals(type)) {
                    ll = new LinearLayout.LayoutParams(parent.getLayoutParams());
                    ll.setMargins(margin, 0, margin, 0);
                    parent.setLayoutParams(ll);
                } else if ("fm_slides".equals(type)) {
                    ll = new LinearLayout.LayoutParams(parent.getLayoutParams());
                    ll.setMargins(margin, 0, 0, 0);
                    parent.setLayoutParams(ll);
                }
                break;
            case "currency":
                view = LayoutInflater.from(context).inflate(
                        R.layout.homepage_item_currency, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageView currencyImg = (ImageView) view.findViewById(R.id.currency_image);
                // Created even without data so the click listener always gets one. If there is no
                // data, its fields stay unset, but the listener's own guard then ignores taps.
                final AdInfo currencyAdInfo = new AdInfo();
                if (dataList != null && dataList.size() > 0 && dataList.get(0) != null && dataList.get(0).getImageUrl() != null) {
                    ImageLoader.displayImage(dataList.get(0).getImageUrl(), currencyImg, defaultImageOptions);
                    currencyAdInfo.setId(dataList.get(0).getId());
                    currencyAdInfo.setTitle(dataList.get(0).getTitle());
                    currencyAdInfo.setHref(dataList.get(0).getHref());
                    currencyAdInfo.setExposure_url(dataList.get(0).getExposure_url());
                    currencyAdInfo.setSecond_exposure_url(dataList.get(0).getSecond_exposure_url());
                    currencyAdInfo.setClick_url(dataList.get(0).getClick_url());
                    currencyAdInfo.setSecond_click_url(dataList.get(0).getSecond_click_url());
                    // An exposure is reported each time this row is bound, because getView
                    // rebuilds the child view on every bind.
                    AdDisplayHelper.report(context, currencyAdInfo, AdDisplayHelper.ACTION_SHOW);
                }
                view.setOnClickListener(new AdBannerClickListener(this, dataList, currencyAdInfo, column));
                // The image width is the screen width minus both side margins.
                int width = context.getResources().getDisplayMetrics().widthPixels - margin * 2;
                // The height keeps the column's image aspect ratio. For example, a 1080-pixel
                // screen with a 45-pixel margin gives a width of 990, and a 750x300 image then
                // gives 300*990/750 = 396. A zero image width falls back to WRAP_CONTENT.
                int height = column.getImageWidth() != 0 ? column.getImageHeight() * width / column.getImageWidth() : RelativeLayout.LayoutParams.WRAP_CONTENT;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.setMargins(margin, margin, margin, 0);
                currencyImg.setLayoutParams(params);
                break;
            case "column_podcast_stand":
                view = LayoutInflater.from(context).inflate(R.layout.homepage_item_podcastot_list, null);
                HeightAtMostListView listview = (HeightAtMostListView) view.findViewById(R.id.lv_podcast);
                // The item listener reads entries back from this list's adapter, so the adapter
                // set on the next line must stay a RecommendPodcastorAdapter.
                listview.setOnItemClickListener(new PodcastItemClickListener(this, column));
                listview.setAdapter(new RecommendPodcastorAdapter(context, dataList));
                // The bottom margin goes on the list itself, so the container's params are left as
                // they were.
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                l.setMargins(0, 0, 0, margin);
                listview.setLayoutParams(l);
                break;
        }
        return view;
    }


    /**
     * Holds the row's views, found once per inflated row and kept in the row's tag.
     */
    static final class ViewHolder {

        RelativeLayout titleLayout;
        TextView titleView;
        TextView moreButton;
        LinearLayout itemLayout;
        LinearLayout childLayout;
    }

    /**
     * Receives the first-row banner's new page index, forwarded by BannerIndexListener.
     */
    public interface OnBannerChangeListener {

        void onBannerChanged(int position);
    }

    public void setBannerListener(OnBannerChangeListener bannerListener) {

        this.bannerListener = bannerListener;
    }

    /**
     * Affects only the next creation of the first-row banner. An existing kept banner is not
     * moved.
     */
    public void setBannerPosition(int bannerPosition) {

        this.bannerPosition = bannerPosition;
    }

}
