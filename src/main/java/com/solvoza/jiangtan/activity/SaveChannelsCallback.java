package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.lib.util.ToastUtil;

/**
 * Server side of saving the channel order: the list is already stored locally, so the editor
 * closes with its result either way; a failure is only told.
 */
final class SaveChannelsCallback extends RequestCallback {

    final AddChannelActivity activity;

    SaveChannelsCallback(AddChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResult result) {
        activity.finishWithResult();
    }

    @Override
    public final void onFailure(ApiResult result) {
        ToastUtil.showToast(activity, "\u9891\u9053\u540C\u6B65\u5931\u8D25");
        activity.finishWithResult();
    }
}
