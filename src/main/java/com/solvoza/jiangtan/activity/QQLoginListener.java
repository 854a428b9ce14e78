/*
 * Reacts to the QQ authorization result with a toast for each outcome. On completion it stores the
 * token taken from the activity's qqAuth and starts LoginByQQ in the background. On error it
 * appends the error detail to the failure text.
 */
package com.solvoza.jiangtan.activity;

import android.widget.Toast;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.share.TokenStore;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class QQLoginListener implements IUiListener {
    final LoginGuideActivity activity;

    QQLoginListener(LoginGuideActivity loginguideactivity) {
        activity = loginguideactivity;
    }

    @Override
    public final void onError(UiError uierror) {
        // The message is the failure text followed directly by errorDetail, with no separator.
        Toast.makeText(activity, (new StringBuilder())
                .append(activity.getString(R.string.me_toast_author_fail)).append(uierror.errorDetail)
                .toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onComplete(Object obj) {
        QQToken qqtoken = activity.qqAuth.getQQToken();
        TokenStore.saveTencentToken(activity, qqtoken);
        LoginGuideActivity.LoginByQQ loginbyqq = activity.new LoginByQQ();
        Executor executor = Executors.newCachedThreadPool();
        Void avoid[] = new Void[0];
        // A new cached thread pool runs the task. The success toast below appears at once, before
        // the server login finishes.
        loginbyqq.executeOnExecutor(executor, avoid);
        Toast.makeText(activity, activity.getString(R.string.me_toast_author_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCancel() {
        Toast.makeText(activity, activity.getString(R.string.me_toast_author_cancel), Toast.LENGTH_SHORT).show();
    }
}
