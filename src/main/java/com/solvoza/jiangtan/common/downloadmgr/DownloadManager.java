/*
 * Keeps a queue of track downloads in three lists: waiting (pendingTasks), downloading and paused.
 * Next to them, allTasks holds the display order and is capped at 500 entries, and an in-memory
 * record lists albums with finished tracks, plus a separate favourite album for negative album
 * ids. The manager is itself a thread, and its run loop hands a waiting task to a one-thread
 * executor only while nothing is downloading, so downloads run one at a time. New tracks pass
 * through startIfAllowed and QueueTaskAsync, which save them to the store before queueing them,
 * while LoadThread, started by the constructor, restores saved tasks. completeTask files a
 * finished task under its album, and changes are reported to TaskListeners and by a broadcast
 * Intent carrying an integer "type" extra that differs per event.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.downloadmgr.network.StorageUtil;
import com.solvoza.lib.util.SyncArrayList;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.TrackFiles;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs as its own thread; start() is reached through startDownloading, which LoadThread and
 * QueueTaskAsync call when isAlive() is false.
 */
public class DownloadManager extends Thread {

    /**
     * Builds empty lists and the favourite album, then starts LoadThread, which fills the lists
     * from the store on another thread; until it finishes, callers see empty queues and no albums.
     */
    public DownloadManager(Context context) {
        this.context = context;


        pendingTasks = new TaskQueue();
        downloadingTasks = new ArrayList<>();
        pausedTasks = new ArrayList<>();
        allTasks = new SyncArrayList<>();
        albums = new ArrayList<>();

        // Any album with a negative id is treated as this favourite album by recordCompletedTask,
        // removeAlbum and removeTrack, whatever its exact value.
        favoriteAlbum = new Album(-123);
        favoriteAlbum.setTitle("我的赞");
        favoriteAlbum.setAlbumType(3);
        new LoadThread(this).start();
    }

    static final String TAG = DownloadManager.class.getSimpleName();
    /**
     * Checked at the top of each run() pass; after stopDownloading clears it, the loop ends only
     * once the pending takeTask call returns.
     */
    private Boolean running = false;

    /**
     * Created on the first addTaskListener call and null before that, so every reader checks it
     * for null first.
     */
    ArrayList<TaskListener> taskListeners = null;

    LoadListener loadListener;

    public final void addTaskListener(TaskListener l) {
        if (taskListeners == null) {
            taskListeners = new ArrayList<>();
        }

        // Adding a listener a second time does nothing, so each listener is called once per event.
        if (!taskListeners.contains(l)) {
            taskListeners.add(l);
        }
    }

    public final void removeTaskListener(TaskListener l) {
        if (taskListeners != null) {
            taskListeners.remove(l);
        }
    }


    public final void setLoadListener(LoadListener l) {
        loadListener = l;
    }

    public final void clearLoadListener() {
        loadListener = null;
    }

    /**
     * Serialises only the broadcasts sent from notifyTaskChanged and pauseTask.
     */
    Object lock = new Object();
    ArrayList<DownloadCallback> downloadListeners = new ArrayList<>();
    private LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Core size 0, maximum 1 and an unbounded queue: at most one task runs at a time, and with a
     * zero keep-alive the worker thread ends when the queue drains, with a new one created on the
     * next submission.
     */
    private ExecutorService executor = new ThreadPoolExecutor(0,
            1, 0L, TimeUnit.MILLISECONDS, taskQueue);

    /**
     * Persistent store of tasks; written by QueueTaskAsync and pauseAll, read by LoadThread.
     */
    DownloadDatabaseHelper store = DownloadDatabaseHelper.getInstance();
    Context context;

    /**
     * Waiting tasks; run() takes them from the front in insertion order.
     */
    TaskQueue pendingTasks;
    /**
     * Holds the task handed to the executor; takeTask waits while this list is non-empty.
     */
    List<DownloadTask> downloadingTasks;
    /**
     * Paused tasks, including those whose status is FAILED; resumePaused and resumeTask move them
     * back to waiting.
     */
    List<DownloadTask> pausedTasks;
    /**
     * All known tasks in display order; its size is the queue size checked against the 500 limit,
     * and getDownloadTaskList filters it against the three lists above.
     */
    SyncArrayList<DownloadTask> allTasks;

    /**
     * Albums holding at least one completed track, most recently completed first, since
     * recordCompletedTask moves or inserts the album at index 0 and removeTrack drops it once its
     * track list empties.
     */
    private List<Album> albums;
    private Album favoriteAlbum;

