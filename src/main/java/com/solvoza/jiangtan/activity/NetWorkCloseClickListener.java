/*
 * Closes the network-change prompt without saving the mobile-data setting or sending any
 * broadcast.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * 关闭按钮的点击事件
 */
final class NetWorkCloseClickListener implements View.OnClickListener {
    final NetWorkChangeActivity activity;

    NetWorkCloseClickListener(NetWorkChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
