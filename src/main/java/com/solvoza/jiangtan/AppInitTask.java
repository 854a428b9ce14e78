/*
 * Runnable that first initialises the storage-volume helper and then obtains the download manager,
 * using the application as the context for both.
 */
package com.solvoza.jiangtan;

import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.lib.util.StorageVolumes;

final class AppInitTask implements Runnable {
	private final LannoRixApplication si;
	AppInitTask(LannoRixApplication si){
		this.si = si;
	}
	@Override
	public void run() {
		StorageVolumes.init(si);
		DownloadService.getManager(si);
	}
}
