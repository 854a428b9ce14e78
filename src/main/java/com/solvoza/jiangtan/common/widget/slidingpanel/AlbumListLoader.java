package com.solvoza.jiangtan.common.widget.slidingpanel;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SubCategory;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.discovery.HomeBannerView;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.modules.home.danxingben.ClassifyAlbumListFragment;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.UriRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the albums of one sub-category page of the featured list into its pull-to-refresh list.
 * The first tab asks first for the edition's page (/homepage/index/danxinben) and keeps its
 * slider columns for the banner, then for the ads of the first two pages (position 17 for the slot
 * at index 3, position 18 for the slot at index 10), then the albums page by page; pulling down
 * reloads page 1, pulling up loads the next page. Ads and the banner go only into the first tab
 * (loadMode 0).
 */
public final class AlbumListLoader implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ClassifyAlbumListFragment fragment;
    final PullToRefreshListView listView;
    final AlbumRowAdapter adapter;
    private final String sortType;
    private final SubCategory subCategory;

    /**
     * The tab position; 0 places the banner and the ads among the albums.
     */
    int loadMode;
    int page = 1;
    /**
     * Set once the ad requests have answered, so later pages do not wait for them again.
     */
    boolean loadingInitial = false;

    ArrayList adInfos = new ArrayList();
    ArrayList adList = new ArrayList();
    ArrayList<Column> sliderColumns = new ArrayList<Column>();
    /**
     * Albums from the network, page after page; refreshedAlbums holds those from the cache.
     */
    ResultList albumResults = new ResultList();
    ResultList refreshedAlbums = new ResultList();

    public AlbumListLoader(ClassifyAlbumListFragment fragment, Category category, PullToRefreshListView listView,
                           String sortType, SubCategory subCategory,
                           Program.OnProgramItemClickListener itemClickListener, int position) {
        this.fragment = fragment;
        this.listView = listView;
        this.sortType = sortType;
        this.subCategory = subCategory;
        this.loadMode = position;

        adapter = new AlbumRowAdapter(fragment.getActivity(), itemClickListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        loadFirstPage();
    }

    /**
     * Page 1 goes through the slider columns and the ad chain: AdInfoCallback asks for the second
     * ad list and then for the albums.
     */
    private void loadFirstPage() {
        page = 1;
        albumResults.clear();
        refreshedAlbums.clear();
        if (loadMode == 0) {
            ApiConfigImpl.getClient().fetchHomepageIndexAlt(fragment.getActivity(), new SliderColumnsCallback(this));
        } else {
            requestAlbums();
        }
    }

    final void requestAds() {
        ApiConfigImpl.getClient().fetchAdInfos(fragment.getActivity(), AdInfo.Position.SINGLE_HOMEPAGE_ITEM1,
                DeviceInfo.getChannel(fragment.getActivity()), new AdInfoCallback(this));
    }

    /**
     * Keeps the slider columns (type fm_slide) of the edition's page, then asks for the ads.
     */
    static final class SliderColumnsCallback extends RequestCallback {
        private final AlbumListLoader owner;

        SliderColumnsCallback(AlbumListLoader owner) {
            this.owner = owner;
        }

        @Override
        public final void onResponse(ApiResult apiResult) {
            owner.sliderColumns.clear();
            for (Column column : (List<Column>) apiResult.getData()) {
                if (Column.COLUMN_TYPE_FM_SLIDE.equals(column.getType())) {
                    owner.sliderColumns.add(column);
                }
            }
        }

        @Override
        public final void onFailure(ApiResult apiResult) {
        }

        @Override
        public final void onFinish(ApiResult apiResult) {
            owner.requestAds();
        }
    }

    /**
     * Requests the current page of the sub-category's albums in the chosen sort order.
     */
    public final void requestAlbums() {
        ApiConfigImpl.getClient().fetchCategoryContentPage(fragment.getActivity(), subCategory.getId(), page,
                FormatUtils.toIntSafe(sortType), new AlbumListCallback(this));
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        loadFirstPage();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        requestAlbums();
    }

    /**
     * An ad shown as a list entry: its title, first image, text and link.
     */
    static Album toAlbum(AdInfo adInfo) {
        Album album = new Album();
        album.setAdInfo(true);
        album.setId(adInfo.getId());
        album.setTitle(adInfo.getTitle());
        album.setImageUrl(adInfo.getFirstImageUrl());
        album.setSubTitle(adInfo.getInfo());
        album.setDescription(adInfo.getInfo());
        album.setHref(adInfo.getHref());
        album.setClick_url(adInfo.getClick_url());
        album.setExposure_url(adInfo.getExposure_url());
        return album;
    }

    /**
     * One row per album: cover, title, text and play count; the banner entry shows its first slider
     * column as a banner, whose tap opens the link of the page shown. A click on an ad opens its
     * link; a click on an album goes to the page's album listener.
     */
    static final class AlbumRowAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private final Context context;
        private final Program.OnProgramItemClickListener itemClickListener;
        private final List<Album> items = new ArrayList<Album>();
        private HomeBannerView banner;

        AlbumRowAdapter(Context context, Program.OnProgramItemClickListener itemClickListener) {
            this.context = context;
            this.itemClickListener = itemClickListener;
        }

        /**
         * Copies the entries, so the loader's lists stay its own.
         */
        final void setItems(List albums) {
            List copy = albums == null ? new ArrayList() : new ArrayList(albums);
            // a new banner for the new entries; the old one stops scrolling
            if (banner != null) {
                banner.stopAutoScroll();
                banner = null;
            }
            items.clear();
            items.addAll(copy);
            notifyDataSetChanged();
        }

        final List<Album> getItems() {
            return items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return items.get(position).getId();
        }

        @Override
        public final int getViewTypeCount() {
            return 2;
        }

        @Override
        public final int getItemViewType(int position) {
            return items.get(position).isBanner() ? 1 : 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (items.get(position).isBanner()) {
                if (banner == null) {
                    Column column = items.get(position).getColumList().get(0);
                    banner = new HomeBannerView(context, column.getDataList(), 0, column.getImageWidth(),
                            column.getImageHeight());
                }
                return banner.getView();
            }
            RowHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_podcast, parent, false);
                holder = new RowHolder();
                holder.coverImage = (ImageView) convertView.findViewById(R.id.podcast_album_img);
                holder.playTimesView = (TextView) convertView.findViewById(R.id.podcast_play_times);
                holder.titleView = (TextView) convertView.findViewById(R.id.podcast_album_title);
                holder.introView = (TextView) convertView.findViewById(R.id.podcast_album_intro);
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }

            Album album = items.get(position);
            holder.titleView.setText(album.getTitle());
            holder.introView.setText(FormatUtils.isBlank(album.getDescription()) ? album.getSubTitle()
                    : album.getDescription());
            if (album.isAdInfo()) {
                holder.playTimesView.setText("");
            } else {
                holder.playTimesView.setText(String.format(context.getString(R.string.public_playtimes),
                        FormatUtils.formatCountWan(album.getPlayTimes())));
            }
            ImageLoader.displayImage(album.getImageUrl(), holder.coverImage,
                    ImageOptions.getOptionsWithSize(ImageOptions.smallSize));
            return convertView;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list's header rows come before the adapter's entries.
            int index = position - ((ListView) parent).getHeaderViewsCount();
            if (index < 0 || index >= items.size()) {
                return;
            }
            Album album = items.get(index);
            if (album.isAdInfo()) {
                UriRouter.navigate(context, album.getHref(), album.getTitle());
            } else if (itemClickListener != null) {
                itemClickListener.onItemClickListener(view, album, index, album.getAlbumType());
            }
        }

        static final class RowHolder {
            ImageView coverImage;
            TextView playTimesView;
            TextView titleView;
            TextView introView;
        }
    }
}
