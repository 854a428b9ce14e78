/*
 * Routes every callback stage of the user-center request to
 * MyUserCenterFragment.onUserCenterLoaded. When it finishes, the progress bar is hidden and the
 * login layout is shown.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * Every outcome, onFinish included, passes the result to onUserCenterLoaded, so one response can
 * reach it twice.
 */
final class MyUserCenterCallback extends RequestCallback {
    MyUserCenterCallback(MyUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    final MyUserCenterFragment fragment;

    /**
     * Set only by onSuccess for a result with code 0, and never reset.
     */
    private boolean loaded = false;

    @Override
    public final void onSuccess(ApiResult res) {
        if (res != null && res.getCode() == 0) {
            loaded = true;
        }
        MyUserCenterFragment.onUserCenterLoaded(fragment, res);
        // The base onSuccess runs only after the fragment has been updated.
        super.onSuccess(res);
    }

    @Override
    public final void onResponse(ApiResult res) {
        MyUserCenterFragment.onUserCenterLoaded(fragment, res);
    }

    @Override
    public final void onFailure(ApiResult res) {
        MyUserCenterFragment.onUserCenterLoaded(fragment, res);
    }

    @Override
    public final void onFinish(ApiResult res) {
        MyUserCenterFragment.onUserCenterLoaded(fragment, res);
        // Runs whatever the outcome, so the spinner is always replaced by the login layout.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loginLayout.setVisibility(View.VISIBLE);
        super.onFinish(res);
    }
}
