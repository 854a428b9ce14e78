/*
 * Finishes a follow request started by FollowClickListener, reaching the activity through that
 * listener's field.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.ApiResult;
import com.solvoza.lib.util.ToastUtil;

/**
 * 关注回调
 */
final class FollowCallback extends com.lannorix.lib.api2.RequestCallback {
    
    private final FollowClickListener fragment;
    
    FollowCallback(FollowClickListener fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(ApiResult apiResult) {
        // A closed or closing activity gets no state change and no toast.
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        // Only a successful response marks the current podcaster as followed; the toast and the
        // button redraw then reflect that flag.
        fragment.activity.podcaster.setFollowed(true);
        ToastUtil.showToast(fragment.activity, "关注成功");
        fragment.activity.updateFollowButton();
    }
    
    @Override
    public void onFailure(ApiResult apiResult) {
        // The followed flag stays as it was.
        ToastUtil.showToast(fragment.activity, "关注失败");
    }
}
