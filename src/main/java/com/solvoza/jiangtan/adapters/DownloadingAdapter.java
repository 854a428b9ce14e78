/*
 * Lists download tasks with a progress bar, percentage, size and status label on each row, plus
 * checkboxes in selection mode. The constructor fetches the task list on a DownloadLoadThread,
 * whose DownloadListUpdater calls setTasks on the main thread, so the list stays empty until that
 * post runs. Selection is kept as track ids in selectedIds, shared with the TrackCheckListener on
 * each row's checkbox. The position-based methods and selectAllTasks edit the same list, then call
 * the optional Refreshable and notifyDataSetChanged.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadingAdapter extends BaseAdapter {
    private static final String TAG = DownloadingAdapter.class.getSimpleName();

    private List<DownloadTask> tasks;
    private Context context;
    private LayoutInflater inflater;
    Refreshable changeListener;
    /**
     * Taken from DownloadService in the constructor and read by DownloadLoadThread and
     * selectAllTasks.
     */
    DownloadManager downloadManager;
    /**
     * Bound to the context's main looper, so posted updates touch the adapter and views on the UI
     * thread.
     */
    Handler handler = null;

    // 是否是选择模式（显示勾选框）
    private boolean selectionMode = false;

    /**
     * Holds track ids. Every add to this list checks indexOf first, so each id appears at most
     * once.
     */
    ArrayList<Integer> selectedIds;

    /**
     * Row holder that also remembers the task it shows and its outer adapter, which
     * TrackCheckListener reaches through.
     */
    public final class DownloadViewHolder {
        DownloadTask task;
        TextView titleText;
        ProgressBar progressBar;
        TextView progressText;
        TextView sizeText;
        CheckBox checkBox;
        final DownloadingAdapter adapter;

        public DownloadViewHolder(DownloadTask task) {
            this.task = task;
            adapter = DownloadingAdapter.this;
        }

        /**
         * Two holders are equal when both have a task with a non-null track and those track ids
         * match; any null along the way makes them unequal.
         */
        @Override
        public final boolean equals(Object object) {
            boolean isEqual = false;
            if (null != object && object instanceof DownloadViewHolder) {
                DownloadViewHolder holder = (DownloadViewHolder) object;
                if ((null != this.task)
                        && (null != this.task.getTrack())
                        && (null != holder.task)
                        && (null != holder.task.getTrack())
                        && (this.task.getTrack().getId() == holder.task
                        .getTrack().getId())) {
                    isEqual = true;
                }
            }
            return isEqual;
        }
    }

    private int layoutRes;

    public DownloadingAdapter(Context context) {
        this.selectedIds = new ArrayList<Integer>();
        this.tasks = new ArrayList<DownloadTask>();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = R.layout.list_item_album_downing;

        // The manager is fetched before the thread starts, since the thread reads it at once.
        this.downloadManager = DownloadService.getManager(context);
        this.handler = new Handler(context.getMainLooper());

        DownloadLoadThread downLoadThread = new DownloadLoadThread(this);
        downLoadThread.start();
    }

    public final void setChangeListener(final Refreshable changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen until setTasks runs again.
     */
    public final void setTasks(List<DownloadTask> tasks) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
        notifyDataSetChanged();
    }

    /**
     * Reads the manager's waiting, downloading and paused lists rather than the rows shown, so a
     * row whose task is in none of those lists stays unselected.
     */
    public final void selectAllTasks() {
        List<DownloadTask> waitingTasks = this.downloadManager
                .getWaitingTasks();
        for (DownloadTask task : waitingTasks) {
            Track track = task.getTrack();
            if (null != task && null != track) {
                if (this.selectedIds.indexOf(track.getId()) < 0) {
                    this.selectedIds.add(track.getId());
                }
            }
        }

        List<DownloadTask> downingTasks = this.downloadManager
                .getDownloadingTasks();
        for (DownloadTask task : downingTasks) {
            Track track = task.getTrack();
            if (null != task && null != track) {
                if (this.selectedIds.indexOf(track.getId()) < 0) {
                    this.selectedIds.add(track.getId());
                }
            }
        }

        List<DownloadTask> pauseTasks = this.downloadManager.getPausedTasks();
        for (DownloadTask task : pauseTasks) {
            if (null != task) {
                Track track = task.getTrack();
                if (null != task && null != track) {
                    if (this.selectedIds.indexOf(track.getId()) < 0) {
                        this.selectedIds.add(track.getId());
                    }
                }
            }
        }
        if (null != this.changeListener) {
            this.changeListener.refresh();
        }
        notifyDataSetChanged();
    }

    public final void clearSelection() {
        this.selectedIds.clear();
        if (null != this.changeListener) {
            this.changeListener.refresh();
        }
        notifyDataSetChanged();
    }

    public final ArrayList<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * Leaving selection mode also empties the selection, which refreshes the listener and redraws.
     */
    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!this.selectionMode) {
            clearSelection();
        }
    }

    @Override
    public int getCount() {
        return this.tasks.size();
    }

    /**
     * Out-of-range positions, negative ones included, give null instead of throwing, so the
     * callers below treat them as no-ops.
     */
    public final DownloadTask getTask(int position) {
        return position < tasks.size() && position >= 0 ? this.tasks
                .get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getTask(position);
    }

    @Override
    public long getItemId(int position) {
        DownloadTask task = getTask(position);
        // Rows with no task or no track report id 0.
        return task != null && task.getTrack() != null ? task.getTrack()
                .getId() : 0;
    }

    /**
     * False for out-of-range positions and for tasks without a track.
     */
    public final boolean isPositionSelected(int position) {
        boolean isSelected = false;
        DownloadTask task = getTask(position);
        if (null != task) {
            Track track = task.getTrack();
            if (null != task && null != track) {
                isSelected = this.selectedIds.indexOf(track.getId()) >= 0;
            }
        }
        return isSelected;
    }

    /**
     * Nothing is done, not even a refresh, when the position has no task.
     */
    public final void deselectPosition(int position) {
        DownloadTask task = getTask(position);
        if (null != task) {
            Track track = task.getTrack();
            if (null != task && null != track) {
                // Boxed so that remove takes the Object overload and drops the id value, not the
                // element at that index.
                Integer trackId = track.getId();
                // Repeats while isPositionSelected still finds the id, clearing every copy.
                do {
                    this.selectedIds.remove(trackId);
                } while (isPositionSelected(position));
            }
            if (null != this.changeListener) {
                this.changeListener.refresh();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * As in deselectPosition, an out-of-range position changes nothing and skips the refresh.
     */
    public final void selectPosition(int position) {
        DownloadTask task = getTask(position);
        if (null != task) {
            Track track = task.getTrack();
            if (null != task && null != track) {
                if (this.selectedIds.indexOf(track.getId()) < 0) {
                    this.selectedIds.add(track.getId());
                }
            }
            if (null != this.changeListener) {
                this.changeListener.refresh();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DownloadTask task = getTask(position);
        DownloadViewHolder holder = null;

        // A new holder is made only with a new view; a recycled view's holder is pointed at this
        // position's task instead.
        if (convertView == null) {
            convertView = inflater.inflate(this.layoutRes, null);
            holder = new DownloadViewHolder(task);

            holder.titleText = (TextView) convertView
                    .findViewById(R.id.track_title);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.track_progress);
            holder.progressText = (TextView) convertView
                    .findViewById(R.id.track_progress_text);
            holder.sizeText = (TextView) convertView
                    .findViewById(R.id.track_download_size);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.track_check);

            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
            holder.task = task;
        }

        if (null != task) {
            // 勾选
            holder.checkBox
                    .setVisibility(holder.adapter.selectionMode ? View.VISIBLE
                            : View.GONE);
            // In selection mode the checkbox takes the percentage's place; INVISIBLE rather than
            // GONE keeps the percentage's space in the layout.
            holder.progressText
                    .setVisibility(holder.adapter.selectionMode ? View.INVISIBLE
                            : View.VISIBLE);

            if ((null == holder.task) || (null == holder.task.getTrack())) {
                return convertView;
            }
            final Track track = holder.task.getTrack();
            // The new listener is set before setChecked so that the state change fires this
            // track's listener, not one left on the recycled view for another track.
            holder.checkBox.setOnCheckedChangeListener(new TrackCheckListener(
                    holder, track));
            holder.checkBox.setChecked(holder.adapter.selectedIds.indexOf(track
                    .getId()) >= 0);

            holder.titleText.setText(track.getTitle());
            // Progress is treated as a 0 to 100 percentage, and the same value is shown as text;
            // for example, 42 gives "42%".
            holder.progressBar.setMax(100);
            holder.progressBar
                    .setProgress(Long.valueOf(holder.task.getProgress())
                            .intValue());
            holder.progressText.setText(""
                    + Long.valueOf(holder.task.getProgress()).intValue()
                    + "%");
            // A size of 0 from the track falls back to the task's total size, so the text reads
            // downloaded/total in megabytes.
            long filesize = holder.task.getTrack().getFileSize32kbits();
            if (filesize == 0) {
                filesize = holder.task.getTotalSize();
            }

            String sizeText = FormatUtils.formatMegabytes(holder.task
                    .getDownloadedSize())
                    + "/"
                    + FormatUtils.formatMegabytes(filesize);
            holder.sizeText.setText(sizeText);

            // Only DOWNING keeps the bar visible. The other listed statuses hide it and replace
            // the percentage text with a status label.
            switch (holder.task.getStatus()) {
                case DOWNING:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case PAUSE:
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.progressText.setText("暂停");
                    break;
                case WAITING:
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.progressText.setText("等待中");
                    break;
                case FAILED:
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.progressText.setText("下载失败");
                    break;
                case DONE:
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.progressText.setText("下载完成");
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }
}
