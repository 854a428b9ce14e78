/*
 * Runs on the main handler after CacheClearTask finishes and shows the size of the activity's
 * files directory in the settings cache label.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.solvoza.lib.util.StorageUtils;

final class CacheSizeUpdateTask implements Runnable {

    final CacheClearTask parent;

    CacheSizeUpdateTask(CacheClearTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Skips the update when the fragment no longer has an activity.
        if (parent.parent.fragment.getActivity() == null) {
            return;
        }
        parent.parent.fragment.cacheTotalText
                .setText(StorageUtils.formatSize(StorageUtils.getDirSize(parent.parent.fragment.getActivity().getFilesDir())));
    }

}
