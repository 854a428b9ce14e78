/*
 * Runs when cache clearing is confirmed. It shows a clearing message, starts a background
 * CacheClearTask and asks the fragment to refresh the cache size.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.dialog.ActionCallback;
import com.solvoza.lib.util.ToastUtil;

final class CleanCacheConfirmListener implements ActionCallback {

    final MySettingFragment fragment;

    CleanCacheConfirmListener(MySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        // Clearing happens only while userInfoLoaded is false, but the success toast appears in
        // both cases.
        if (!fragment.userInfoLoaded) {
            fragment.cacheTotalText.setText(R.string.set_doing_clean_cache);
            new Thread(new CacheClearTask(this)).start();
            MySettingFragment.refreshCacheSize(fragment);
        }
        ToastUtil.showToast(fragment.getActivity(), fragment.getActivity().getString(R.string.set_clean_success));
    }

}