    /**
     * Returns the album from albums with this id, else the favourite album if the id matches it,
     * else null. The lookup uses indexOf with a fresh Album carrying only the id, so it depends on
     * how Album.equals compares.
     */
    public final Album getAlbum(int albumId) {
        Album matched = null;
        if ((albums != null) && (albums.isEmpty() != true) || (favoriteAlbum != null && favoriteAlbum.getId() == albumId)) {

            int idx = albums.indexOf(new Album(albumId));
            if (idx >= 0) {
                matched = albums.get(idx);
            } else if (favoriteAlbum != null && favoriteAlbum.getId() == albumId) {
                // With favourite tracks present, the count is refreshed to their number before
                // returning; for example, two stored favourite tracks give a count of 2.
                if (favoriteAlbum.getTrackList() == null || favoriteAlbum.getTrackList().isEmpty()) {
                    matched = favoriteAlbum;
                } else {
                    List<Track> favTracks = favoriteAlbum.getTrackList();
                    favoriteAlbum.setTrackList(favTracks);
                    favoriteAlbum.setCount(favTracks.size());
                    favoriteAlbum.setAlbumType(3);
                    matched = favoriteAlbum;
                }
            }
        }
        return matched;
    }


    /**
     * The flag is set before start() so the first loop check in run() sees true.
     */
    public final void startDownloading() {
        running = true;
        start();
    }

    /**
     * pauseAll moves every waiting and downloading task into the paused list, so run() finds
     * nothing more to take.
     */
    public final void stopDownloading() {
        this.running = false;
        pauseAll();
    }

