/*
 * Lists downloaded albums with cover, title, disk use, track count, an optional update line and a
 * delete icon. The first list comes from the "albums" argument set by newInstance. Each resume
 * replaces it with DownloadManager.getAlbums() and requests the remote album list through
 * DownloadedAlbumsCallback. Deletion goes through a confirmation dialog, then a
 * DeleteDownloadedAlbumTask whose DeleteAlbumCallback receives the fragment and the album. A
 * result from the detail activity carrying "emptyDownloaded" true notifies the OnEmptyListener.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.StorageUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * 下载-已下载模块
 */
public class DownloadedFragment extends BaseFragment {
    DownloadManager downloadManager;
    ArrayList<Album> pendingAlbums;

    private View rootView;
    AlbumAdapter adapter;
    private ListView listView;
    OnEmptyListener emptyListener;

    NewPlayerService.PlayerBinder playerBinder;
    private ArrayList<Album> downloadedAlbums;
    ArrayList<Album> albums;

    /**
     * A null album shows no dialog. The OK listener carries the album and the dialog.
     */
    static void showDeleteAlbumDialog(DownloadedFragment fragment, Album album) {
        if (album != null) {
            DeleteAlbumDialog dialog = new DeleteAlbumDialog(fragment.getContext());
            dialog.setCancelListener(new DismissClickListener(fragment, dialog));
            dialog.setOkListener(new ConfirmDeleteClickListener(fragment, album, dialog));
            dialog.show();
        }
    }

    /**
     * Each call runs the task on a newly created cached thread pool.
     */
    static void deleteAlbum(DownloadedFragment fragment, Album album) {
        new DeleteDownloadedAlbumTask(album, fragment.downloadManager, new DeleteAlbumCallback(fragment, album))
                .executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments albums stays null, and the adapter constructor's addAll would then
            // throw. The fragment therefore needs a non-null list such as newInstance stores.
            ArrayList<Album> albums = (ArrayList<Album>) bundle.getSerializable("albums");
            this.albums = albums;
        }

