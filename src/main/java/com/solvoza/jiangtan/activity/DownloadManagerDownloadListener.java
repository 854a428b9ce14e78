/*
 * Bridges download manager events to the handler's thread. In track mode, each change, pause or
 * completion fetches the current task list and posts it to the track adapter, then posts the
 * shared refresh runnable. In album mode, and on every progress tick, only the refresh is posted.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

import java.util.List;

final class DownloadManagerDownloadListener implements DownloadManager.TaskListener {
	final DownloadManagerActivity activity;

	DownloadManagerDownloadListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged() {
	     if(!activity.isAlbumMode()){
	    		// The list is fetched on the calling thread; the posted runnable only hands it to
	    		// the adapter.
	    		List<DownloadTask> downloadingList = activity.downloadManager.getDownloadTaskList();
	    		activity.handler.post(new DownloadManagerPendingListUpdate(this,downloadingList));    	    
	      }
		// This is posted after the list update, so the handler runs setTasks before the redraw.
		activity.handler.post(activity.refreshRunnable);
	}

	@Override
	public final void onPaused() {
	     if(!activity.isAlbumMode()){
	    		List<DownloadTask> waitingList = activity.downloadManager.getDownloadTaskList();
	    		activity.handler.post(new DownloadManagerWaitingListUpdate(this,waitingList));    	    
	      }
		activity.handler.post(activity.refreshRunnable);
	}

	@Override
	public final void onCompleted() {
	     if(!activity.isAlbumMode()){
	    		List<DownloadTask> failedList = activity.downloadManager.getDownloadTaskList();
	    		activity.handler.post(new DownloadManagerFailedListUpdate(this,failedList));    	    
	      }
		activity.handler.post(activity.refreshRunnable);
	}

	@Override
	public final void onProgress() {
		// A progress tick posts only the refresh, with no new task list.
		activity.handler.post(activity.refreshRunnable);
	}
}
