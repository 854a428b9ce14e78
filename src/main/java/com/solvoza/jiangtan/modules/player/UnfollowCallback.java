/*
 * Finishes an unfollow request started by FollowClickListener, reaching the activity through that
 * listener's field.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.ApiResult;
import com.solvoza.lib.util.ToastUtil;

/**
 * 取消关注回调
 */
final class UnfollowCallback extends com.lannorix.lib.api2.RequestCallback {
    
    private final FollowClickListener fragment;
    
    UnfollowCallback(FollowClickListener fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(ApiResult apiResult) {
        // A closed or closing activity gets no state change and no toast.
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        // Only a successful response clears the podcaster's followed flag; the toast and the
        // button redraw then reflect it.
        fragment.activity.podcaster.setFollowed(false);
        ToastUtil.showToast(fragment.activity, "取消关注成功");
        fragment.activity.updateFollowButton();
    }
    
    @Override
    public void onFailure(ApiResult apiResult) {
        // The followed flag stays as it was.
        ToastUtil.showToast(fragment.activity, "取消关注失败");
    }
}
