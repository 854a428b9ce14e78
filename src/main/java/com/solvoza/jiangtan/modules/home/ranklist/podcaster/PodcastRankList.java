/*
 * Base for podcaster ranking pages. attachList creates a PodcastAdapter with the subclass's row
 * layout, installs it on the RecyclerView and starts a podcaster rank fetch, and a
 * PodcastRankCallback later fills the adapter. Subclasses supply only a layout id and a Period,
 * and a null Period becomes an empty string in the request. The nested adapter binds each
 * RankItem's avatar, rank, name with a VIP marker, follower count and latest album update, and
 * copes with layouts that lack the follower or album views. Pager attachment and refresh do
 * nothing.
 */
package com.solvoza.jiangtan.modules.home.ranklist.podcaster;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.RankItem;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.modules.home.ranklist.RankItemViewHolder;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;
import com.solvoza.lib.ApiConfigImpl;

/**
 * 播客排行榜的基类，具体的榜单通过不同的布局文件实现
 */
public abstract class PodcastRankList extends RankPageAdapter {

    /**
     * Created anew on every attachList call and filled by PodcastRankCallback, so it is null until
     * a list has been attached.
     */
    PodcastAdapter adapter;

    /**
     * A no-op, because these rankings render only into a RecyclerView.
     */
    @Override
    public final void attachPager(ViewPager pager) {

    }

    @Override
    public final void attachList(RecyclerView recyclerView) {
        adapter = new PodcastAdapter(getLayoutId());
        recyclerView.setAdapter(adapter);
        // A null rank type is sent as an empty string, for example for the newcomer list;
        // otherwise the Period's toString() value is sent.
        Period rankType = getRankType();
        String rt = "";
        if (rankType != null) {
            rt = rankType.toString();
        }
        // The inherited title field is passed to the fetch along with rt. The callback keeps this
        // list and the RecyclerView so it can fill the adapter and reach a Context later.
        ApiConfigImpl.getClient().fetchPodcasterRank(recyclerView.getContext(), title, rt, new PodcastRankCallback(this, recyclerView));
    }

    public PodcastRankList(String rowId, String rowHeader) {
        super(rowId, rowHeader);
    }

    /**
     * 每个播客榜单对应的布局
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * Does nothing; data is loaded only by attachList.
     */
    @Override
    public final void refresh() {
    }

    abstract Period getRankType();

    static final class PodcastAdapter extends HeaderRecyclerAdapter {

        /**
         * Avatars show icon_default_head as their placeholder and are requested at
         * ImageOptions.thumbSize; circleOptions, built with true, is applied to each avatar.
         */
        private ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(R.drawable.icon_default_head, ImageOptions.thumbSize, 0);
        private ImageLoader.ProcessOptions circleOptions = new ImageLoader.ProcessOptions(true);

        int layoutId;

        public PodcastAdapter(int id) {
            layoutId = id;
        }

        @Override
        public final RecyclerView.ViewHolder createItemView(ViewGroup parent, int layoutId) {
            // The viewType argument named layoutId is ignored, so every row inflates the layout
            // fixed at construction.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
            return new PodcastViewHolder(itemView);
        }

        @Override
        public final void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
            PodcastViewHolder h = (PodcastViewHolder) holder;
            // The RankItem is read from getItems() by position, not from the item argument.
            RankItem rankItem = (RankItem) getItems().get(position);
            if (rankItem != null) {
                Podcaster podcaster = rankItem.getPodcaster();
                Album lastAlbum = rankItem.getAlbum();
                if (podcaster != null) {

                    ImageLoader.displayImageIfViewPresent(podcaster.getImageUrl(), h.podcasterImage, imageOptions, circleOptions);
                    // bindRank comes from RankItemViewHolder and receives the zero-based adapter
                    // position.
                    h.bindRank(position);

                    // The non-VIP branch clears the compound drawables, so a recycled holder that
                    // last showed a VIP row loses the icon.
                    if (podcaster.isVip()) {
                        h.podcastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_ico_new, 0);
                    } else {
                        h.podcastName.setCompoundDrawables(null, null, null, null);
                    }
                    h.podcastName.setText(podcaster.getRealName() + " ");
                    if (h.fansNumber != null) {
                        int followTimes = podcaster.getFollowedTimes();
                        // Skipped when the row layout has no fansNumber view; the count is
                        // formatted by FormatUtils.formatCountWan.
                        h.fansNumber.setText(FormatUtils.formatCountWan(followTimes));
                    }
                }
                // lastContent is used without a null check, so every row layout must contain it. A
                // missing album and an empty last content both fall back to podcast_detail_none.
                if (lastAlbum != null && !TextUtils.isEmpty(lastAlbum.getLastContent())) {
                    h.lastContent.setText("更新至: " + lastAlbum.getLastContent());
                } else {
                    h.lastContent.setText(h.lastContent.getContext().getString(R.string.podcast_detail_none));
                }
                //albumName 不一定存在于当前榜单的布局中
                if (h.albumName != null) {
                    // The album name is hidden rather than left stale when the album or its title
                    // is missing.
                    if (lastAlbum != null && !TextUtils.isEmpty(lastAlbum.getTitle())) {
                        h.albumName.setText(lastAlbum.getTitle());
                        h.albumName.setVisibility(View.VISIBLE);
                    } else {
                        h.albumName.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Looks up the views by id once per holder. fansNumber and albumName are null when the
         * inflated layout lacks them, and bindItem checks for that.
         */
        private static final class PodcastViewHolder extends RankItemViewHolder {

            ImageView podcasterImage;
            TextView podcastName;
            TextView lastContent;
            TextView fansNumber;
            TextView albumName;

            public PodcastViewHolder(View itemView) {
                super(itemView);
                podcasterImage = (ImageView) itemView.findViewById(R.id.podcasterImage);
                podcastName = (TextView) itemView.findViewById(R.id.podcastName);
                lastContent = (TextView) itemView.findViewById(R.id.lastContent);
                fansNumber = (TextView) itemView.findViewById(R.id.fansNumber);
                albumName = (TextView) itemView.findViewById(R.id.albumName);
            }
        }

    }
}
