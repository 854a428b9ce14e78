/*
 * Shows the queue of in-progress downloads held by the shared DownloadManager, with
 * pause-all/start-all and clear-all controls, and an empty layout with an ad when the queue is
 * empty. onCreate fetches the manager. onResume registers three listeners (task status, load, and
 * download progress) and refreshes the list; onPause removes them, so manager updates reach this
 * screen only while it is resumed. refreshList pulls the task list from the manager into
 * DownloadAdapter, whose ViewHolder can also refresh the pause-all button while rows are bound.
 * Static helpers take the fragment as an argument to toggle, clear or delete tasks.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.downloadmgr.DownloadCallback;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;
import com.solvoza.jiangtan.common.widget.TextProgressDialog;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.jiangtan.modules.player.NetChangePromptActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 正在下载界面
 */
public class MyDownloadingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Request code checked in onActivityResult. The hosting activity also checks code 1 and then
     * calls startAll.
     */
    private static final int REQUEST_CODE_WIFI_NETWORK = 1;

    List<DownloadTask> downloadTasks;

    DownloadAdapter adapter;
    ListView listView;
    DownloadManager downloadManager;

    /**
     * Records whether the last updatePauseButton call found any downloading or waiting task.
     * bindTask reads it to skip updates for rows that are downloading.
     */
    private boolean downloading = false;

    /**
     * ad info
     */
    AdInfo adInfo;
    /**
     * ad info layout image
     */
    ImageView adImage;

    private int margin;

    TextView pauseAllText;
    ImageView pauseImage;

    Handler handler;

    private RelativeLayout deleteAllLayout;

    TextProgressDialog loadingDialog;

    protected boolean visibleToUser;

    /**
     * 下载列表状态的变化接口
     */
    private DownloadManager.TaskListener statusListener;
    private DownloadCallback taskObserver;
    private RelativeLayout pauseAllLayout;

    private TextView adInfoText;

    View downloadingLayout;
    View emptyLayout;

    String placeholder = "";
    private ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(R.drawable.icon_default_16_to_9, ImageOptions.iconSize, 0);
    private View rootView;

    /**
     * The listener objects are created once per instance and reused on every resume/pause cycle,
     * so the add and remove calls pass the same references.
     */
    public MyDownloadingFragment(){
        getActivity();
        margin = MiscUtil.dpToPx(30.0F);
        statusListener = new StatusCallback(this);
        taskListener = new TaskCallback2(this);
        taskObserver = new TaskObserverCallback(this);
    }

    /**
     * 在后台删除给定的下载任务
     */
    static void deleteTasks(MyDownloadingFragment fragment, ArrayList<DownloadTask> list) {
        // The deletion is handed to a newly created cached thread pool, off the calling thread.
        // Completion is reported to DeleteAllDoneCallback, which holds the fragment.
        new DeleteDownloading(list, fragment.downloadManager, new DeleteAllDoneCallback(fragment)).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    /**
     * 全部暂停/全部开始切换
     */
    static void toggleAll(MyDownloadingFragment fragment) {
        // pendingCount is downloading plus waiting tasks. Any nonzero value counts as running, so
        // the toggle pauses; zero means it resumes paused tasks.
        int pendingCount = fragment.downloadManager.getDownloadingCount() + fragment.downloadManager.getWaitingCount();
        if (LannoRixApplication.getInstance().getNetworkType() != 0) {
            if (pendingCount > 0) {
                fragment.downloadManager.pauseAll();
                fragment.pauseAllText.setText("全部开始");
                fragment.pauseImage.setImageResource(R.drawable.ico_downloading);
            } else {
                // For network types 3 or 2 with mobile download disabled, the prompt activity
                // opens and the method returns before the adapter is refreshed.
                if ((LannoRixApplication.getInstance().getNetworkType() == 3 || LannoRixApplication.getInstance().getNetworkType() == 2) && !LannoRixApplication.isMobileDownloadEnabled()) {
                    NetChangePromptActivity.start(fragment.getActivity());
                    return;
                }
                fragment.downloadManager.resumePaused();
                fragment.pauseAllText.setText("全部暂停");
                fragment.pauseImage.setImageResource(R.drawable.ico_download_puase);
            }
            if (pendingCount > 0) {
                fragment.downloadManager.pauseAll();
                fragment.pauseAllText.setText("全部开始");
                fragment.pauseImage.setImageResource(R.drawable.start);
            } else {
                fragment.downloadManager.resumePaused();
                fragment.pauseAllText.setText("全部暂停");
                fragment.pauseImage.setImageResource(R.drawable.stop_xhdpi);
            }
        } else {
            // For network type 0, nothing is paused or resumed; only the toast and the start label
            // change.
            Toast.makeText(fragment.getActivity(), "没有连接网络", Toast.LENGTH_SHORT).show();
            fragment.pauseAllText.setText("全部开始");
            fragment.pauseImage.setImageResource(R.drawable.start);
        }
        // The manager's list object is handed to the adapter through an ArrayList cast, which
        // throws if another List type comes back.
        List<DownloadTask> tasks = fragment.downloadManager.getDownloadTaskList();
        fragment.adapter.setTasks((ArrayList<DownloadTask>) tasks);
    }

    /**
     * 弹出清空确认对话框
     */
    static void showDeleteAllDialog(MyDownloadingFragment fragment) {
        // Nothing is deleted by showing the dialog. Clearing happens only through the OK listener,
        // which receives both the fragment and the dialog.
        DeleteAlbumDialog dialog = new DeleteAlbumDialog(fragment.getContext());
        dialog.setCancelListener(new CancelDeleteAllListener(fragment, dialog));
        dialog.setOkListener(new ConfirmDeleteAllListener(fragment, dialog));
        dialog.setTitleText("是否清空？");
        dialog.show();
    }

    /**
     * 暂停并删除全部下载任务
     */
    static void deleteAll(MyDownloadingFragment fragment) {
        // Pauses everything first. The adapter is then reset to the manager's list, and that same
        // list object is passed to the background deletion.
        fragment.downloadManager.pauseAll();
        List<DownloadTask> tasks = fragment.downloadManager.getDownloadTaskList();
        fragment.adapter.setTasks((ArrayList<DownloadTask>) tasks);
        ArrayList<DownloadTask> adapterTasks = fragment.adapter.tasks;
        new DeleteDownloading(adapterTasks, fragment.downloadManager, new DeleteAllCallback(fragment)).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // downloadManager must be set here before onCreateView, onResume or the static helpers
        // run, since they all dereference it.
        downloadManager = DownloadService.getManager(getContext());
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation. The views, listeners and adapter are set up only the
        // first time, while the ad request below runs on every call.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_now_download,null);
            pauseAllText = (TextView) rootView.findViewById(R.id.tv_pause_all);
            downloadingLayout = rootView.findViewById(R.id.ll_downloading);
            emptyLayout = rootView.findViewById(R.id.empty_download_layout);

            adInfoText = (TextView) rootView.findViewById(R.id.tv_adInfo);
            adImage = (ImageView) rootView.findViewById(R.id.iv_adInfo);

            // Same sizing as the empty-download ad: screen width minus 30dp on each side, and
            // screen height minus 360dp.
            int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;

            int imageWidth = screenWidth - margin * 2;
            getActivity();
            int imageHeight = screenHeight - MiscUtil.dpToPx(360.0F);

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            p.setMargins(margin, 0, margin, margin);// 设置左上右下的距离
            adImage.setLayoutParams(p);

            emptyLayout.setOnClickListener(new EmptyDownloadClickListener(this));
            pauseImage = (ImageView) rootView.findViewById(R.id.iv_pause);
            pauseAllLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pause_all);
            pauseAllLayout.setOnClickListener(new PauseAllClickListener(this));

            deleteAllLayout = (RelativeLayout) rootView.findViewById(R.id.rl_delete_all);
            deleteAllLayout.setOnClickListener(new DeleteAllClickListener(this));

            listView = (ListView) rootView.findViewById(R.id.listview);
            adapter = new DownloadAdapter();

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            // refreshList uses adapter, downloadingLayout and emptyLayout, so it must come after
            // all three are assigned.
            refreshList();
        }

       loadRecommends();

        return rootView;
    }

    private void loadRecommends() {
        ApiConfigImpl.getClient().fetchAdInfo(getActivity(), AdInfo.Position.SINGLE_HISTORY_DOWNLOAD_NOTE, DeviceInfo.getChannel(getActivity()), new AdInfoCallback(this));
    }

    /**
     * 刷新下载列表
     * Refreshes the download list view.
     */
    final void refreshList() {
        List<DownloadTask> tasks = downloadManager.getDownloadTaskList();
        // An empty queue switches to the empty layout and requests the ad; otherwise the download
        // list is shown.
        if(tasks.size() >0){
            downloadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            downloadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            loadRecommends();
        }
        adapter.setTasks((ArrayList<DownloadTask>) tasks);
    }

    /**
     * Assigned in the constructor, installed with setLoadListener in onResume and cleared in
     * onPause.
     */
    private DownloadManager.LoadListener taskListener;

    @Override
    public void onResume() {
        super.onResume();
        downloadManager.addTaskListener(statusListener);
        downloadManager.setLoadListener(taskListener);
        downloadManager.addDownloadListener(taskObserver);
        updatePauseButton();
        // When the queue is empty, the ad is requested twice here: once inside refreshList and
        // once by loadRecommends.
        refreshList();
        loadRecommends();
    }

    /**
     * Shows the "pause all" label when any task is downloading or waiting and the network type is
     * not 0; otherwise it shows "start all". The outcome is stored in downloading. Example: 1
     * downloading and 2 waiting give pendingCount 3, which yields 全部暂停.
     */
    private void updatePauseButton() {
        int downloadingCount = downloadManager.getDownloadingCount();
        int waitingCount = downloadManager.getWaitingCount();
        int pendingCount = downloadingCount + waitingCount;
        if(LannoRixApplication.getInstance().getNetworkType()!= 0){
            if (pendingCount > 0) {
                // Forces the list visible while tasks are pending, even if refreshList had hidden
                // it.
                downloadingLayout.setVisibility(View.VISIBLE);
                pauseAllText.setText("全部暂停");
                pauseImage.setImageResource(R.drawable.stop_xhdpi);
                downloading = true;
            } else {
                pauseAllText.setText("全部开始");
                pauseImage.setImageResource(R.drawable.start);
                downloading = false;
            }
        } else {
            pauseAllText.setText("全部开始");
            pauseImage.setImageResource(R.drawable.start);
            downloading = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same listener instances that onResume added.
        downloadManager.removeTaskListener(statusListener);
        downloadManager.removeDownloadListener(taskObserver);
        downloadManager.clearLoadListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // downloadManager can still be null here, because a pager may deliver this hint before
        // onCreate runs.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            if(downloadManager != null){
                int downloadingCount = downloadManager.getDownloadingCount();
                int waitingCount = downloadManager.getWaitingCount();
                int pendingCount = downloadingCount + waitingCount;
                // The toast appears only when tasks are pending and the network type is 0.
                if(LannoRixApplication.getInstance().getNetworkType()== 0 && pendingCount > 0){
                    Toast.makeText(getActivity(), "没有连接网络", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            visibleToUser = false;
        }
    }

    public final void startAll(){
        // Resumes when the type is neither 3 nor 2, or when mobile download is enabled. Otherwise
        // the call does nothing.
        if(LannoRixApplication.getInstance().getNetworkType() != 3 && LannoRixApplication.getInstance().getNetworkType() != 2 || LannoRixApplication.isMobileDownloadEnabled()){
            downloadManager.resumePaused();
            pauseAllText.setText("全部暂停");
            pauseImage.setImageResource(R.drawable.ico_download_puase);
        }

    }
    /**
     * Renders whatever task list it was last given, together with per-row status and delete
     * controls.
     */
    final class DownloadAdapter extends BaseAdapter {
        final MyDownloadingFragment fragment = MyDownloadingFragment.this;

        ArrayList<DownloadTask> tasks = new ArrayList<>();

        public DownloadAdapter() {

        }

        /**
         * Keeps the caller's list reference without copying it. deleteAll reads it back through
         * the tasks field.
         */
        public void setTasks(ArrayList<DownloadTask> tasks) {
            this.tasks = tasks;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return getTask(position);
        }

        @Override
        public int getCount() {
            return tasks.size();
        }

        private DownloadTask getTask(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a holder is created along with a new view, and otherwise it is
            // read back from the view's tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_download_do, null);
                holder = new ViewHolder();
                //初始化持有视图
                holder.trackText = (TextView) convertView.findViewById(R.id.tv_track);
                holder.albumText = (TextView) convertView.findViewById(R.id.tv_album);
                holder.durationText = (TextView) convertView.findViewById(R.id.tv_duration);//时长
                holder.sizeText = (TextView) convertView.findViewById(R.id.tv_size);//大小

                holder.statusImage = (ImageView) convertView.findViewById(R.id.iv_download_status);//下载图片
                holder.deleteImage = (ImageView) convertView.findViewById(R.id.iv_delete_download);//删除下载

                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_progress);//下载的进度条

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DownloadTask downloadTask = getTask(position);
            holder.bindTask(downloadTask);
            // A new delete listener is attached on every bind, because a recycled row may now show
            // a different position.
            holder.deleteImage.setOnClickListener(new DeleteItemClickListener(this, position));
            return convertView;
        }

        public final class ViewHolder {
            final DownloadAdapter adapter = DownloadAdapter.this;

            TextView trackText;
            TextView albumText;
            TextView durationText;
            TextView sizeText;

            ImageView statusImage;
            ImageView deleteImage;

            ProgressBar progressBar;

            public void bindTask(DownloadTask task){
                Track track = task.getTrack();
                Album album = task.getAlbum();
                // The 32kbit file size is preferred as the total, and 0 falls back to the task's
                // total size. Both sizes are shown as downloaded/total.
                long trackSize32 = track.getFileSize32kbits();
                if(trackSize32 == 0){
                    trackSize32 = task.getTotalSize();
                }
                String progress = FormatUtils.formatMegabytes(task.getDownloadedSize()) + "/" + FormatUtils.formatMegabytes(trackSize32);
                trackText.setText(track.getTitle());
                albumText.setText(album.getTitle());
                durationText.setText(track.getDuration());
                sizeText.setText(progress);

                progressBar.setMax(100);
                // With a max of 100, progress is read as a percentage. The long value is narrowed
                // to int.
                progressBar.setProgress(Long.valueOf(task.getProgress()).intValue());

                // Cleared first so a recycled row does not keep the resume or retry listener from
                // its previous task. Only the PAUSE and FAILED states set one again.
                statusImage.setOnClickListener(null);
                switch (task.getStatus()) {
                    case DOWNING://正在下载
                        statusImage.setImageResource(R.drawable.ico_puase_xgdpi);
                        // A downloading row updates the pause-all button only if the last update
                        // found nothing pending.
                        if(!downloading){
                            updatePauseButton();
                        }
                        break;
                    case PAUSE://暂停
                        statusImage.setImageResource(R.drawable.ico_downloading_xgdpi);
                        // Paused rows refresh the pause-all button on every bind.
                        updatePauseButton();
                        statusImage.setOnClickListener(new ResumeItemClickListener(this, task));
                        break;
                    case WAITING://等待
                        statusImage.setImageResource(R.drawable.ico_waiting_xgdpi);
                        break;
                    case FAILED://下载失败
                        statusImage.setImageResource(R.drawable.ico_downloading_xgdpi);
                        statusImage.setOnClickListener(new RetryItemClickListener(this, task));
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Row taps do nothing. Actions go through the status and delete icons.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses the same condition as startAll: resume unless the type is 3 or 2 and mobile
        // download is disabled.
        if(requestCode == REQUEST_CODE_WIFI_NETWORK){
            if(LannoRixApplication.getInstance().getNetworkType() != 3 && LannoRixApplication.getInstance().getNetworkType() != 2 || LannoRixApplication.isMobileDownloadEnabled()){
                downloadManager.resumePaused();
                pauseAllText.setText("全部暂停");
                pauseImage.setImageResource(R.drawable.ico_download_puase);
            }
        }
    }
}
