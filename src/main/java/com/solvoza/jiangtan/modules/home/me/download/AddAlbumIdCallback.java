/*
 * Handles the reply to a server request to delete a downloaded album. Success does nothing, while
 * failure appends the album id to a comma-separated list stored in preferences under "album_ids",
 * so the id stays recorded on the device.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.text.TextUtils;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.common.util.PreferenceUtil;

final class AddAlbumIdCallback extends RequestCallback {
    final ConfirmDeleteClickListener parent;
    final int                        albumId;

    AddAlbumIdCallback(ConfirmDeleteClickListener s, int id) {
        parent = s;
        albumId = id;
    }

    @Override
    public final void onResponse(ApiResult result) {

    }

    @Override
    public final void onFailure(ApiResult result) {

        // 存到本地sharepreference
        String ids = PreferenceUtil.getString2(
                LannoRixApplication.getInstance(),
                "album_ids", "");
        // An empty or missing list starts with the bare id; otherwise the id is appended after a
        // comma, e.g. stored "12" plus id 7 becomes "12,7". Duplicates are not checked, so a
        // repeated failure for the same id appends it again.
        if (TextUtils.isEmpty(ids)) {
            PreferenceUtil.saveString(
                    LannoRixApplication.getInstance(),
                    "album_ids", String.valueOf(albumId));
        } else {
            ids = ids + "," + albumId;
            PreferenceUtil.saveString(
                    LannoRixApplication.getInstance(),
                    "album_ids", ids);
        }
    }
}