        downloadManager = DownloadService.getManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept, so the adapter and its listeners are set up
        // only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frgament_downloaded, null);
            listView = ((ListView) rootView.findViewById(R.id.lv_downloadAlbum));
            adapter = new AlbumAdapter(getContext(), albums);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AlbumItemClickListener(this));
            adapter.setDeleteListener(new AlbumActionCallback(this));
        }

        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data can be null, so it is checked before reading the extra.
        if (data != null && data.getBooleanExtra("emptyDownloaded", false) && emptyListener != null) {
            emptyListener.onEmpty();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires getAlbums to return an ArrayList. This runs after onCreateView, so
        // adapter already exists for setAlbums.
        downloadedAlbums = (ArrayList<Album>) downloadManager.getAlbums();
        // 更新专辑
        ApiConfigImpl.getClient().fetchAlbumsList(getActivity(), new DownloadedAlbumsCallback(this));

        // The locally stored albums are shown immediately; the remote list arrives later through
        // the callback.
        setAlbums(downloadedAlbums);
    }

    public final void setPlayerBinder(NewPlayerService.PlayerBinder binder) {
        playerBinder = binder;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Usable only after onCreateView has created the adapter.
     */
    public final void setAlbums(ArrayList<Album> albums) {
        adapter.setAlbums(albums);
    }

    /**
     * 专辑下载列表清空
     */
    public interface OnEmptyListener {
        void onEmpty();
    }

    public final void setEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * Packs the list under "albums", the key onCreate reads back.
     */
    public static DownloadedFragment newInstance(ArrayList<Album> albums) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("albums", albums);
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Copies the album list into its own and, on setAlbums, computes each album's downloaded size.
     * Update lines come from a separate updatedAlbums list matched by id.
     */
    static final class AlbumAdapter extends BaseAdapter {
        private ArrayList<Album> albums;
        private Context context;

        OnAlbumDeleteListener deleteListener;

        private ArrayList<Album> updatedAlbums;

        /**
         * Copies the given list, so a null list throws here.
         */
        public AlbumAdapter(Context context, ArrayList<Album> albums) {
            this.context = context;
            this.albums = new ArrayList<>();
            this.albums.addAll(albums);
        }

        /**
         * Replaces the shown albums and sets each album's total size to the sum of its tracks'
         * getFileSize32kbits. For example, tracks of 3000000 and 2000000 give 5000000. Albums with
         * a null or empty track list keep their previous size. The Album objects are shared with
         * the caller, so the size is set on the caller's objects too.
         */
        public final void setAlbums(ArrayList<Album> albums) {
            this.albums.clear();
            this.albums.addAll(albums);
            // 计算每个专辑已下载节目的总大小
            if (this.albums.size() > 0) {
                for (final Album album : this.albums) {
                    if (album.getTrackList() != null && album.getTrackList().size() > 0) {
                        long size = 0;
                        for (Track track : album.getTrackList()) {
                            size += track.getFileSize32kbits();
                        }
                        album.setAlbumTracksSize(size);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Does not call notifyDataSetChanged, so rows show the new update state on their next
         * bind.
         */
        public final void setUpdatedAlbums(ArrayList<Album> albums) {
            this.updatedAlbums = albums;
        }

        public final void setDeleteListener(OnAlbumDeleteListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        @Override
        public final int getCount() {
            return albums.size();
        }

        @Override
        public final Object getItem(int position) {
            return getAlbum(position);
        }

        /**
         * Returns null for an out-of-range position instead of throwing.
         */
        public final Album getAlbum(int position) {
            return albums != null && position >= 0 && position < albums.size() ? albums.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {

            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_downloaded_album, null);
                holder = new ViewHolder();
                holder.coverView = (RoundedImageView) convertView.findViewById(R.id.iv_album);
                holder.titleView = ((TextView) convertView.findViewById(R.id.tv_album));
                holder.trackView = ((TextView) convertView.findViewById(R.id.tv_track));
                holder.trackCountView = ((TextView) convertView.findViewById(R.id.tv_track_count));
                holder.downloadSizeView = ((TextView) convertView.findViewById(R.id.tv_download_size));
                holder.deleteView = ((ImageView) convertView.findViewById(R.id.iv_delete));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Album album = getAlbum(position);
            // Disk use shows the size computed in setAlbums, and the count shows getTrackCount
            // rather than the number of downloaded tracks.
            ImageLoader.displayImage(album.getImageUrl(), holder.coverView, ImageOptions.getThumbOptions());
            holder.titleView.setText(album.getTitle());
            holder.downloadSizeView.setText(context.getString(R.string.me_download_album_user_disk, StorageUtils
                    .formatSize(album.getAlbumTracksSize())));
            holder.trackCountView.setText(context.getString(R.string.me_download_album_local_count, album.getTrackCount(
            ))
                                          + "集"
            );
            // 考虑更新状态
            holder.trackView.setVisibility(View.GONE);
            if (updatedAlbums != null && updatedAlbums.size() > 0) {
                // Matching is by album id. When no updated album matches, trackView stays hidden.
                for (Album updateAlb : updatedAlbums) {
                    // The loop does not stop at a match, so if several entries share the id, the
                    // last one decides the line.
                    if (updateAlb.getId() == albums.get(position).getId()) {
                        // 刷新更新状态
                        String showLatestTime = updateAlb.getLastContent();
                        if (!TextUtils.isEmpty(showLatestTime)) {
                            // The line is orange when there is new content and gray otherwise.
                            if (updateAlb.getNewContentNum() != 0) {
                                holder.trackView.setTextColor(context.getResources().getColor(R.color.half_orange));
                            } else {
                                holder.trackView.setTextColor(context.getResources().getColor(R.color.globle_gray));
                            }
                            holder.trackView.setVisibility(View.VISIBLE);
                            holder.trackView.setText("更新至: " + showLatestTime);
                        } else {
                            holder.trackView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // The tag holds the row position for DeleteClickListener, and a fresh listener is
            // attached on each bind.
            holder.deleteView.setTag(position);
            holder.deleteView.setOnClickListener(new DeleteClickListener(AlbumAdapter.this));
            return convertView;
        }

        /**
         * 视图复用
         */
        final class ViewHolder {
            RoundedImageView coverView;
            TextView titleView;
            TextView trackView;
            TextView trackCountView;
            TextView downloadSizeView;
            ImageView deleteView;
        }

        /**
         * Receives the adapter position of the album whose delete icon was tapped.
         */
        interface OnAlbumDeleteListener {
            void onDelete(int position);
        }
    }

}
