/*
 * Adapts a shared SearchAll to an expandable list in one of four modes chosen by searchType. Codes
 * 1, 2 and 7 show tracks, albums or podcasters as a single group holding every loaded item. Code 3
 * shows one group per non-empty type, ordered album, track, podcaster, with at most two children
 * each. The group position is mapped to a type through buildTypeList, recomputed from the counts
 * on every call. Child rows use one layout with three sections and reveal the one matching the
 * child's class. Combined-mode headers carry a "view all" link tagged with the type code and
 * forwarded to childClickListener.
 */
package com.solvoza.jiangtan.modules.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.SearchAlbum;
import com.lannorix.lib.api2.model.SearchAll;
import com.lannorix.lib.api2.model.SearchContent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.jiangtan.common.util.TextDrawableUtil;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchResultAdapter extends BaseExpandableListAdapter {
    private Context context;
    private SearchAll searchAll;
    /**
     * Mode code: 1 tracks, 2 albums, 7 podcasters, 3 combined. The constructor replaces the
     * default.
     */
    private int searchType = 3;
    /**
     * Default head drawable at icon size, used together with imageLoadOptions only for podcaster
     * avatars.
     */
    private ImageLoader.DisplayOptions headOptions =
            new ImageLoader.DisplayOptions(R.drawable.icon_default_head,
                    ImageOptions.iconSize, 0);
    private ImageLoader.ProcessOptions imageLoadOptions;
    /**
     * Package-visible so ForwardingClickListener can read it when a "view all" link is clicked.
     */
    View.OnClickListener childClickListener;
    /**
     * Built once in the constructor from dp sizes converted to pixels.
     */
    RelativeLayout.LayoutParams albumLayoutParams;
    RelativeLayout.LayoutParams trackLayoutParams;
    RelativeLayout.LayoutParams contentLayoutParams;
    RelativeLayout.LayoutParams podcasterLayoutParams;

    public SearchResultAdapter(Context context, SearchAll searchAll, int tabName,
                               View.OnClickListener listener) {
        imageLoadOptions = new ImageLoader.ProcessOptions(true);
        this.context = context;
        this.searchAll = searchAll;
        searchType = tabName;
        childClickListener = listener;
        // The +5 is added after the dp conversion, so it is pixels. At density 2, 57dp becomes 114
        // px, plus 5 gives 119.
        albumLayoutParams = new RelativeLayout.LayoutParams(MiscUtil.dpToPx(57)+5, MiscUtil.dpToPx(43)+5);
        albumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        trackLayoutParams = new RelativeLayout.LayoutParams(MiscUtil.dpToPx(57), MiscUtil.dpToPx(43));
        trackLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Content thumbnails are 57dp wide with wrapped height, and aligned to the left, right and
        // bottom of the view with id image.
        contentLayoutParams = new RelativeLayout.LayoutParams(MiscUtil.dpToPx(57), RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.image);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.image);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        podcasterLayoutParams = new RelativeLayout.LayoutParams(MiscUtil.dpToPx(56), MiscUtil.dpToPx(56));
        podcasterLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    }

    public void setChildClickListener(View.OnClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public int getGroupCount() {
        int result = 0;
        if (searchAll != null) {
            switch (searchType) {
                case 2:
                    result = searchAll.getAlbumCount() > 0 ? 1 : 0;
                    break;
                case 1:
                    result = searchAll.getTrackCount() > 0 ? 1 : 0;
                    break;
                case 7:
                    result = searchAll.getPodcasterCount() > 0 ? 1 : 0;
                    break;
                case 3:
                    result = (searchAll.getAlbumCount() > 0 ? 1 : 0) +
                            (searchAll.getTrackCount() > 0 ? 1 : 0) +
                            (searchAll.getPodcasterCount() > 0 ? 1 : 0);
                    break;
            }

        }
        return result;
    }

    @Override
    public int getChildrenCount(int i) {
        int result = 0;
        if (searchAll != null) {
            int trackCount = searchAll.getTrackCount();
            int albumCount = searchAll.getAlbumCount();
            int podcasterCount = searchAll.getPodcasterCount();
            ArrayList<Integer> types = buildTypeList(albumCount,trackCount, podcasterCount);
            if(searchType==3){
                // the combined tab shows at most two items per group
                int type = i < types.size() ? types.get(i) : 0;
                switch (type){
                    case 1:
                        result = trackCount >= 2 ? 2 : trackCount;
                        break;
                    case 2:
                        result = albumCount >= 2 ? 2 : albumCount;
                        break;
                    case 7:
                        result = podcasterCount >= 2 ? 2 : podcasterCount;
                        break;
                }
            }else{
                // Single-type modes ignore the group position and return the whole loaded count
                // for that type.
                switch (searchType) {
                    case 1:
                        result = searchAll.getTrackCount();
                        break;
                    case 2:
                        result = searchAll.getAlbumCount();
                        break;
                    case 7:
                        result = searchAll.getPodcasterCount();
                        break;
                }
            }

        }
        return result;
    }

    /**
     * The insertion order album (2), track (1), podcaster (7) defines combined-mode group
     * positions, and empty types are skipped. Counts 0, 5, 2 give [1, 7], so group 0 is tracks and
     * group 1 is podcasters.
     */
    private static ArrayList<Integer> buildTypeList(int albumCount, int trackCount, int podcasterCount) {
        ArrayList<Integer> types = new ArrayList<Integer>();
        if (albumCount > 0){
            types.add(2);
        }
        if (trackCount > 0){
            types.add(1);
        }
        if (podcasterCount > 0){
            types.add(7);
        }
        return types;
    }

    @Override
    public Object getGroup(int i) {
        if (searchAll == null) return "";
        int totalTrackCount = searchAll.getTotalTrackCount();
        int totalAlbumCount = searchAll.getTotalAlbumCount();
        int totalPodcasterCount = searchAll.getTotalPodcasterCount();
        // The type list is built from total counts here, while getChildrenCount and getChild build
        // it from loaded counts.
        ArrayList<Integer> types = buildTypeList(totalAlbumCount,totalTrackCount,totalPodcasterCount);
        Map<String, Integer> map = new HashMap<String, Integer>();
        if(searchType == 3){
            int type = i < types.size() ? types.get(i) : 0;
            int count = 0;
            map.put("type",type);
            switch (type){
                case 1:
                    count = totalTrackCount;
                    break;
                case 2:
                    count = totalAlbumCount;
                    break;
                case 7:
                    count = totalPodcasterCount;
                    break;
            }
            map.put("count",count);
            return map;
        }else{
            return map;
        }
    }

    @Override
    public Object getChild(int i, int i1) {
        if (searchAll == null) {
            return null;
        }
        int trackCount = searchAll.getTrackCount();
        int albumCount = searchAll.getAlbumCount();
        int podcasterCount = searchAll.getPodcasterCount();
        ArrayList<Integer> types = buildTypeList(albumCount, trackCount, podcasterCount);
        int type = -1;
        if (this.searchType == 3) {
            type = i < types.size() ? types.get(i) : 0;
            List<?> dataList = null;
            switch (type) {
                case 1:
                    dataList = searchAll.getTrackList();
                    if (dataList != null && i1 < dataList.size()) {
                        return dataList.get(i1);
                    }
                    break;
                case 2:
                    dataList = searchAll.getAlbumList();
                    if (dataList != null && i1 < dataList.size()) {
                        return dataList.get(i1);
                    }
                    break;
                case 7:
                    dataList = searchAll.getPodcasterList();
                    if (dataList != null && i1 < dataList.size()) {
                        return dataList.get(i1);
                    }
                    break;
            }
            return null;
        } else {
            // Single-type modes take the type straight from searchType, so the group position
            // plays no part.
            type = this.searchType;
            List<?> dataList = null;
            switch (type) {
                case 2:
                    dataList = searchAll.getAlbumList();
                    if (dataList != null && i1 < dataList.size()) {
                        return dataList.get(i1);
                    }
                    return null;
                case 1:
                    dataList = searchAll.getTrackList();
                    if (dataList != null && i1 < dataList.size()) {
                        return dataList.get(i1);
                    }
                    return null;
                case 7:
                    dataList = searchAll.getPodcasterList();
                    if (dataList != null && i1 < dataList.size()) {
                        return dataList.get(i1);
                    }
                    break;
            }
            return null;
        }
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Packs both positions into one number, so group 1 child 3 gives 13.
        return i * 10 + i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (searchType != 3) {
            // single-type tabs hide the group header with an empty zero-height view
            view = new View(context);
            // The tag marks the placeholder so combined mode never reuses it as a real header.
            view.setTag("intervention_or_single_list");
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,0));
            return view;
        }

        Object tag = view == null ? null : view.getTag();
        if (view == null || (tag != null && "intervention_or_single_list".equals(tag))) {
            view = LayoutInflater.from(context).inflate(R.layout.group_item_search, null);
            view.setTag(null);
        }
        GroupViewHolder holder = new GroupViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.group_titile);
        holder.findAllView = (TextView) view.findViewById(R.id.findAll);
        view.setTag(holder);
        holder.titleView.setText("");
        holder.findAllView.setText("");
        Object o = getGroup(i);
        // Only a map from getGroup produces labels. The title text and the "view all" caption are
        // chosen by type code.
        if (o instanceof Map) {
            Map<String, Integer> map = (Map<String, Integer>) o;
            int type_name = map.containsKey("type") ? map.get("type") : 0;
            int count = map.containsKey("count") ? map.get("count") : 0;
            String typeName = "";
            String countName = "";
            switch (type_name) {
                case 2:
                    typeName = "专辑";
                    countName = "张专辑";
                    break;
                case 1:
                    typeName = "节目";
                    countName = "个节目";
                    break;
                case 7:
                    typeName = "主播";
                    countName = "个主播";
                    break;
            }
            holder.titleView.setText(typeName);
            // The caption, tag and listener are set only when the total is positive. The tag
            // carries the type code so the click listener can tell which type was chosen.
            if (count > 0) {
                holder.findAllView.setText("查看全部" + count + countName);
                holder.findAllView.setTag(type_name);
                holder.findAllView.setOnClickListener(new ForwardingClickListener(this));
            }
        }
        // Adds 10dp of top spacing above every group except the first.
        view.setPadding(0, i == 0 ? 0 : MiscUtil.dpToPx(10), 0, 0);
        return view;
    }

    @Override
    public View getChildView(int i, int i1,boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_search_child_result,null);
        }
        Object tag = view.getTag();
        ChildViewHolder holder;
        if (tag == null) {
            holder = new ChildViewHolder();
            holder.albumLayout = (ViewGroup) view.findViewById(R.id.albumLayout);
            holder.contentLayout = (ViewGroup) view.findViewById(R.id.contentLayout);
            holder.podcasterLayout = (ViewGroup) view.findViewById(R.id.podcasterLayout);
            holder.tabName = (TextView) view.findViewById(R.id.tabName);
            holder.albumImage = (ImageView) view.findViewById(R.id.albumImage);
            holder.albumTitle = (TextView) view.findViewById(R.id.albumTitle);
            holder.lastContent = (TextView) view.findViewById(R.id.lastContent);
            holder.playNumber = (TextView) view.findViewById(R.id.playNumber);
            TextDrawableUtil.setDrawableResource(holder.playNumber, R.drawable.play_count_ico_xhdpi);
            holder.contentCount = (TextView) view.findViewById(R.id.contentCount);
            TextDrawableUtil.setDrawableResource(holder.contentCount, R.drawable.ico_number_xhdpi);
            holder.contentTitle = (TextView) view.findViewById(R.id.contentTitle);
            holder.contentImage = (ImageView) view.findViewById(R.id.contentImage);
            holder.albumTitleOfContent = (TextView) view.findViewById(R.id.albumTitleOfContent);
            holder.podcasterImage = (RoundedImageView) view.findViewById(R.id.podcasterImage);
            holder.vipImage = (ImageView) view.findViewById(R.id.vipImage);
            holder.podcastTitle = (TextView) view.findViewById(R.id.podcastTitle);
            holder.albumCount = (TextView) view.findViewById(R.id.albumCount);
            TextDrawableUtil.setDrawableResource(holder.albumCount, R.drawable.ico_number_xhdpi);
            holder.followers = (TextView) view.findViewById(R.id.followers);
            TextDrawableUtil.setDrawableResource(holder.followers, R.drawable.ico_fans_xhdpi);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) tag;
        }
        // All three sections are hidden first, so a recycled row shows only the section for its
        // current child and nothing at all when the child is null.
        holder.albumLayout.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.GONE);
        holder.podcasterLayout.setVisibility(View.GONE);
        Object child = getChild(i, i1);
        if (child != null) {
            // The section is chosen by the child's class, not by searchType, so combined and
            // single modes share this path.
            if (child instanceof SearchAlbum) {
                SearchAlbum album = (SearchAlbum) child;
                holder.albumLayout.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(album.getAlbum().getImageUrl(), holder.albumImage, ImageOptions.getThumbOptions());
                // Titles pass through Html.fromHtml, so markup in highlighted titles is shown as
                // styled text.
                holder.albumTitle.setText(Html.fromHtml(album.getAlbum().getHighTitle()));
                // The caption uses the highlighted title of the first content item. An empty
                // content list or a blank title falls back to a fixed placeholder text.
                if(album.getContentList().size()>0){
                    String lastName = album.getContentList().get(0).getHighTitle();
                    if (!FormatUtils.isBlank(lastName)) {
                        holder.lastContent.setText(Html.fromHtml("更新至：" + lastName));
                    }else{
                        holder.lastContent.setText("尚未添加任何节目");
                    }
                }else{
                    holder.lastContent.setText("尚未添加任何节目");
                }
                holder.playNumber.setText(FormatUtils.formatCountWan(album.getAlbum().getPlayTimes()));
                holder.contentCount.setText("" + album.getAlbum().getCount());
            } else if (child instanceof SearchContent) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                SearchContent content = (SearchContent) child;
                holder.contentTitle.setText(Html.fromHtml(content.getContent().getHighTitle()));
                holder.albumTitleOfContent.setText(Html.fromHtml(content.getAlbum().getHighTitle()));
                ImageLoader.displayImage(content.getContent().getImageUrl(),holder.contentImage, ImageOptions.getThumbOptions());

            } else if (child instanceof Podcaster) {
                holder.podcasterLayout.setVisibility(View.VISIBLE);
                Podcaster podcaster = (Podcaster) child;
                // A null URL sets the default head drawable directly instead of starting a load.
                if (podcaster.getImageUrl() == null) {
                    holder.podcasterImage.setImageResource(R.drawable.icon_default_head);
                } else {
                    ImageLoader.displayImageIfViewPresent(podcaster.getImageUrl(),
                            holder.podcasterImage, headOptions, imageLoadOptions);
                }
                // The 1dp border and the VIP badge are set for VIP podcasters and cleared
                // otherwise, so a recycled row never keeps another podcaster's styling.
                if (podcaster.isVip()) {
                    holder.vipImage.setVisibility(View.VISIBLE);
                    holder.podcasterImage.setBorderWidth((float) (DisplayUtil.dpToPx(holder.podcasterImage.getContext(), 1) + 0));
                } else {
                    holder.vipImage.setVisibility(View.GONE);
                    holder.podcasterImage.setBorderWidth(0f);
                }

                holder.podcastTitle.setText(Html.fromHtml(podcaster.getHighRealName()));
                holder.albumCount.setText("" + podcaster.getContentNum());
                holder.followers.setText("" + podcaster.getFollowedTimes());
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Rebuilt and set as the header view's tag on every getGroupView call.
     */
    public static final class GroupViewHolder {
        public TextView titleView;
        public TextView findAllView;
    }

    /**
     * Caches the child row's views per inflated view, covering all three sections.
     */
    public static final class ChildViewHolder {
        private TextView tabName;
        ViewGroup albumLayout;
        ImageView albumImage;
        TextView albumTitle;
        TextView lastContent;
        TextView playNumber;
        TextView contentCount;
        ViewGroup contentLayout;
        ImageView contentImage;
        TextView contentTitle;
        TextView albumTitleOfContent;
        ViewGroup podcasterLayout;
        RoundedImageView podcasterImage;
        ImageView vipImage;
        TextView podcastTitle;
        TextView albumCount;
        TextView followers;

    }
}
