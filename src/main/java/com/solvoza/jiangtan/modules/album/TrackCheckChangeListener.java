/*
 * Keeps the current page's selection set and the summary tip in step with one row's checkbox.
 * After each change it totals every page's selection and shows count, formatted size and free
 * space in selectTracksTip, and it syncs select-all silently with whether the current page is
 * fully selected.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;
import android.widget.CompoundButton;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.lib.util.StorageUtils;

import java.io.File;
import java.util.Set;

final class TrackCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadTracksFragment fragment;

    TrackCheckChangeListener(DownloadTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // bindItem stores the row position here, so index 3 means the fourth track of
        // album.getTrackList().
        int index = (int) buttonView.getTag();
        if (isChecked) {
            // Requires a set for the current page, which initData creates for pages 1 through
            // totalPage.
            fragment.selectedTracksByPage.get(fragment.album.getCurrentPage()).add(fragment.album.getTrackList().get(index));
            // E.g. on a 20-track page with 19 already selected, checking the last makes the size
            // 20, so select-all turns on without firing its listener.
            if (fragment.selectedTracksByPage.get(fragment.album.getCurrentPage()).size() == fragment.album.getTrackList().size()) {
                fragment.setSelectAllChecked(true);
            }
            Set<Track> selectedTracks = fragment.getSelectedTracks();
            int selectedTrackCount = selectedTracks.size();
            // The sum covers all pages' selections, not just the current page; each size goes
            // through toIntSafe before formatting.
            long selectedSizeTotal = 0L;
            for (Track t : selectedTracks) {
                selectedSizeTotal += FormatUtils.toIntSafe(t.getFileSize32kbits());
            }

            String selectedSize = FormatUtils.formatMegabytes(selectedSizeTotal);
            long availableBytes;
            // Free space is measured on the secondary storage path when external storage is
            // enabled and present, otherwise on the external storage root.
            if (AppSettings.isExternalStorageEnabled() && AppSettings.hasExternalStorage()) {
                availableBytes = StorageUtils.getAvailableBytes(new File(AppSettings.getInstance().getSecondaryStoragePath()).getAbsoluteFile());
            } else {
                availableBytes = StorageUtils.getAvailableBytes(new File(AppSettings.getExternalStorageRoot()).getAbsoluteFile());
            }
            String message = "共" + selectedTrackCount + "集，大小" + selectedSize + "，剩余空间" + StorageUtils.formatSize(availableBytes);
            fragment.selectTracksTip.setText(message);
            fragment.selectTracksTip.setVisibility(View.VISIBLE);
        } else {
            // Compared before removal: with 10 of 10 selected, unchecking one still sees 10 == 10
            // and clears select-all, then removal leaves 9.
            if (fragment.selectedTracksByPage.get(fragment.album.getCurrentPage()).size() == fragment.album.getTrackList().size()) {
                fragment.setSelectAllChecked(false);
            }
            fragment.selectedTracksByPage.get(fragment.album.getCurrentPage()).remove(fragment.album.getTrackList().get(index));
            Set<Track> selectedTracks = fragment.getSelectedTracks();
            int selectedTrackCount = selectedTracks.size();
            long selectedSizeTotal = 0L;
            for (Track t : selectedTracks) {
                selectedSizeTotal += FormatUtils.toIntSafe(t.getFileSize32kbits());
            }

            String selectedSize = FormatUtils.formatMegabytes(selectedSizeTotal);
            long availableBytes;
            if (AppSettings.isExternalStorageEnabled() && AppSettings.hasExternalStorage()) {
                availableBytes = StorageUtils.getAvailableBytes(new File(AppSettings.getInstance().getSecondaryStoragePath()).getAbsoluteFile());
            } else {
                availableBytes = StorageUtils.getAvailableBytes(new File(AppSettings.getExternalStorageRoot()).getAbsoluteFile());
            }
            String message = "共" + selectedTrackCount + "集，大小" + selectedSize + "，剩余空间" + StorageUtils.formatSize(availableBytes);
            // The tip stays visible even when nothing remains selected, showing a count of zero.
            fragment.selectTracksTip.setText(message);
            fragment.selectTracksTip.setVisibility(View.VISIBLE);
        }
    }
}
