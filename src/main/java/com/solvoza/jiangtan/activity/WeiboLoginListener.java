/*
 * Handles the Weibo authorization outcome. A valid token is saved, its uid becomes the argument of
 * a background WeiboLoginTask, and a success toast appears. An invalid token produces a failure
 * toast built from the returned code. Cancel and exception toasts are shown only while the
 * activity is not finishing or destroyed.
 */
package com.solvoza.jiangtan.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.share.TokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class WeiboLoginListener implements WeiboAuthListener {
    final LoginGuideActivity activity;

    WeiboLoginListener(LoginGuideActivity loginguideactivity) {
        activity = loginguideactivity;
    }

    @Override
    public final void onComplete(Bundle bundle) {
        activity.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        if (activity.accessToken != null && activity.accessToken.isSessionValid()) {
            TokenStore.saveWeiboToken(activity, activity.accessToken);
            // The uid must parse as a long; a non-numeric uid throws NumberFormatException before
            // the task starts.
            long l = Long.parseLong(activity.accessToken.getUid());
            // The task is skipped for a closing activity, but the success toast below still shows.
            if (!activity.isFinishingOrDestroyed()) {
                LoginGuideActivity.WeiboLoginTask weibologintask = activity.new WeiboLoginTask();
                Executor executor = Executors.newCachedThreadPool();
                Long al[] = new Long[1];
                al[0] = Long.valueOf(l);
                weibologintask.executeOnExecutor(executor, al);
            }
            Toast.makeText(activity, activity.getString(R.string.me_toast_author_success), Toast.LENGTH_SHORT).show();
        } else {
            String s = bundle.getString("code");
            String s1 = activity.getString(R.string.me_toast_author_fail);
            String s2;
            // With a code of abc, the toast reads the failure text, a newline, the error label and
            // then abc. A blank code leaves only the failure text.
            if (!FormatUtils.isBlank(s)) {
                String s3 = (new StringBuilder()).append(s1).append("\n")
                        .append(activity.getString(R.string.me_toast_author_error)).toString();
                s2 = (new StringBuilder()).append(s3).append(s).toString();
            } else {
                s2 = s1;
            }
            // Failure, cancel and exception toasts use the long duration, while the success toast
            // uses the short one.
            Toast.makeText(activity, s2, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCancel() {
        if (!activity.isFinishingOrDestroyed())
            Toast.makeText(activity, activity.getString(R.string.me_toast_author_cancel), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onWeiboException(WeiboException weiboexception) {
        if (!activity.isFinishingOrDestroyed())
            Toast.makeText(activity, (new StringBuilder()).append(activity.getString(R.string.me_toast_author_exception)).append(weiboexception.getMessage()).toString(), Toast.LENGTH_LONG).show();
    }
}
