/*
 * Supplies the rows of the rank home page from a list of columns. A column of type "fm_slide"
 * becomes a HomeBannerView, and an "fm_homepageRanks" column becomes an inner list whose rows show
 * a cover and up to three rank names. setColumns replaces the data and discards the cached
 * banners, while getView builds banners lazily and caches them by position in bannerViews. The
 * fragment's visibility reaches the banners through setUserVisible, and the shared bannerIndex
 * keeps the banner page across rebuilds.
 */
package com.solvoza.jiangtan.modules.home.ranklist.firstpage;

import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.discovery.HomeBannerView;
import com.solvoza.jiangtan.common.widget.HeightAtMostListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RankListsAdapter extends BaseAdapter {
  /**
   * Holds only columns of the two types handled in getView; the same list is cleared and refilled
   * on each setColumns call.
   */
  private ArrayList<Column> columns = new ArrayList<>();
  // 当前的BannerIndex和是否可见
  int bannerIndex;
  private boolean visible;
  // BannerView的列表
  private Map<Integer, HomeBannerView> bannerViews = new ArrayMap<>();

  /**
   * A null argument leaves the adapter empty. Columns of any other type are skipped, so
   * getItemViewType only meets the two known types.
   */
  public final void setColumns(final ArrayList<Column> columnsFromServer) {
    columns.clear();
    // Dropped banners are stopped, or they keep scrolling, reporting ads and moving bannerIndex.
    for (HomeBannerView bannerView : bannerViews.values()) {
      bannerView.stopAutoScroll();
    }
    bannerViews.clear();
    if (columnsFromServer != null) {
      for (Column column : columnsFromServer) {
        if (column.getType()
            .equals("fm_slide") || column.getType()
            .equals("fm_homepageRanks")) {
          columns.add(column);
        }
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    return columns.size();
  }

  @Override
  public final Object getItem(final int position) {
    return columns.get(position);
  }

  @Override
  public final long getItemId(final int position) {
    return 0;
  }

  @Override
  public final int getViewTypeCount() {
    return 2;
  }

  @Override
  public final int getItemViewType(final int position) {
    // Type 0 is a banner and type 1 a rank list; both values must stay below getViewTypeCount,
    // which is 2.
    int type = 1;
    Column column = (Column) getItem(position);
    switch (column.getType()) {
      case "fm_slide":
        type = 0;
        break;
      case "fm_homepageRanks":
        type = 1;
        break;
    }
    return type;
  }

  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    View view = null;
    final Column column = columns.get(position);
    int type = getItemViewType(position);
    View newView = convertView;
    ListHolder holder = null;
    // Banner rows take their view from the bannerViews cache, not from convertView, so a holder is
    // made only for rank-list rows.
    if (type != 0) {
      if (newView == null) {
        holder = new ListHolder();
        switch (type) {
          case 1:
            holder.listView = new HeightAtMostListView(parent.getContext());
            view = holder.listView;
            break;
        }
        if (view != null) {
          view.setTag(holder);
          newView = view;
        }
      } else {
        // The list view passes a convertView of the same type, so its tag is the ListHolder stored
        // when that view was created.
        holder = (ListHolder) newView.getTag();
      }
    }
    switch (type) {
      case 0:
        // Caching per position returns the same HomeBannerView, with its scroll state and
        // listeners, each time the row is redrawn until setColumns clears the cache.
        HomeBannerView bannerView = bannerViews.get(position);
        if (bannerView == null) {
          // A new banner starts on bannerIndex and takes the stored visible flag for ads, so a
          // banner built after setUserVisible still matches the fragment's state.
          bannerView = new HomeBannerView(parent.getContext(), column.getDataList(), bannerIndex
              , column.getImageWidth(), column.getImageHeight());
          bannerView.setStatSource("rankListsBanner");
          bannerView.setPageListener(new BannerPageListener(this));
          bannerView.setAdEnabled(visible);
          bannerViews.put(position, bannerView);
        }
        newView = bannerView.getView();
        break;
      case 1:
        // The inner adapter is created once per list view; later binds only swap its data, so a
        // recycled row shows the new column's entries.
        if (holder.listView.getAdapter() == null) {
          holder.listView.setAdapter(new RankItemsAdapter());
        }
        ((RankItemsAdapter) holder.listView.getAdapter()).setRecommends(column.getDataList());
        // The listener captures this column, so it is replaced on every bind to match the column
        // now shown.
        holder.listView.setOnItemClickListener(new ColumnClickListener(this, holder, column));
        break;
    }
    return newView;
  }

  /**
   * Holds the inner list of a rank-list row and is stored as that row view's tag.
   */
  static final class ListHolder {
    public ListView listView;
  }

  /**
   * Applies the ad flag to each cached banner and stores it for banners that getView creates
   * later.
   */
  public final void setUserVisible(final boolean visibleToUser) {
    boolean isBannerEmpty = bannerViews == null || bannerViews.size() == 0;
    if (!isBannerEmpty) {
      for (HomeBannerView bannerView : bannerViews.values()) {
        bannerView.setAdEnabled(visibleToUser);
      }
    }
    visible = visibleToUser;
  }

  /**
   * Binds the entries of one rank column; each row shows the entry's cover image and its first
   * three rank names.
   */
  private final static class RankItemsAdapter extends BaseAdapter {

    private List<HomeRecommend> recommends = new ArrayList<>();

    /**
     * Keeps the given list reference as is and redraws the rows.
     */
    public final void setRecommends(final List<HomeRecommend> recommends) {
      this.recommends = recommends;
      this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
      return recommends.size();
    }

    @Override
    public final Object getItem(final int position) {
      return recommends.get(position);
    }

    @Override
    public final long getItemId(final int position) {
      return 0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
      HomeRecommend homeRecommend = recommends.get(position);
      RankRowHolder rankRowHolder;
      View          newView       = convertView;
      if (convertView == null) {
        rankRowHolder = new RankRowHolder();
        newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranklists, parent, false);
        rankRowHolder.rankImage = (ImageView) newView.findViewById(R.id.rankImage);

        rankRowHolder.rankTexts = new TextView[]{new TextView(parent.getContext()), new TextView(parent.getContext()), new TextView(parent.getContext())};

        rankRowHolder.rankTexts[0] = (TextView) newView.findViewById(R.id.firstRank);
        rankRowHolder.rankTexts[1] = (TextView) newView.findViewById(R.id.secondRank);
        rankRowHolder.rankTexts[2] = (TextView) newView.findViewById(R.id.thirdRank);

        newView.findViewById(R.id.bottomLine)
            .setVisibility(View.VISIBLE);
        newView.setTag(rankRowHolder);
      } else {
        rankRowHolder = (RankRowHolder) newView.getTag();
      }

      ImageLoader.displayImage(homeRecommend.getImageUrl(), rankRowHolder.rankImage, ImageOptions
          .getOptionsWithSize(ImageOptions.coverSize));
      // Walks the three text slots; slot i is filled when the entry has more than i ranks.
      for (int i = 0; i < rankRowHolder.rankTexts.length; i++) {
        TextView rankText = rankRowHolder.rankTexts[i];
        if (homeRecommend.getHomepage_ranks().size() > i) {
          // i + 1 is added before the string is joined, so slot 0 for a rank named A reads "1 A".
          rankText.setText(i + 1 + " " + homeRecommend.getHomepage_ranks().get(i).getName());
          rankText.setVisibility(View.VISIBLE);
        } else {
          // INVISIBLE keeps the slot's space, so rows stay the same height. With two ranks, the
          // third slot is hidden but still takes its place.
          rankText.setVisibility(View.INVISIBLE);
        }
      }
      return newView;
    }

    private final class RankRowHolder {
      public ImageView rankImage;
      public TextView[] rankTexts;
    }
  }
}
