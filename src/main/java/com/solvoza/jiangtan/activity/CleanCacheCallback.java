/*
 * Runs when the clear-cache action is confirmed in settings. It shows a "cleaning" label, starts a
 * background clean, asks the activity to refresh the size and shows a success toast.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.dialog.ActionCallback;
import com.solvoza.lib.util.ToastUtil;

/**
 * 设置页面的清除缓存回调
 */
final class CleanCacheCallback implements ActionCallback {
    final MySettingActivity activity;

    CleanCacheCallback(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Cleaning starts only while userInfoLoaded is false; the success toast below appears
        // either way.
        if (!activity.userInfoLoaded) {

            activity.cacheTotalText.setText(R.string.set_doing_clean_cache);
            new Thread(new CleanCacheTask(this)).start();
            // This runs right after start(), without waiting for the cleaning thread to finish.
            MySettingActivity.refreshCacheSize(activity);
        }
        ToastUtil.showToast(activity, activity.getString(R.string.set_clean_success));
    }
}
