/*
 * Shows the user's listen history as a list, and when it is empty, shows an area with an ad image
 * and a shortcut to the hot-content rank page instead. onCreateView builds the views and adapters
 * and fills tracks synchronously from PlayHistoryStore. After that, onResume, onDone and both
 * delete tasks reload tracks through LoadHistoryTask, whose onPostExecute chooses between the list
 * and the empty layout. The tracks list is shared by HistoryAdapter, item clicks and the delete
 * tasks, and every position passed around indexes into it. Deletes remove history by album id and
 * end with a reload unless the activity is gone.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.jiangtan.business.player.PlayerSourceTypes;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.me.download.ClearHistoryDialog;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.MiscUtil;
import com.solvoza.lib.util.PlayerController;
import com.solvoza.lib.util.ToastUtil;
import com.solvoza.lib.util.TrackFiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * 历史内容页面
 */
public class ListenHistoryFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, DoneCallback {
    private DTActionBar actionBar;
    private HistoryAdapter historyAdapter;
    private LannoRixApplication app;
    private PlayHistoryStore historyManager;
    /**
     * HistoryAdapter, onItemClick and DeleteHistoryTask all index into this list by list position,
     * so it is cleared and refilled in place.
     */
    private ArrayList<Track> tracks = new ArrayList<Track>();
    ListView listView;

    ListView recommendList;

    ArrayList<AlbumContentRankEntityList> recommendSource;

    /**
     * Rows bound by RecommendAdapter; getCount reads its size directly.
     */
    List<AlbumContentRankEntityList> recommendEntities = new ArrayList<AlbumContentRankEntityList>();

    /**
     * Uses the 1:1 default icon as the placeholder for cover images in both adapters.
     */
    private ImageLoader.DisplayOptions options = new ImageLoader.DisplayOptions(R.drawable.icon_default_1_to_1, 50, 55);

    Button clearhistoryButton;
    View historyEmptyLayout;
    View recommendLayout;

    EmptyStateView emptyViewHelper;

    private View rootView;
    private Button atOnceToLookBtn;
    String pendingText = "";

    AdInfo adInfo;
    private TextView adButton;
    ImageView adImageView;
    /**
     * Horizontal margin in pixels, converted from 30dp at construction, used on both sides of the
     * ad image and below it.
     */
    private int widthMargin;

    public ListenHistoryFragment() {
        getActivity();
        widthMargin = MiscUtil.dpToPx(30.0F);
    }

    // 超过5条时随机保留5条
    static List pickRandomFive(List list) {
        List result = new ArrayList<>();
        // Lists of five or fewer come back as the same instance. Longer lists lose random entries
        // in place, so the caller's list shrinks too, and a copy of the survivors is returned.
        if (list.size() > 5) {
            int removeCount = list.size() - 5;
            int maxIndex = list.size() - 1;
            for (; removeCount > 0; removeCount--) {
                // Each pass draws an index from 0 to size−1 of the current list and removes that
                // entry. For example, 8 entries need three removals, with draw bounds of 8, 7 and
                // then 6.
                int nextInt = new Random().nextInt(maxIndex + 1);
                list.remove(nextInt % (maxIndex + 1));
                maxIndex = list.size() - 1;
            }
            result.addAll(list);
            list = result;
        }
        return list;
    }

