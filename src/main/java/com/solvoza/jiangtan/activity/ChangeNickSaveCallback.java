/*
 * Completes the nickname save for ChangeNickActivity. Success returns the new nickname to the
 * caller and shows a toast, while failure only shows a toast. In both cases onFinish dismisses the
 * progress dialog and closes the screen.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.lib.util.ToastUtil;

final class ChangeNickSaveCallback extends RequestCallback {

    final ChangeNickActivity activity;

    ChangeNickSaveCallback(final ChangeNickActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResponse(final ApiResult result) {
        // The new nickname goes back to the caller under the extra "nick" with RESULT_NICK_CHANGED.
        activity.intent.putExtra("nick", activity.newNick);
        activity.setResult(UserDataActivity.RESULT_NICK_CHANGED, activity.intent);
        ToastUtil.showToast(activity, "\u4FEE\u6539\u6635\u79F0\u6210\u529F");
    }

    @Override
    public final void onFailure(final ApiResult result) {
        ToastUtil.showToast(activity, "\u4FEE\u6539\u6635\u79F0\u5931\u8D25");
    }

    @Override
    public final void onFinish(final ApiResult result) {
        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();
        // The screen closes here, so it closes after a failure too. The setResult call in
        // onResponse has to run before this finish for the nickname to reach the caller.
        activity.finish();
        super.onFinish(result);
    }
}
