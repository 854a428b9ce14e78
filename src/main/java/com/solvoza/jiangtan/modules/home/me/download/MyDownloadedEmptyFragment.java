/*
 * Builds the screen shown when nothing has been downloaded: an ad image sized from the screen, and
 * a list of at most five recommended albums. onCreateView looks up the views and attaches click
 * listeners. It then starts two asynchronous requests: ad info through loadRecommends, and the
 * excellent-album ranking through RefreshCallback. onResume repeats the ad request. The callback
 * objects are given this fragment, and the adapter's setRecommends is the entry point for a
 * ranking list.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 已下载
 */
public class MyDownloadedEmptyFragment extends BaseFragment {

    private Button atOnceButton;

    LinearLayout emptyDownloadLayout;//没有下载时候的广告的Layout,点击查看更多
    ListView listView;
    RecommendAdapter adapter;
    LinearLayout recommendLayout;

    /**
     * ad info
     */
    AdInfo adInfo;
    /**
     * ad info layout image
     */
    ImageView adImage;

    /**
     * Margin of the ad image in pixels, taken from 30dp. It is used on the left, right and bottom
     * edges.
     */
    private int margin;
    private TextView adInfoText;

    String placeholder = "";
    private ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(R.drawable.icon_default_16_to_9, ImageOptions.iconSize, 0);
    private View rootView;

    public MyDownloadedEmptyFragment() {
        getActivity();
        margin = MiscUtil.dpToPx(30.0F);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_have_download,null);
        listView = (ListView) rootView.findViewById(R.id.listview);

        adInfoText = (TextView) rootView.findViewById(R.id.tv_adInfo);
        adImage = (ImageView) rootView.findViewById(R.id.iv_adInfo);

        // Worked example, assuming 30dp and 360dp come out as 90 and 1080 pixels on a 1080x1920
        // screen: the image is 1080 - 180 = 900 wide and 1920 - 1080 = 840 tall.
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;

        int imageWidth = screenWidth - margin * 2;
        getActivity();
        int imageHeight = screenHeight - MiscUtil.dpToPx(360.0F);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        p.setMargins(margin, 0, margin, margin);// 设置左上右下的距离
        adImage.setLayoutParams(p);

        emptyDownloadLayout = (LinearLayout) rootView.findViewById(R.id.empty_download_layout);
        emptyDownloadLayout.setOnClickListener(new EmptyClickListener(this));
        recommendLayout = (LinearLayout) rootView.findViewById(R.id.ll_recommend);
        //atOnceButton
        atOnceButton = (Button) rootView.findViewById(R.id.at_once_to_look);
        atOnceButton.setOnClickListener(new AtOnceClickListener(this));
        adapter = new RecommendAdapter();
        listView.setAdapter(adapter);
        listView.setFocusable(false);
        listView.setOnItemClickListener(new RecommendItemClickListener(this));
        // Ad info is requested here and again in onResume, so the first display fetches it twice.
        loadRecommends();