    static void deleteHistoryItem(ListenHistoryFragment fragment, int position) {
        // Deletes the history of the album at the given position off the UI thread; the task reads
        // the track from tracks when it is constructed.
        fragment.new DeleteHistoryTask(position).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    static void loadHistoryAd(ListenHistoryFragment fragment) {
        // Requests the hot-content rank list, and ListenHistoryRequestCallback receives the
        // result; LoadHistoryTask calls this when the history comes back empty.
        ApiConfigImpl.getClient().fetchContentHotRank(fragment.getActivity(), new ListenHistoryRequestCallback(fragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_my_listen_history, null, false);
        app = LannoRixApplication.getInstance();
        historyManager = PlayHistoryStore.getInstance();


        // Filled synchronously here so the adapter has rows at first layout; LoadHistoryTask
        // refreshes them again in onResume.
        tracks.clear();
        app.getUserProfile();
        tracks.addAll(historyManager.getAllHistory());
        emptyViewHelper = new EmptyStateView(rootView.findViewById(R.id.layoutEmpty), getActivity(), this);
        emptyViewHelper.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi), getString(R.string.blank_refresh_btn));
        // The loading state stays until LoadHistoryTask's onPostExecute calls hideAll.
        emptyViewHelper.showLoading();

        actionBar = (DTActionBar) rootView.findViewById(R.id.header);
        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setVerticalScrollBarEnabled(false);

        recommendList = (ListView) rootView.findViewById(R.id.listview_recommend);
        recommendList.setVerticalScrollBarEnabled(false);

        clearhistoryButton = (Button) rootView.findViewById(R.id.clear_history);
        clearhistoryButton.setOnClickListener(this);

        historyEmptyLayout = rootView.findViewById(R.id.empty_history_layout);

        adButton = (TextView) rootView.findViewById(R.id.tv_adInfo);
        adImageView = (ImageView) rootView.findViewById(R.id.iv_adInfo);
        int widthPixels = getActivity().getResources().getDisplayMetrics().widthPixels; //手机屏幕分辨率宽
        int heightPixels = getActivity().getResources().getDisplayMetrics().heightPixels;//手机屏幕分辨率高
        // Width is the screen width minus the margin on both sides; height is the screen height
        // minus 360dp. For example, on a 1080px-wide screen where 30dp comes to 90px, the width is
        // 1080 − 2×90 = 900px.
        int width = widthPixels - 2 * widthMargin;
        getActivity();
        int height = heightPixels - MiscUtil.dpToPx(360.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(widthMargin, 0, widthMargin, widthMargin);
        adImageView.setLayoutParams(params);


        // A tap anywhere in the empty-history area goes to AdBannerClickListener.
        historyEmptyLayout.setOnClickListener(new AdBannerClickListener(this));

        atOnceToLookBtn = (Button) rootView.findViewById(R.id.at_once_to_look);
        atOnceToLookBtn.setOnClickListener(this);
        recommendLayout = rootView.findViewById(R.id.ll_recommend);
        historyAdapter = new HistoryAdapter();
        listView.setAdapter(historyAdapter);
        recommendAdapter = new RecommendAdapter();
        recommendList.setAdapter(recommendAdapter);



        // The ad request starts at creation, and it starts again whenever a reload finds no
        // history.
        loadRecommend();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so history recorded elsewhere appears when the fragment comes
        // back.
        new LoadHistoryTask().executeOnExecutor(Executors.newCachedThreadPool(),
                new Long[] {});
    }


    @Override
    public final void onDone() {
        // This is the retry callback for the empty-state view, which got this fragment as its
        // DoneCallback. It shows loading, reloads history and asks the host to reload its ad info;
        // the cast requires the host to be a BasePlayerActivity.
        emptyViewHelper.showLoading();
        new LoadHistoryTask().executeOnExecutor(Executors.newCachedThreadPool(),
                new Long[] {});
        ((BasePlayerActivity) getActivity()).loadAdInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Track track = tracks.get(position);
        // The album is built from the track's own fields, with null image or title turned into
        // empty strings; only the offline branch passes it to the player.
        Album album = new Album();
        album.setId(track.getAlbumId());
        album.setImageUrl(track.getImageUrl() == null ? "" : track.getImageUrl());
        album.setTitle(track.getAlbumTitle() == null ? "" : track.getAlbumTitle());
        int networkType = LannoRixApplication.getInstance().getNetworkType();
        if (networkType == 0) { // 无网络时只播放本地文件
            // Offline, tapping a track with no local file does nothing. A track with a local file
            // starts local playback of the whole history list from the tapped position.
            if (TrackFiles.hasLocalFile(track)) {
                PlayerIntents.sendStart(getActivity(), album, tracks, position, PlayerSourceTypes.SourceType.local);
            }
        } else { // 有网络时直接在线播放
            track.getAlbumType();
            // Online, only the tapped track is handed to the player.
            PlayerController.startPlayer(getActivity(), track, null);
        }
    }

    /**
     * Reads the full history off the UI thread. onPostExecute swaps it into tracks and picks which
     * views are visible.
     */
    private final class LoadHistoryTask extends BackgroundTask {
        @Override
        protected Object doInBackground(Object[] params) {
            LannoRixApplication.getInstance().getUserProfile();
            return historyManager.getAllHistory();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object of) {
            List<Track> result = (List<Track>) of;
            // Results that arrive after the activity is gone or finishing are dropped, so no view
            // is touched then.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A null result keeps the old rows, but the visibility switch below still runs on
            // them.
            if (result != null) {
                tracks.clear();
                tracks.addAll(result);
            }
            historyAdapter.notifyDataSetChanged();
            emptyViewHelper.hideAll();
            // An empty history hides the list and the clear button, shows the empty layout, and
            // fires both the rank request and the ad request. The recommend section stays hidden
            // in both branches.
            if (tracks.size() == 0) {
                loadHistoryAd(ListenHistoryFragment.this);
                clearhistoryButton.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                historyEmptyLayout.setVisibility(View.VISIBLE);
                loadRecommend();
                recommendLayout.setVisibility(View.GONE);
                recommendList.setVisibility(View.GONE);

            } else {
                historyEmptyLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                recommendList.setVisibility(View.GONE);
                clearhistoryButton.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);

            }
            super.onPostExecute(result);
        }
    }

