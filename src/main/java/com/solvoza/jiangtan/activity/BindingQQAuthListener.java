/*
 * Receives the outcome of QQ authorization for BindingActivity. On completion it stores the token,
 * refreshes the binding rows and shows a success toast. On error or cancel it only shows a toast.
 */
package com.solvoza.jiangtan.activity;

import android.util.Log;
import android.widget.Toast;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.share.TokenStore;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class BindingQQAuthListener implements IUiListener {

    final BindingActivity activity;

    BindingQQAuthListener(final BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Object response) {

        // The token is read from the activity's qqAuth, and the response argument is ignored.
        QQToken qqToken = activity.qqAuth.getQQToken();

        // The token is saved before updateBindingStatus runs, and the toast comes last.
        TokenStore.saveTencentToken(activity, qqToken);
        activity.updateBindingStatus();
        Toast.makeText(activity, activity.getString(R.string.bind_author_success),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(UiError error) {
        Log.d("BindingActivity", "BindingActivity Tencent Login error : " + error.errorDetail);

        // The error detail is appended straight after the failure string, with no separator.
        Toast.makeText(activity, activity.getString(R.string.bind_author_fail)
                + error.errorDetail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCancel() {
        Toast.makeText(activity, activity.getString(R.string.bind_author_cancel),
                Toast.LENGTH_SHORT).show();
    }
}