        // The ranking list arrives later through RefreshCallback, which holds this fragment.
        ApiConfigImpl.getClient().fetchExcellentAlbumRank(getContext(), new RefreshCallback(this));
        return rootView;
    }

    private void loadRecommends() {
        ApiConfigImpl.getClient().fetchAdInfo(getActivity(), AdInfo.Position.SINGLE_HISTORY_DOWNLOAD_NOTE, DeviceInfo.getChannel(getActivity()), new RecommendCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecommends();
    }

    /**
     * Backs the recommendation list. Its contents are replaced wholesale by each setRecommends
     * call.
     */
    final class RecommendAdapter extends BaseAdapter{

        private ArrayList<AlbumContentRankEntityList> recommends = new ArrayList<>();

        public RecommendAdapter() {

        }

        /**
         * A null argument leaves both the list and the layout untouched. With fewer than five
         * entries, all of them are kept in their original order. With five or more, random entries
         * are removed from the argument list itself until five remain. The survivors are then
         * copied in.
         */
        public void setRecommends(ArrayList<AlbumContentRankEntityList> recommends) {
            if(recommends != null){
                if(recommends.size()>0){
                    // recommendLayout is hidden only for a non-empty list, and nothing here makes
                    // it visible again.
                    recommendLayout.setVisibility(View.GONE);
                }

                this.recommends.clear();
                List<AlbumContentRankEntityList> recommendInfos = recommends;
                //从recommends中随机取出5条推荐，如果存在的推荐不足5，则全部显示
                int limit = 5;
                if(recommends.size()<5){
                    limit = recommends.size();
                } else {
                    recommendInfos = new ArrayList<>();
                    Random r = new Random();

                    int offset = 0;

                    // Example: 8 rankings give maxCount 3, so three random removals leave 5.
                    int maxCount = recommends.size() - limit;
                    int size = recommends.size() - 1;
                    for(;maxCount>0;){
                        // offset stays 0, so position equals random, which is drawn from 0 to
                        // size, the last entry included. size is at least 5 here.
                        int random = r.nextInt(size + 1);
                        size = size + offset;
                        int position = random % (size + 1) + offset;
                        recommends.remove(position);
                        // The bound is recomputed after each removal, so the next draw only covers
                        // the shrunken list.
                        size = recommends.size() -1;
                        maxCount--;
                    }
                    recommendInfos.addAll(recommends);
                }
                this.recommends.addAll(recommendInfos);
                notifyDataSetChanged();
            }

        }
        @Override
        public int getCount() {
            // Caps the row count at five, matching the trim done in setRecommends.
            return recommends.size()<=5?recommends.size():5;
        }
        public AlbumContentRankEntityList getRecommend(int position){
            return recommends.get(position);
        }
        @Override
        public Object getItem(int position) {
            return getRecommend(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and the passed convertView is discarded, so no
            // state from a previous row carries over.
            convertView = View.inflate(getActivity(), R.layout.item_recommend_download_list,null);
            RoundedImageView albumImage = (RoundedImageView) convertView.findViewById(R.id.iv_album);//专辑图片
            TextView albumText = (TextView) convertView.findViewById(R.id.tv_album);// 专辑
            TextView trackText = (TextView) convertView.findViewById(R.id.tv_track);
            TextView podcastorText = (TextView) convertView.findViewById(R.id.tv_podcastor_name);//主播名字
            ImageView vipImage = (ImageView) convertView.findViewById(R.id.iv_vip);//vip

            AlbumContentRankEntityList recommendInfo = getRecommend(position);
            // When the album, content or user object is missing, its views keep their layout
            // defaults.
            if(recommendInfo.getAlbum() != null){
                albumText.setText(recommendInfo.getAlbum().getTitle());
                String albumUrl = recommendInfo.getAlbum().getImage_url();
                ImageLoader.displayImage(albumUrl, albumImage, ImageOptions.getThumbOptions());
            }
            if(recommendInfo.getContent() != null){
                if(!TextUtils.isEmpty(recommendInfo.getContent().getTitle())){
                    trackText.setVisibility(View.VISIBLE);
                    String updateText = "更新至: " +recommendInfo.getContent().getTitle();
                    trackText.setText(updateText);
                } else {
                    trackText.setVisibility(View.GONE);
                }
            }
            if(recommendInfo.getUser() != null){
                if(!TextUtils.isEmpty(recommendInfo.getUser().getUsername())){
                    podcastorText.setVisibility(View.VISIBLE);
                    podcastorText.setText(recommendInfo.getUser().getUsername());
                } else {
                    podcastorText.setVisibility(View.GONE);
                }
                // The vip badge is shown only when is_v equals 1.
                vipImage.setVisibility(recommendInfo.getUser().getIs_v() == 1?View.VISIBLE:View.GONE);
            }
            return convertView;
        }
    }

}