    // 删除全部收听历史
    final class ClearHistoryTask extends BackgroundTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // Collects the album id of every row, so the clear deletes history album by album; an
            // album that appears in two rows is sent twice.
            ArrayList<Integer> albumIds = new ArrayList<>();
            for (int index = 0; index < tracks.size(); index++) {
                albumIds.add(Integer.valueOf(tracks.get(index).getAlbumId()));
            }
            return historyManager.deleteHistoryByAlbums(albumIds);
        }

        @Override
        protected void onPostExecute(Object of) {
            // A null result shows no toast. In every case the list is reloaded;
            // notifyDataSetChanged here only redraws the old rows until that reload lands.
            Boolean result = (Boolean) of;
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (result != null) {
                if (result) {
                    ToastUtil.showToast(getActivity().getApplicationContext(), getString(R.string.public_toast_delete_success));
                    historyAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getActivity().getApplicationContext(), getString(R.string.public_toast_delete_fail));
                }
            }
            new LoadHistoryTask().executeOnExecutor(Executors.newCachedThreadPool(),
                    new Long[] {});
        }
    }

    // 删除单条收听历史
    private final class DeleteHistoryTask extends BackgroundTask {
        private int position;
        private Track track;

        public DeleteHistoryTask(int position) {
            this.position = position;
            // The row is read in the constructor, on the UI thread, so position must be valid for
            // tracks when the task is created.
            this.track = tracks.get(position);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            ArrayList<Integer> albumIds = new ArrayList<>();
            // The track was captured on the UI thread when the task was created, so later changes
            // to tracks do not affect it.
            albumIds.add(Integer.valueOf(track.getAlbumId()));
            return historyManager.deleteHistoryByAlbums(albumIds);
        }

        @Override
        protected void onPostExecute(Object of) {
            // Handled the same way as a clear: a toast for true or false, none for null, then a
            // full reload.
            Boolean result = (Boolean) of;
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (result != null) {
                if (result) {
                    ToastUtil.showToast(getActivity().getApplicationContext(), getString(R.string.public_toast_delete_success));
                    historyAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getActivity().getApplicationContext(), getString(R.string.public_toast_delete_fail));
                }
            }
            new LoadHistoryTask().executeOnExecutor(Executors.newCachedThreadPool(),
                    new Long[] {});
        }
    }

    private void loadRecommend() {
        // Requests ad info for the SINGLE_HISTORY_DOWNLOAD_NOTE position with the channel from
        // DeviceInfo, and AdFetchCallback handles the answer.
        ApiConfigImpl.getClient().fetchAdInfo(getActivity(), AdInfo.Position.SINGLE_HISTORY_DOWNLOAD_NOTE,
                DeviceInfo.getChannel(getActivity()),
                new AdFetchCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_once_to_look:
                StatisticsUtils.logEvent(getActivity(), StatisticsUtils.StatEvent.UserCenterPage, "Go_And_See");
                int networkType = LannoRixApplication.getInstance().getNetworkType();
                // Any network type other than 0 opens the hot-content rank page; with type 0, a
                // toast is shown instead.
                if (networkType != 0) {
                    RankPageAdapter.open(getActivity(),"节目热度榜","contentHot","24");
                } else {
                    Toast.makeText(getActivity(), "没有连接网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.clear_history:
                // Both dialog buttons get listeners that hold this fragment and the dialog:
                // DismissDialogClickListener for cancel and ClearHistoryClickListener for OK.
                final ClearHistoryDialog clearHistoryDialog = new ClearHistoryDialog(getActivity());
                clearHistoryDialog.setCancelListener(new DismissDialogClickListener(this, clearHistoryDialog));
                clearHistoryDialog.setOkListener(new ClearHistoryClickListener(this, clearHistoryDialog));
                clearHistoryDialog.show();
                break;
        }
    }
    /**
     * Binds tracks to rows and caches each row's child views in a HistoryViewHolder stored in the
     * view tag. getItem and getItemId are not used for lookup, because clicks and deletes index
     * tracks by position.
     */
    final class HistoryAdapter extends BaseAdapter {
        final ListenHistoryFragment fragment = ListenHistoryFragment.this;

        @Override
        public int getCount() {
            return tracks == null ? 0 : tracks.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder = null;
            if (convertView == null) {
                holder = new HistoryViewHolder();
                convertView = View.inflate(getActivity(),R.layout.item_listen_history,  null);
                holder.title = (TextView) convertView.findViewById(R.id.track_title);
                holder.albumTitle = (TextView) convertView.findViewById(R.id.album_title);
                holder.runtimeText = (TextView) convertView.findViewById(R.id.track_runtime);
                holder.albumImage = (RoundedImageView) convertView.findViewById(R.id.iv_album);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_single_item);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            // Rows are bound only when tracks is non-null and non-empty.
            if (tracks != null && tracks.size() > 0) {
                // The albumTitle view receives the track title, and the title view receives the
                // album title.
                holder.albumTitle.setText(tracks.get(position).getTitle() == null ? "" : tracks.get(position).getTitle());

                holder.title.setText(tracks.get(position).getAlbumTitle() == null ? "" : tracks.get(position).getAlbumTitle());
                String logoUrl = tracks.get(position).getImageUrl();
                if (TextUtils.isEmpty(logoUrl)) {
                    holder.albumImage.setImageResource(R.drawable.icon_default_1_to_1);
                } else {
                    // 加载封面
                    ImageLoader.displayImage(logoUrl, holder.albumImage, options) ;
                }
                // formatMinuteSecond turns the stored play position in seconds into minutes and
                // seconds; the duration is appended as the raw value getDuration returns.
                holder.runtimeText.setText("播放至: " + FormatUtils.formatMinuteSecond(tracks.get(position).getHistorySeconds()) + "/" + tracks.get(position).getDuration());
            }
            // A new listener is set on every bind, so a recycled row's delete button refers to the
            // position it currently shows.
            holder.deleteButton.setOnClickListener(new HistoryItemDeleteClickListener(this,position));
            return convertView;
        }
    }

    /**
     * Binds recommendEntities rows with the content title, album title, user name, a badge, and
     * the album cover.
     */
    final class RecommendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recommendEntities == null ? 0 : recommendEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendViewHolder holder = null;
            if (convertView == null) {
                holder = new RecommendViewHolder();
                convertView = View.inflate(getActivity(),R.layout.item_recommend_history_list,  null);

                holder.title = (TextView) convertView.findViewById(R.id.recomment_title);
                holder.subTitle = (TextView) convertView.findViewById(R.id.recommend_sub_title);
                holder.personName = (TextView) convertView.findViewById(R.id.person_name);
                holder.vipImage = (ImageView) convertView.findViewById(R.id.image_vip);
                holder.albumImage = (RoundedImageView) convertView.findViewById(R.id.iv_album);

                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }
            holder.title.setText(recommendEntities.get(position).getContent().getTitle());
            holder.subTitle.setText(recommendEntities.get(position).getAlbum().getTitle());

            String personName = recommendEntities.get(position).getUser().getUsername();
            // The name view is shown for a non-empty name and hidden otherwise, because rows are recycled.
            if (!TextUtils.isEmpty(personName)) {
                holder.personName.setVisibility(View.VISIBLE);
                holder.personName.setText(personName);
            } else {
                holder.personName.setVisibility(View.GONE);
            }
            // Only the value 1 shows the badge. Any other value hides it, which also clears a
            // badge left on a recycled row.
            int isV = recommendEntities.get(position).getUser().getIs_v();
            if (isV == 1) {
                holder.vipImage.setVisibility(View.VISIBLE);
            } else {
                holder.vipImage.setVisibility(View.GONE);
            }
            // 加载封面
            String imageUrl = recommendEntities.get(position).getAlbum().getImage_url();
            String bigImageUrl = recommendEntities.get(position).getContent().getImage_url();
            // The cover comes from the album image URL; when that URL is empty, the placeholder
            // icon is used.
            if (TextUtils.isEmpty(imageUrl)) {
                holder.albumImage.setImageResource(R.drawable.icon_default_1_to_1);
            }else{
                ImageLoader.displayImage(imageUrl, holder.albumImage, options);
            }
            return convertView;
        }
    }

    /**
     * Child views are looked up once per inflated row and kept here through the view tag.
     */
    static final class HistoryViewHolder {
        RoundedImageView albumImage;
        public TextView title;
        public TextView albumTitle;
        public TextView runtimeText;
        public ImageView deleteButton;
    }

    static final class RecommendViewHolder {
        RoundedImageView albumImage;
        public TextView title;
        public TextView subTitle;
        public TextView personName;
        public ImageView vipImage;
    }

    RecommendAdapter recommendAdapter;
}