    public final boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        super.run();
        // takeTask blocks, polling once a second, until nothing is downloading and a task waits;
        // the task goes into downloadingTasks before it is executed, which keeps takeTask from
        // releasing another one until completeTask, pauseTask or pauseAll removes it.
        while (running) {
            DownloadTask task = pendingTasks.takeTask();
            if (task != null) {
                downloadingTasks.add(task);
                task.executeOnExecutor(executor, new Void[0]);
            }
        }
    }

    /**
     * Queues without the 500-task toast, the setNew call and the listener notification that
     * downloadTrack adds.
     */
    public final void addToDownload(Track track, Album album) {
        if (track == null || album == null) return;

        startIfAllowed(createTask(track, album));
    }

    /**
     * Queues a track whose album is known only by the id and title the track carries; a
     * downloaded album of that id is used when there is one.
     */
    public final void download(Track track) {
        if (track == null) return;

        Album album = getAlbum(track.getAlbumId());
        if (album == null) {
            album = new Album(track.getAlbumId());
            album.setTitle(track.getAlbumTitle());
        }
        // Going through downloadTrack applies its queue limit toast and change notification.
        downloadTrack(track, album);
    }

    /**
     * Shows a toast when allTasks is full and otherwise queues the track; listeners and the
     * broadcast are notified right away, before QueueTaskAsync has put the task in any list.
     */
    public final void downloadTrack(Track track, Album album) {
        if (track == null || album == null) {
            return;
        }

        // With 500 tasks known the toast is shown and nothing is queued; with 499 the track goes
        // on to startIfAllowed.
        if (allTasks.size() >= 500) {
            Toast.makeText(LannoRixApplication.getInstance(), String.format(LannoRixApplication.getInstance().getString(R.string.album_toast_queue_out_queue), "1"), Toast.LENGTH_SHORT).show();
        } else {
            track.setNew(false);

            startIfAllowed(createTask(track, album));

            notifyTaskChanged(track, album, false);
        }
    }

    /**
     * Drops the task without any message when isTrackQueued is true (downloading, waiting or
     * already completed in an album), when external storage is not ready or not mounted, or when
     * 500 tasks exist.
     */
    private void startIfAllowed(DownloadTask task) {
        if (isTrackQueued(task.getTrack(), task.getAlbum())) {
            return;
        }

        if (!StorageUtil.isExternalStorageReady()
                || !StorageUtil.isExternalStorageMounted()) {
            return;
        }

        if (allTasks.size() >= 500) {
            return;
        }

        // The store write happens in the background, and the task joins allTasks and the waiting
        // queue only after it finishes.
        new QueueTaskAsync(this, task).execute2(new Void[0]);
    }

    /**
     * Listeners get a bare onChanged with no arguments; the track, album and paused flag travel
     * only in the broadcast.
     */
    private void notifyTaskChanged(Track track, Album album, boolean isPaused) {
        if (taskListeners != null) {
            for (TaskListener l : taskListeners) {
                if (l != null) {
                    l.onChanged();
                }
            }
        }

        // Building and sending the Intent is done under lock, which pauseTask also takes for its
        // broadcast.
        synchronized (lock) {
            Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
            intent.putExtra("type", 6);
            intent.putExtra("data_track", track);
            intent.putExtra("data_album", album);
            intent.putExtra("is_paused", isPaused);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sends one notification per task: downloading tasks report their own isPaused, waiting ones
     * false and paused ones true.
     */
    public final void notifyAllTasks() {
        for (int i = 0; i < downloadingTasks.size(); i++) {
            DownloadTask dt = downloadingTasks.get(i);
            notifyTaskChanged(dt.getTrack(), dt.getAlbum(), dt.isPaused());
        }

        for (int i = 0; i < pendingTasks.getSize(); i++) {
            DownloadTask dt = pendingTasks.getTask(i);
            notifyTaskChanged(dt.getTrack(), dt.getAlbum(), false);
        }

        for (int i = 0; i < pausedTasks.size(); i++) {
            DownloadTask dt = pausedTasks.get(i);
            notifyTaskChanged(dt.getTrack(), dt.getAlbum(), true);
        }
    }

    /**
     * Marks the track DONE and files it under an album: negative ids go to the favourite album, a
     * known album gets the track merged in, and an unknown album is added with this track alone.
     */
    final void recordCompletedTask(DownloadTask task) {
        if (task == null) return;

        Album album = task.getAlbum();
        Track track = task.getTrack();

        if (album == null && track == null) {
            return;
        }

        track.setState(Track.DONE);

        // Favourite tracks are appended without a duplicate check, and the size grows by the
        // track's 32 kbit file size, for example 1000 plus 300 giving 1300.
        if (album.getId() < 0) {
            if (favoriteAlbum.getTrackList() == null) {
                List<Track> t = new ArrayList<>();

                favoriteAlbum.setTrackList(t);
            }
            favoriteAlbum.getTrackList().add(track);
            favoriteAlbum.setAlbumTracksSize(favoriteAlbum.getAlbumTracksSize()
                    + track.getFileSize32kbits());
        } else {
            // Matching depends on Album.equals; a hit merges into the stored instance so earlier
            // tracks are kept.
            int index = albums.indexOf(album);
            if (index >= 0) {
                Album original = albums.get(index);
                original.setAlbumTracksSize(original.getAlbumTracksSize() + track.getFileSize32kbits());
                List<Track> allTracks = original.getTrackList();
                // The track is added only when the stored list is non-empty and does not already
                // contain it by equals.
                if (allTracks != null && allTracks.size() > 0) {
                    int idx = allTracks.indexOf(track);
                    if (idx < 0) {
                        allTracks.add(track);
                    }
                }
                // Count follows the list size after the merge, so a repeated completion leaves it
                // unchanged.
                original.setCount(allTracks.size());

                // A NullPointerException from the comparator is printed and ignored, so the album
                // is still moved to the front.
                try {
                    Collections.sort(allTracks, new TrackOrderComparator(this));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Removing and re-adding at index 0 keeps albums ordered by most recent
                // completion.
                albums.remove(original);

                albums.add(0, original);
            } else {
                album.setCount(1);

                List<Track> allTracks = new ArrayList<>();
                allTracks.add(track);

                Collections.sort(allTracks, new TrackOrderComparatorCopy(this));
                // The size is added to whatever total the album object already carried.
                album.setAlbumTracksSize(album.getAlbumTracksSize() + track.getFileSize32kbits());

                album.setTrackList(allTracks);
                albums.add(0, album);
            }
        }
    }

    /**
     * Checks downloading tasks first (DOWNING), then waiting ones (PAUSING), then completed tracks
     * in albums with the same id (DONE), otherwise DEFAULT; the paused list is not consulted.
     * Queues match tracks by equals, albums by track id.
     */
    public final int getTrackState(Track track, Album album) {
        int state = Track.DEFAULT;
        if (track == null) {
            return state;
        }

        for (int i = 0; i < downloadingTasks.size(); i++) {
            if (track.equals(downloadingTasks.get(i).getTrack())) {
                return Track.DOWNING;
            }
        }

        // A track that is only waiting is reported as PAUSING here.
        for (int i = 0; i < pendingTasks.getSize(); i++) {
            if (track.equals(pendingTasks.getTask(i).getTrack())) {
                return Track.PAUSING;
            }
        }

        // Only albums whose id equals the given album's are scanned; continue albumLoop moves on
        // when an album's tracks are exhausted, and break albumLoop stops at the first track with
        // a matching id.
        albumLoop:
        for (Album other : albums) {
            if (album.getId() != other.getId()) continue;
            Iterator<Track> iterator = other.getTrackList().iterator();

            do {
                if (!iterator.hasNext()) continue albumLoop;

                Track t = iterator.next();
                if (track.getId() != t.getId()) continue;
                state = Track.DONE;
                break albumLoop;
            } while (true);
        }

        return state;
    }

    /**
     * True when the track is downloading, waiting, or already completed in an album with the same
     * id; paused tasks are not checked. startIfAllowed uses this to avoid queueing a track twice
     * or re-queueing a completed one.
     */
    public final boolean isTrackQueued(Track track, Album album) {
        boolean queued = false;
        if (track == null) {
            return queued;
        }

        for (int i = 0; i < downloadingTasks.size(); i++) {
            if (track.equals(downloadingTasks.get(i).getTrack())) {
                return true;
            }
        }

        for (int i = 0; i < pendingTasks.getSize(); i++) {
            DownloadTask task = pendingTasks.getTask(i);
            if (task != null) {
                if (track.equals(task.getTrack())) {
                    return true;
                }
            }
        }

        // Same album-and-track-id scan as in getTrackState.
        albumLoop:
        for (Album other : albums) {
            if (album.getId() != other.getId()) {
                continue;
            }

            Iterator<Track> iterator = other.getTrackList().iterator();

            do {
                if (!iterator.hasNext()) {
                    continue albumLoop;
                }

                Track t = iterator.next();
                if (track.getId() == t.getId()) {
                    queued = true;
                    break albumLoop;
                }
            } while (true);
        }

        return queued;
    }

    public final Album getFavoriteAlbum() {
        return favoriteAlbum;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers change the manager's
     * record; the other getters below do the same.
     */
    public final List<Album> getAlbums() {
        return albums;
    }

    public final List<DownloadTask> getWaitingTasks() {
        return pendingTasks.getTasks();
    }

    public final List<DownloadTask> getDownloadingTasks() {
        return downloadingTasks;
    }

    public final List<DownloadTask> getPausedTasks() {
        return pausedTasks;
    }

    public final int getWaitingCount() {
        return pendingTasks.getSize();
    }

    public final int getDownloadingCount() {
        return downloadingTasks.size();
    }


    /**
     * Walks allTasks in order, keeps only entries still found in the downloading, paused or
     * waiting lists, and moves paused ones to the end. For example, [A paused, B waiting, C
     * downloading] becomes [B, C, A], and an entry found in none of the lists is dropped.
     */
    public final synchronized List<DownloadTask> getDownloadTaskList() {


        List<DownloadTask> list = new ArrayList<DownloadTask>();
        long start, end;

        start = System.currentTimeMillis();
        Log.d(TAG, TAG + "before for Thread name: " + Thread.currentThread().getName() + "  getDownloadTaskList   ");
        List<DownloadTask> tmp = new ArrayList<DownloadTask>();
        // The size is read once inside the allTasks monitor, and the index reads use it as their
        // bound.
        synchronized (allTasks) {
            int SIZE = allTasks.size();
            for (int i = 0; i < SIZE; i++) {
                DownloadTask task = allTasks.get(i);
                task = findTask(task);
                if (task != null) {
                    if (DownloadTask.Status.PAUSE.equals(task.getStatus())) {
                        tmp.add(task);
                    } else {
                        list.add(task);
                    }
                }
            }
        }
        // Paused tasks go after all the others, keeping their relative order.
        list.addAll(tmp);
        end = System.currentTimeMillis();
        Log.d(TAG, TAG + "after for Thread name: " + Thread.currentThread().getName() + "  getDownloadTaskList   " + (end - start) + " Millis.");
        return list;
    }

    /**
     * Searches downloading, then paused, then waiting, and returns the list's own instance equal
     * to dest, or null when none matches.
     */
    private synchronized DownloadTask findTask(DownloadTask dest) {
        DownloadTask task = null;
        int idx = downloadingTasks.indexOf(dest);
        if (idx >= 0 && idx < downloadingTasks.size()) {
            task = downloadingTasks.get(idx);
        } else {
            idx = pausedTasks.indexOf(dest);
            if (idx >= 0 && idx < pausedTasks.size()) {
                task = pausedTasks.get(idx);
            } else {
                idx = pendingTasks.getTasks().indexOf(dest);
                if (idx >= 0 && idx < pendingTasks.getTasks().size()) {
                    task = pendingTasks.getTasks().get(idx);
                } else {
                    task = null;
                }
            }
        }
        return task;
    }

    public final int getQueueSize() {
        return allTasks.size();
    }


    /**
     * Moves waiting tasks to the front of the paused list, marks paused tasks PAUSE, replaces each
     * downloading task with a new paused one, broadcasts, then saves the paused list to the store.
     */
    public final void pauseAll() {
        // Waiting tasks are copied out before the clear below; removeAll followed by addAll(0,
        // ...) moves them to the head of allTasks in their order, so [D, W1, W2, P] becomes [W1,
        // W2, D, P].
        pausedTasks.addAll(0, pendingTasks.getTasks());

        allTasks.removeAll(pendingTasks.getTasks());
        allTasks.addAll(0, pendingTasks.getTasks());

        pendingTasks.getTasks().clear();


        // FAILED is kept so that a later resume still deletes the task's partial files first.
        for (DownloadTask task : pausedTasks) {
            if (task == null) continue;

            if (!DownloadTask.Status.FAILED.equals(task.getStatus())) {
                task.setStatus(DownloadTask.Status.PAUSE);
            }
        }

        // Walks backwards because entries are removed inside the loop; removing from the end
        // leaves the lower indices valid.
        for (int i = downloadingTasks.size() - 1; i >= 0; i--) {
            DownloadTask task = downloadingTasks.get(i);

            if (task == null) continue;
            if (downloadingTasks.contains(task)) {
                task.stop();
                downloadingTasks.remove(task);

                allTasks.remove(task);
                // The stopped task is not reused: a new task from createTask with its own listener
                // takes its place at the front of both lists.
                task = createTask(task.getTrack(), task.getAlbum());
                task.setStatus(DownloadTask.Status.PAUSE);
                pausedTasks.add(0, task);
                allTasks.add(0, task);
            }
        }

        Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
        intent.putExtra("type", 11);
        context.sendBroadcast(intent);


        // Saved after the lists are rebuilt, so the store receives the replacement tasks.
        store.pauseAll(pausedTasks);
    }

    /**
     * For a favourite album, deletes each track's store row and files, removes the favourite
     * directories left empty and clears the list; for another album, drops it from albums and
     * starts AlbumDownloadThread with it. A null album does nothing.
     */
    public final synchronized void removeAlbum(Album album) {
        if (album != null) {
            if (album.getId() < 0) {
                List<Track> favTracks = favoriteAlbum.getTrackList() != null ? favoriteAlbum.getTrackList() : new ArrayList<Track>();
                for (Track track : favTracks) {
                    // Each favourite track is looked up under an album with the negated absolute
                    // id and its own album title, for example album 42 becoming -42, the form
                    // deleteTrackFiles also applies.
                    Album a = new Album(0 - Math.abs(track.getAlbumId()));
                    a.setTitle(track.getAlbumTitle());

                    store.removeTrack(track.getId());
                    deleteTrackFiles(track, a);
                }
                // Runs after the track files are gone, so the directories they lived in can be
                // empty.
                deleteAlbumFiles("我的赞", -123);

                // Cleared after the loop, since removing inside the for-each would throw
                // ConcurrentModificationException.
                favTracks.clear();
            } else {
                int index = albums.indexOf(album);
                if (index >= 0) {
                    albums.remove(index);
                }

                new AlbumDownloadThread(this, album).start();
                album.getId();
            }

            Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
            intent.putExtra("type", 10);
            intent.putExtra("data_album", album);
            context.sendBroadcast(intent);
        }
    }


    /**
     * Updates the in-memory record (favourite list, or the stored album with its size) and then
     * always starts TrackDeleteThread, even when the track was not found.
     */
    public final synchronized void removeTrack(Track track, Album album) {
        if (album.getId() < 0) {

            List<Track> trackList = favoriteAlbum.getTrackList();
            if (trackList == null || trackList.isEmpty()) return;
            int idx = trackList.indexOf(track);
            Log.d(TAG, TAG + "fav tracks remove idx =- " + idx);
            if (idx >= 0) {
                List<Track> allTracks = favoriteAlbum.getTrackList();

                if (allTracks != null && !allTracks.isEmpty()) {
                    // The size is lowered before removal, for example 1300 minus 300 giving 1000.
                    favoriteAlbum.setAlbumTracksSize(favoriteAlbum.getAlbumTracksSize()
                            - track.getFileSize32kbits());
                    boolean flag = allTracks.remove(track);
                    Log.d(TAG, TAG + "fav tracks remove flag =- " + flag);
                    if (allTracks.isEmpty()) {
                        favoriteAlbum.getTrackList().clear();
                    }
                }
            }
        } else {
            int index = albums.indexOf(album);
            if (index >= 0) {
                Album original = albums.get(index);
                List<Track> allTracks = original.getTrackList();

                if (allTracks != null && !allTracks.isEmpty()) {

                    original.setAlbumTracksSize(original.getAlbumTracksSize() - track.getFileSize32kbits());
                    allTracks.remove(track);
                    // An album left with no tracks is dropped, so albums holds only albums with
                    // downloaded tracks.
                    if (allTracks.isEmpty()) {
                        albums.remove(original);
                    }
                }
            }
        }

        new TrackDeleteThread(this, track, album).start();
    }

    /**
     * Looks in downloading, then waiting, then paused, stops the first task whose track is equal,
     * and returns whether one was found.
     */
    public final boolean cancelTask(Track track) {
        if (track == null) {
            return false;
        }

        for (int i = 0; i < downloadingTasks.size(); i++) {
            DownloadTask task = downloadingTasks.get(i);
            if (track.equals(task.getTrack())) {
                stopTask(task, null);
                return true;
            }
        }

        for (int i = 0; i < pendingTasks.getSize(); i++) {
            DownloadTask task = pendingTasks.getTask(i);
            if (task != null && track.equals(task.getTrack())) {
                stopTask(task, null);
                return true;
            }
        }

        for (int i = 0; i < pausedTasks.size(); i++) {
            DownloadTask task = pausedTasks.get(i);
            if (task != null && track.equals(task.getTrack())) {
                stopTask(task, null);
                return true;
            }
        }

        return false;
    }

    /**
     * Posts TaskCancelRunnable to the main looper, so it runs later; the type 4 broadcast and
     * TaskRemoveThread start at once, so when called on the main thread the broadcast goes out
     * before the cancel runnable has run.
     */
    public final void stopTask(DownloadTask task, TaskCallback callback) {
        if (task != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new TaskCancelRunnable(this, task, callback));

            Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
            intent.putExtra("type", 4);
            intent.putExtra("data_track", task.getTrack());
            intent.putExtra("data_album", task.getAlbum());
            context.sendBroadcast(intent);

            new TaskRemoveThread(this, task).start();
        }
    }


    /**
     * A throwaway Album with just the title and id is built so TrackFiles can give the candidate
     * directories.
     */
    static void deleteAlbumFiles(String title, int albumId) {
        Album album = new Album(albumId);
        album.setTitle(title);

        List<String> paths = TrackFiles.getAlbumPaths(album);

        for (String ph : paths) {
            File dir = new File(ph);

            // list() returns null for a missing path or a non-directory; those still pass the
            // exists and isDirectory check below.
            String[] subDirs = dir.list();

            // only empty directories are removed
            if (subDirs == null || subDirs.length == 0) {
                if (dir.exists() && dir.isDirectory()) {
                    StorageUtils.deleteRecursively(dir);
                }
            }
        }
    }

    /**
     * Sets the track's album id and title from the given album before asking TrackFiles for
     * candidate files, so the track object is changed; a null track or album deletes nothing.
     */
    static void deleteTrackFiles(Track track, Album album) {
        List<File> files;
        if (track == null || album == null) {
            files = new ArrayList<>();
        } else {
            // A negative album id is kept negative by -abs, matching what removeAlbum passes for
            // favourite tracks.
            if (album.getId() < 0) {
                track.setAlbumId(0 - Math.abs(album.getId()));
            } else {
                track.setAlbumId(album.getId());
            }
            track.setAlbumTitle(album.getTitle());

            files = TrackFiles.getCandidateFiles(track);
        }

        // Only existing regular files are deleted; the result of delete() is not checked.
        for (File f : files) {
            if (f != null && f.exists() && f.isFile()) {
                f.delete();
            }
        }
    }

    /**
     * Removes the in-memory record and starts file deletion, then queues the same track through
     * downloadTrack whenever isTrackQueued reports false.
     */
    public final synchronized void deleteTrack(Track track, Album album) {
        removeTrack(track, album);

        if (!isTrackQueued(track, album)) {
            downloadTrack(track, album);
        }
    }

    /**
     * A downloading task is stopped and replaced by a new paused task from createTask; a waiting
     * task is moved as is. allTasks is not changed, and the broadcast is sent only when flag is
     * true and something was removed.
     */
    public final synchronized void pauseTask(DownloadTask task, boolean flag) {
        if (task != null) {
            task.setStatus(DownloadTask.Status.PAUSE);
            boolean removedD = false;
            boolean removedW = false;

            if (downloadingTasks.contains(task)) {
                task.stop();
                removedD = downloadingTasks.remove(task);
                task = createTask(task.getTrack(), task.getAlbum());
                task.setStatus(DownloadTask.Status.PAUSE);
                pausedTasks.add(task);
            }

            // After the replacement above, task refers to the new object, and the waiting-list
            // check uses that.
            if (pendingTasks.getTasks().contains(task)) {
                removedW = pendingTasks.getTasks().remove(task);
                pausedTasks.add(task);
            }

            synchronized (lock) {
                if (flag && (removedW || removedD)) {
                    Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
                    intent.putExtra("type", 3);
                    intent.putExtra("data_track", task.getTrack());
                    intent.putExtra("data_album", task.getAlbum());
                    context.sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Re-queues every paused task as a new DownloadTask that reuses the old listener; partial
     * files are deleted first for FAILED ones. The store and allTasks are not changed here.
     */
    public final void resumePaused() {
        if (pausedTasks.size() <= 0) {
            return;
        }

        for (int i = 0; i < pausedTasks.size(); i++) {
            DownloadTask task = pausedTasks.get(i);
            if (task == null) {
                continue;
            }
            if (DownloadTask.Status.FAILED.equals(task.getStatus())) {
                deleteTrackFiles(task.getTrack(), task.getAlbum());
            }
            // addTask skips a task equal to one already waiting.
            pendingTasks.addTask(new DownloadTask(task.getTrack(), task.getAlbum(), task.getListener()));
        }

        pausedTasks.clear();

        Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
        intent.putExtra("type", 12);
        context.sendBroadcast(intent);
    }

    /**
     * Does nothing unless the task equals a paused entry; that entry's allTasks slot is replaced
     * by a new task placed right after the active ones, and the new task joins the waiting queue.
     */
    public final synchronized void resumeTask(DownloadTask task) {
        if (task != null && pausedTasks.contains(task)) {
            int idx = pausedTasks.indexOf(task);
            if (idx >= 0) {
                DownloadTask original = pausedTasks.get(idx);
                if (DownloadTask.Status.FAILED.equals(original.getStatus())) {
                    deleteTrackFiles(original.getTrack(), original.getAlbum());
                }

                allTasks.remove(original);

                // Position right after the downloading and waiting tasks: with 1 downloading and 2
                // waiting this is 3, so the task is inserted at index 3 if allTasks has more than
                // 3 entries and appended otherwise.
                int priority = downloadingTasks.size() + pendingTasks.getSize();

                // Built from the argument's track, album and listener, not from the stored paused
                // entry's.
                DownloadTask resumed = new DownloadTask(task.getTrack(), task.getAlbum(), task.getListener());
                if (priority < allTasks.size()) {
                    allTasks.add(priority, resumed);
                } else {
                    allTasks.add(resumed);
                }
                pendingTasks.addTask(resumed);
                pausedTasks.remove(original);
            }

            Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
            intent.putExtra("type", 5);
            intent.putExtra("data_track", task.getTrack());
            intent.putExtra("data_album", task.getAlbum());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Acts only if the task is still downloading, so a completion arriving after pauseTask or
     * pauseAll removed it is ignored. Otherwise it records the track, removes the task, broadcasts
     * and calls onCompleted on each listener.
     */
    final synchronized void completeTask(DownloadTask task) {
        Log.d(TAG, " completeTask the task is :" + task + " mDownloadingTasks.contains(task) " + downloadingTasks.contains(task));
        if (downloadingTasks.contains(task)) {
            task.setStatus(DownloadTask.Status.DONE);
            recordCompletedTask(task);
            downloadingTasks.remove(task);
            allTasks.remove(task);
            Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
            intent.putExtra("type", 1);
            intent.putExtra("data_track", task.getTrack());
            intent.putExtra("data_album", task.getAlbum());
            context.sendBroadcast(intent);


            if (taskListeners != null) {
                // A copy is iterated so a listener can remove itself in onCompleted without a
                // ConcurrentModificationException.
                ArrayList<TaskListener> copy = (ArrayList<TaskListener>) taskListeners.clone();
                for (TaskListener l : copy) {
                    if (l != null) {
                        task.getTrack();
                        task.getAlbum();
                        l.onCompleted();
                    }
                }
            }

            // When both queues are empty the same Intent is sent again with its type replaced by
            // 20; the track and album extras are still attached.
            if (downloadingTasks.size() == 0 && pendingTasks.getSize() == 0) {
                intent.putExtra("type", 20);
                context.sendBroadcast(intent);
            }
        }
    }

    public final void addDownloadListener(DownloadCallback l) {
        downloadListeners.add(l);
    }

    public final void removeDownloadListener(DownloadCallback l) {
        downloadListeners.remove(l);
    }


    /**
     * Builds a new ServiceDownloadListener for the track and album and a DownloadTask holding it.
     * The locals listener and targetTask keep strong references, so get() returns those objects
     * and clearing the weak references afterwards leaves the returned task intact.
     */
    final DownloadTask createTask(Track track, Album album) {
        ServiceDownloadListener listener = new ServiceDownloadListener(this, track, album);

        WeakReference<ServiceDownloadListener> listenerRef = new WeakReference<>(listener);

        DownloadTask targetTask = new DownloadTask(track, album, listenerRef.get());

        final WeakReference<DownloadTask> taskRef = new WeakReference<>(targetTask);

        try {
            // The finally block runs after the return value has been read.
            return taskRef.get();
        } finally {
            listenerRef.clear();
            taskRef.clear();
        }
    }

    /**
     * Sets states on the given album's tracks by id: waiting and downloading give DOWNING, paused
     * gives PAUSING, completed gives DONE. Later passes overwrite earlier ones, so a track both
     * paused and completed ends DONE. Each pass iterates a copy of the manager's list.
     */
    public final void updateTrackStates(Album album) {
        List<DownloadTask> find = new ArrayList<>(pendingTasks.getTasks());

        for (DownloadTask task : find) {
            if (task.getAlbum().getId() == album.getId()) {
                for (Track t : album.getTrackList()) {
                    if (task.getTrack().getId() == t.getId()) {
                        t.setState(Track.DOWNING);
                    }
                }
            }
        }

        find = new ArrayList<>(downloadingTasks);

        for (DownloadTask task : find) {
            if (task.getAlbum().getId() == album.getId()) {
                List<Track> clone = new ArrayList<>(album.getTrackList());
                for (Track t : clone) {
                    if (task.getTrack().getId() == t.getId()) {
                        t.setState(Track.DOWNING);
                    }
                }
            }
        }

        find = new ArrayList<>(pausedTasks);
        for (DownloadTask task : find) {
            if (task.getAlbum().getId() == album.getId()) {
                for (Track t : album.getTrackList()) {
                    if (task.getTrack().getId() == t.getId()) {
                        t.setState(Track.PAUSING);
                    }
                }
            }
        }

        // Runs last, so DONE overrides any queue state set above.
        List<Album> allAlbums = new ArrayList<>(albums);
        for (Album a : allAlbums) {
            if (album.getId() == a.getId()) {
                for (Track s : a.getTrackList()) {
                    for (Track t : album.getTrackList()) {
                        if (s.getId() == t.getId()) {
                            t.setState(Track.DONE);
                        }
                    }
                }
            }
        }

    }

    /**
     * Waiting list behind a synchronized List; the run loop takes from it, and the rest of the
     * manager reads and edits it through getTasks.
     */
    final class TaskQueue {
        private List<DownloadTask> tasks = Collections.synchronizedList(new ArrayList<DownloadTask>());

        public TaskQueue() {
        }

        final List<DownloadTask> getTasks() {
            return tasks;
        }

        /**
         * Ignores a task equal to one already waiting.
         */
        public final void addTask(DownloadTask task) {
            if (!tasks.contains(task)) {
                tasks.add(task);
            }
        }

        // blocks until nothing is downloading and a waiting task is available
        public final DownloadTask takeTask() {
            DownloadTask task;
            while (true) {
                // Also reads the outer downloadingTasks, so nothing is released while a download
                // is in progress.
                if (downloadingTasks.size() <= 0 && (tasks != null && tasks.size() > 0)) {
                    task = tasks.remove(0);
                } else {
                    task = null;
                }

                if (task != null) {
                    break;
                }
                // Polls once a second; an interrupt is printed and the loop goes on, so the method
                // never returns null.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return task;
        }

        /**
         * Returns null for an index at or past the end, which callers check.
         */
        public final DownloadTask getTask(int index) {
            return index >= getSize() ? null : tasks.get(index);
        }

        public final int getSize() {
            return tasks.size();
        }

        public final boolean removeTask(DownloadTask dest) {
            return tasks.remove(dest);
        }
    }

    /**
     * Passed to stopTask, which hands it to TaskCancelRunnable.
     */
    public interface TaskCallback {
        void onComplete();
    }

    /**
     * onChanged is called from notifyTaskChanged and onCompleted from completeTask.
     */
    public interface TaskListener {
        void onChanged();

        void onPaused();

        void onCompleted();

        void onProgress();
    }

    /**
     * Called by LoadThread once the saved tasks are restored.
     */
    public interface LoadListener {
        void onLoaded();
    }
}
