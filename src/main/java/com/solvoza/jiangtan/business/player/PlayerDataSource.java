/*
 * Holds the player's current album, its ordered track list and the playing index, and answers
 * navigation calls with wrap-around over that list. Online albums load page by page: startPage and
 * lastPage bound the loaded range, loadAdjacentPages extends it near either end, and
 * reverseSequence mirrors those numbers when the order flips. playLocalAlbum and playOnlineAlbum
 * switch albums: they merge saved progress into the new tracks, push the list to the recorder and
 * notify the TrackChangeListener. A shared ten-thread executor runs history merges and ad fetches,
 * and a fetched ad waits in pendingAd until getAdToShow hands it out by play count.
 */
package com.solvoza.jiangtan.business.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.business.playback.AlbumTrackHolder;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.TrackFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlayerDataSource {
    Context context;
    PlayRecorder recorder;
    ArrayList<PlaybackStateListener> stateListeners;
    private ExecutorService executor;
    private TrackChangeListener trackChangeListener;

    /**
     * Set true by TrackMergeCallback after a page merge and false when a load fails; while true,
     * refreshCurrentTrack does nothing.
     */
    boolean pageLoading;
    /**
     * Merged page results keyed by page index, filled by TrackMergeCallback.
     */
    HashMap<Integer, AlbumTrackHolder> holdersByPage;
    AlbumTrackHolder holder;
    boolean localPlayback;

    ArrayList<Track> tracks;
    /**
     * originalTracks and lastTracks are assigned the same list object as tracks wherever the
     * constructor, playOnlineAlbum or TrackMergeCallback replaces it, so a change through one
     * reference shows in all three.
     */
    ArrayList<Track> originalTracks;
    ArrayList<Track> lastTracks;

    Album album;

    /**
     * Index into tracks of the playing track; getCurrentTrack returns null when it lies outside 0
     * to size - 1.
     */
    int trackIndex;
    int currentPage;
    /**
     * startPage and lastPage are the first and last page numbers fetched for an online album;
     * loadPreviousPage asks for startPage - 1 and loadNextPage for lastPage + 1.
     */
    int lastPage;
    int startPage;
    /**
     * 0 or 1, toggled by reverseSequence, saved per album and passed to every page load.
     */
    int sortType;

    /**
     * Counts onTrackPlayed calls since construction; getAdToShow releases an ad only when this
     * count is a multiple of the ad interval.
     */
    private long playCount;

    /**
     * Set by AdInfoCallback when a valid ad arrives; getAdToShow clears it once the ad is handed
     * out.
     */
    AdInfo pendingAd;
    private AdLoadTask adLoadTask;
    private AdListener adListener;
    /**
     * Built with Handler's no-argument constructor, so it handles messages on the Looper of the
     * thread that creates this object.
     */
    private Handler playHandler;

    public PlayerDataSource(Context context, PlayRecorder recorder) {
        adListener = new AdInfoCallback(this);
        pageLoading = false;
        localPlayback = false;
        playHandler = new PlayHandler(this);
        this.context = context;
        this.recorder = recorder;
        this.executor = Executors.newFixedThreadPool(10);
        holdersByPage = new HashMap<>();
        stateListeners = new ArrayList<>();
        // State is restored from the recorder's album: saved sort order, last played position and
        // per-track history.
        this.album = recorder.getCurrentAlbum();
        if (null != album) {
            sortType = PlayHistoryStore.getInstance().getAlbumSort(album.getId());
            List<Track> histTracks = PlayHistoryStore.getInstance().getHistoryByAlbum(album.getId());
            localPlayback = album.isLocalData();
            tracks = (ArrayList<Track>) album.getTrackList();
            Track lastTrack = PlayHistoryStore.getInstance().getLastPlayedTrack();
            if (tracks != null) {
                // Finds the last played track's position and copies saved progress into each track
                // that appears in the album's history list.
                for (int i = 0; i < tracks.size(); i++) {
                    Track t = tracks.get(i);
                    if (t.getId() == lastTrack.getId()) {
                        this.trackIndex = i;
                    }
                    int pos = histTracks.indexOf(t);
                    if (pos >= 0) {
                        t.setHistorySeconds(histTracks.get(pos).getHistorySeconds());
                    }
                }
                // When no match was found, trackIndex keeps its default of 0, which passes this
                // check.
                if (this.trackIndex >= 0 && this.trackIndex < tracks.size()) {
                    Track current = tracks.get(this.trackIndex);
                    if (null != current) {
                        if (current.getId() == lastTrack.getId()) {
                            current.setHistorySeconds(lastTrack.getHistorySeconds());
                        }
                        if (album.isLocalData()) {
                            localPlayback = true;
                            // keep only the tracks that have a non-empty file on disk
                            ArrayList<Track> tracksAdjust = new ArrayList<Track>(tracks.size());
                            // A track stays only if one of its candidate files exists, is a
                            // regular file and is non-empty. For example, 10 tracks with 2 missing
                            // files leave 8.
                            for (Track t : tracks) {
                                for (File f : TrackFiles.getCandidateFiles(t)) {
                                    if (f != null && f.exists() && f.isFile() && f.length() > 0) {
                                        tracksAdjust.add(t);
                                        break;
                                    }
                                }
                            }
                            // Once any track is dropped, positions may have shifted, so the index
                            // restarts at 0.
                            if (tracks.size() > tracksAdjust.size()) {
                                trackIndex = 0;
                            }
                            tracks = tracksAdjust;
                            album.setTrackList(tracks);
                        } else {
                            localPlayback = false;
                        }
                    }
                } else {
                    this.trackIndex = 0;
                }
            }
            // An album with no usable tracks is dropped and the list reset to empty, so the
            // getters see an empty list rather than null.
            if (tracks != null && tracks.size() > 0) {
                this.originalTracks = tracks;
                this.lastTracks = tracks;
                album.setTrackList(tracks);
                this.currentPage = album.getCurrentPage();
            } else {
                album = null;
                tracks = new ArrayList<>();
                currentPage = 1;
            }
            // Online albums then reload the page holding the current track through
            // AlbumLoadCallback and TrackMergeCallback.
            if (!localPlayback) {
                refreshCurrentTrack();
            }
        } else {
            this.currentPage = 1;
        }
        // The loaded page range starts as the single current page.
        this.lastPage = currentPage;
        this.startPage = currentPage;
        this.playCount = 0L;
        // An ad fetch starts at once, so an ad may be pending before the first play.
        this.scheduleAdLoad();
    }

    public final void refreshCurrentTrack() {
        // Skipped for local playback and while pageLoading is set; needs both an album and a
        // current track to know which page to ask for.
        if (!pageLoading && !localPlayback) {
            Track track = getCurrentTrack();
            if (album != null && track != null) {
                AlbumTrackLoader.loadTrackPage(context, album.getId(), track.getId(), new AlbumLoadCallback(this));
            }
        }
    }

    public final void setTrackChangeListener(TrackChangeListener listener) {
        trackChangeListener = listener;
    }

    public final boolean isLocalPlayback() {
        return this.localPlayback;
    }

    public final void removeTrack(Track track) {
        if (null != track && tracks != null) {
            tracks.remove(track);
        }
    }

    /**
     * Swaps the album and list directly, without merging progress, telling the recorder or
     * notifying the listener; the index restarts at 0.
     */
    public final void setAlbum(Album album) {
        this.album = album;
        tracks = (ArrayList<Track>) album.getTrackList();
        trackIndex = 0;
    }

    /**
     * With tracks null, every navigation method returns null until a new list is set.
     */
    public final void clear() {
        this.album = null;
        tracks = null;
        trackIndex = 0;
    }

    /**
     * playIndex must be a valid index into tracks: unlike playOnlineAlbum, this method does not
     * clamp it before tracks.get(playIndex).
     */
    public final void playLocalAlbum(Album album, ArrayList<Track> tracks, int playIndex) {
        Album oldAlbum;
        Track lastTrack;

        localPlayback = true;
        oldAlbum = this.album;
        lastTrack = getCurrentTrack();

        // The outgoing album is passed to the recorder before the fields are replaced.
        if (this.album != null) {
            recorder.updateAlbum(this.album);
        }

        // The outgoing list is kept so that replaying the same album can reuse progress already
        // held in memory.
        ArrayList<Track> srcTracks = this.tracks;
        this.album = album;
        this.tracks = tracks;
        this.trackIndex = playIndex;


        Track lastPlayed = PlayHistoryStore.getInstance().getLastPlayedByAlbum(this.album.getId());

        for (Track t : tracks) {
            t.setUserId(LannoRixApplication.getInstance().getUserProfile().getUid());
            t.setListenTime(System.currentTimeMillis());

            if (lastPlayed != null && lastPlayed.getId() == t.getId()) {
                t.setHistorySeconds(lastPlayed.getHistorySeconds());
            }

            // When the same album is played again, progress comes from the previous list and
            // continue skips the store lookup below. Otherwise the per-track store value
            // overwrites the album's last-played value.
            if (oldAlbum != null && srcTracks != null) {
                if (oldAlbum.getId() == this.album.getId()) {
                    int pos = srcTracks.indexOf(t);
                    if (pos >= 0 && pos < srcTracks.size()) {
                        t.setHistorySeconds(srcTracks.get(pos).getHistorySeconds());
                    }
                    continue;
                }
            }
            LannoRixApplication.getInstance().getUserProfile();
            Track histTrack = PlayHistoryStore.getInstance().getTrackById(t.getId());
            if (histTrack != null) {
                t.setHistorySeconds(histTrack.getHistorySeconds());
            }
        }

        // The album is marked local, so refresh and page loading stay off until an online album is
        // played.
        album.setTrackList(tracks);
        album.setLocalData(true);

        this.recorder.updateTrackList(album, tracks);
        if (trackChangeListener != null) {
            trackChangeListener.onTrackChanged(oldAlbum, this.album, lastTrack, tracks.get(playIndex));
        }
    }

    /**
     * A null album or an empty list returns early and leaves all state unchanged.
     */
    public final void playOnlineAlbum(Album album, ArrayList<Track> tracks, int page, int playIndex) {
        Album oldAlbum;
        Track lastTrack;

        if (album == null) {
            return;
        }
        if (tracks == null || tracks.size() == 0) {
            return;
        }

        // Submitted before the fields are swapped and run on the executor, so it reads whatever
        // album and list the owner holds when it runs.
        executor.submit(new HistoryMergeTask(this, album, tracks));

        localPlayback = false;
        if (this.album != null) {
            recorder.updateAlbum(this.album);
        }

        oldAlbum = this.album;
        lastTrack = getCurrentTrack();

        this.album = album;
        sortType = album.getSortType();
        this.tracks = tracks;
        this.originalTracks = tracks;
        this.lastTracks = tracks;
        // An out-of-range index falls back to the first track. For example, playIndex 7 with 5
        // tracks plays index 0.
        if (playIndex < 0 || playIndex >= tracks.size()) {
            playIndex = 0;
        }
        trackIndex = playIndex;
        // The loaded range shrinks to this one page, and adjacent pages are fetched later from
        // here.
        currentPage = page;
        this.lastPage = currentPage;
        this.startPage = currentPage;
        this.holder = new AlbumTrackHolder();
        holder.album = album;
        holder.tracks = tracks;
        holder.pageIndex = page;
        holder.pageCount = playIndex;
        // The per-track refresh runs off the calling thread and reads this.album after the swap
        // above.
        this.executor.submit(new TrackRefreshTask(this, tracks, oldAlbum, tracks));
        album.setTrackList(tracks);
        album.setLocalData(false);
        this.recorder.updateTrackList(album, tracks);
        if (trackChangeListener != null) {
            trackChangeListener.onTrackChanged(oldAlbum, this.album, lastTrack, tracks.get(playIndex));
        }
    }

    public final void playTrack(Track track) {
        Message message;

        if (track != null) {
            // Pending requests are dropped first, so only the latest track passed in is loaded.
            playHandler.removeCallbacksAndMessages(null);
            message = playHandler.obtainMessage();
            message.obj = track;
            message.sendToTarget();
        }
    }

    /**
     * Flips the order and mirrors each page number as total - page + 1. For example, with 10
     * pages, currentPage 3, startPage 2 and lastPage 4 become 8, 7 and 9. startPage and lastPage
     * swap roles so that start stays no greater than last.
     */
    public final int reverseSequence() {
        sortType = sortType == 1 ? 0 : 1;

        Log.d("ly", "playerDataSource reverseSequence before ");
        Log.d("ly", "playerDataSource reverseSequence currentPage " + this.currentPage);
        Log.d("ly", "playerDataSource reverseSequence startPage " + this.startPage);
        Log.d("ly", "playerDataSource reverseSequence lastPage " + this.lastPage);

        this.currentPage = this.album.getTotalPage() - this.currentPage + 1;

        int tmpStartPage = this.startPage;
        int tempLastPage = this.lastPage;

        this.lastPage = this.album.getTotalPage() - tmpStartPage + 1;
        this.startPage = this.album.getTotalPage() - tempLastPage + 1;

        // The playing track is taken before the list is reversed and found again afterwards, so
        // playback stays on it. For example, index 0 of 20 tracks becomes 19.
        Track playingTrack = getCurrentTrack();
        Collections.reverse(this.tracks);

        Log.d("ly", "playerDataSource reverseSequence after ");
        Log.d("ly", "playerDataSource reverseSequence currentPage " + this.currentPage);
        Log.d("ly", "playerDataSource reverseSequence startPage " + this.startPage);
        Log.d("ly", "playerDataSource reverseSequence lastPage " + this.lastPage);

        trackIndex = tracks.indexOf(playingTrack);

        // The new order is saved per album; the constructor reads it back on the next start.
        PlayHistoryStore.getInstance().setAlbumSort(album.getId(), sortType);

        return sortType;
    }

    /**
     * A merged page: its tracks take the user and listen time as the first page's do, their stored
     * progress unless the merge already copied some, and the album and the saved track list now
     * hold the grown list.
     */
    final void applyTracks(ArrayList<Track> pageTracks) {
        for (Track t : pageTracks) {
            t.setUserId(LannoRixApplication.getInstance().getUserProfile().getUid());
            t.setListenTime(System.currentTimeMillis());
            Track histTrack = PlayHistoryStore.getInstance().getTrackById(t.getId());
            if (histTrack != null && t.getHistorySeconds() == 0) {
                t.setHistorySeconds(histTrack.getHistorySeconds());
            }
        }
        album.setTrackList(tracks);
        recorder.updateTrackList(album, tracks);
    }

    public final int getSortType() {
        return this.sortType;
    }

    public final ArrayList<Track> getTracks() {
        return tracks;
    }

    /**
     * Near either end of the loaded list it fetches more pages. For example, with 20 tracks, index
     * 18 or 19 loads the next page and index 0 or 1 the previous one.
     */
    public final void loadAdjacentPages() {
        if (!localPlayback) {
            Log.d("ly", "playerDataSource loadPage playTrackPos" + trackIndex);
            Log.d("ly", "playerDataSource loadPage tracks" + tracks.size());
            if (this.trackIndex >= (tracks.size() - 2)) {
                loadNextPage();
            } else if (this.trackIndex < 2) {
                loadPreviousPage();
            }
        }
    }

    public final void loadPreviousPage() {
        if (!localPlayback) {
            int preStartPage = startPage - 1;
            // Page numbers start at 1, so nothing is requested before the first page.
            if (preStartPage >= 1) {
                loadPage(preStartPage);
            }
        }
    }

    public final void loadNextPage() {
        if (!localPlayback) {
            int newLastPage = lastPage + 1;
            loadPage(newLastPage);
        }
    }

    /**
     * Every page fetch uses the current sortType and reports to PlaylistLoadListener.
     */
    private void loadPage(int page) {
        Log.d("ly", "playerDataSource loadPage " + page);
        AlbumTrackLoader.loadTrackPageFiltered(this.context, album.getId(), page, this.sortType, "", new PlaylistLoadListener(this));
    }

    public final Album getAlbum() {
        return album;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns null instead of throwing when the list is null or empty, or the index is out of
     * range.
     */
    public final Track getCurrentTrack() {
        Track result = null;

        if (tracks != null && tracks.size() != 0 && trackIndex >= 0 && trackIndex < tracks.size()) {
            result = tracks.get(trackIndex);
        }
        return result;
    }

    /**
     * Only looks and leaves trackIndex unchanged, wrapping from the first track to the last. For
     * example, index 0 of 5 tracks gives index 4.
     */
    public final Track getPreviousTrack() {
        Track result = null;

        if (tracks != null && tracks.size() != 0) {
            int pt = trackIndex - 1;
            if (pt < 0) {
                pt = tracks.size() - 1;
            }
            result = tracks.get(pt);
        }
        return result;
    }

    /**
     * Wraps from the last track to the first without moving the index. For example, index 4 of 5
     * tracks gives index 0.
     */
    public final Track getNextTrack() {
        Track result = null;

        if (tracks != null && tracks.size() != 0) {
            int pt = trackIndex + 1;
            if (pt >= tracks.size()) {
                pt = 0;
            }
            result = tracks.get(pt);
        }
        return result;
    }

    public final Track getTrackAt(int pos) {
        Track result = null;

        if (tracks != null && tracks.size() != 0 && pos >= 0 && pos < tracks.size()) {
            result = tracks.get(pos);
        }
        return result;
    }

    /**
     * Unlike getPreviousTrack, this moves trackIndex, wrapping below 0 to the last track.
     */
    public final Track moveToPrevious() {
        Track result = null;

        if (tracks != null && tracks.size() != 0) {
            --trackIndex;
            if (trackIndex < 0) {
                trackIndex = tracks.size() - 1;
            }
            result = getCurrentTrack();
        }
        return result;
    }

    /**
     * Moves trackIndex forward and wraps past the end to 0, then returns the new current track.
     */
    public final Track moveToNext() {
        Track result = null;

        if (tracks != null && tracks.size() != 0) {
            ++trackIndex;
            if (trackIndex >= tracks.size()) {
                trackIndex = 0;
            }
            result = getCurrentTrack();
        }
        return result;
    }

    /**
     * An out-of-range pos leaves trackIndex unchanged and returns null.
     */
    public final Track selectTrack(int pos) {
        Track result = null;

        if (tracks != null && tracks.size() != 0 && pos >= 0 && pos < tracks.size()) {
            trackIndex = pos;
            result = getCurrentTrack();
        }
        return result;
    }

    /**
     * Each call counts toward the ad interval and reports only the current track as play history.
     */
    public final void onTrackPlayed() {
        playCount++;
        AdInfo.addPlayerConverTimes();
        Log.d("dddd", "playCount " + playCount);
        Track track = getCurrentTrack();
        if (track != null) {
            ArrayList<Track> tracks = new ArrayList<Track>();
            tracks.add(track);
            ApiConfigImpl.getClient().reportPlayHistory(
                    this.context, tracks, new ReportCompletedCallback(this, tracks));
        }
    }

    /**
     * With no pending ad it starts a fresh fetch and returns null. An ad is returned only when
     * playCount is a multiple of the stored interval; otherwise it stays pending for a later call.
     */
    public final AdInfo getAdToShow() {
        AdInfo result = null;

        if (pendingAd == null) {
            if (this.adLoadTask != null) {
                this.adLoadTask.detachListener();
            }
            adLoadTask = new AdLoadTask(this.context, this.adListener);
            executor.submit(adLoadTask);
        } else {
            // an ad is only handed out every "interval" plays
            if (playCount % AdInfo.getAudioAdPlayInterval() == 0) {
                result = pendingAd;
            }
            if (result != null) {
                // A handed-out ad is cleared and the next fetch is started right away, then the
                // display is reported.
                pendingAd = null;
                scheduleAdLoad();
                AdDisplayHelper.report(context, result, AdDisplayHelper.ACTION_SHOW);
            }
        }
        return result;
    }

    /**
     * The previous task's listener is detached before a new task is submitted, so the older task
     * no longer holds the listener.
     */
    private void scheduleAdLoad() {
        if (adLoadTask != null) {
            adLoadTask.detachListener();
        }
        adLoadTask = new AdLoadTask(context, this.adListener);
        executor.submit(adLoadTask);
    }

    public final void addStateListener(PlaybackStateListener listener) {
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    public final void removeStateListener(PlaybackStateListener listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    static interface AdListener {
        public void onAdLoaded(AdInfo ad);
    }

    /**
     * Fetches a pre-audio player ad for this device's channel on the executor; the result goes to
     * AdLoadCallback, built around this task.
     */
    static final class AdLoadTask implements Runnable {
        private Context context;
        AdListener listener;

        public AdLoadTask(Context context, AdListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Nulls the listener this task holds; scheduleAdLoad and getAdToShow call it before
         * replacing the task.
         */
        public final void detachListener() {
            this.listener = null;
        }

        @Override
        public void run() {
            ApiConfigImpl.getClient().fetchAdInfo(
                    this.context, AdInfo.Position.PLAYER_PRE_AUDIO, DeviceInfo.getChannel(context), new AdLoadCallback(this));
        }
    }

    public interface PlaybackStateListener {
        public void onPlaybackStart();

        public void onPlaybackStop();
    }

    public interface TrackChangeListener {
        public void onTrackChanged(Album lastAlbum, Album playingAlbum, Track lastTrack, Track track);
    }
}
