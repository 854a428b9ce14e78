/*
 * Opens FeedBackActivity from the settings feedback dialog, then closes the dialog. It prefills a
 * content extra with a fixed label chosen by which option view the listener was built for.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.content.Intent;
import android.view.View;

import com.solvoza.jiangtan.activity.FeedBackActivity;

final class FeedbackClickListener implements View.OnClickListener {

    final MySettingFragment fragment;
    final View view;

    FeedbackClickListener(MySettingFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(fragment.getActivity(), FeedBackActivity.class);
        // Matching uses the view captured at construction, not the clicked view, and compares by
        // identity. A view that matches no option starts the activity with no content extra.
        if (view == fragment.cannotContentView) {
            intent.putExtra("content", "找不到内容");
        } else if (view == fragment.noPlayerView) {
            intent.putExtra("content", "无法播放");
        } else if (view == fragment.failDownloadView) {
            intent.putExtra("content", "下载失败");
        } else if (view == fragment.functionAdviseView) {
            intent.putExtra("content", "功能建议");
        } else if (view == fragment.reportView) {
            intent.putExtra("content", "举报");
        }
        fragment.startActivity(intent);
        fragment.bottomDialog.dismiss();
    }

}
