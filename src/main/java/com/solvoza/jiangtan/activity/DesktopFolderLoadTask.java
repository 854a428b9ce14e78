/*
 * Scans installed radio apps in doInBackground through DesktopAppScanner, then in onPostExecute
 * rebuilds appList as the activity's own appInfo entry followed by the scanned apps.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.solvoza.lib.util.DesktopAppScanner;

import java.util.List;

final class DesktopFolderLoadTask extends BackgroundTask {

    final DesktopFolderActivity activity;

    DesktopFolderLoadTask(DesktopFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPostExecute(Object o) {
        List list = (List) o;
        super.onPostExecute(list);
        // A null or empty result, or a finishing activity, leaves the existing appList untouched.
        if (!activity.isFinishing() && list != null && !list.isEmpty()) {
            activity.appList.clear();
            activity.appList.add(activity.appInfo);
            activity.appList.addAll(list);
            activity.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return DesktopAppScanner.getInstalledRadioApps(activity);
    }
}
