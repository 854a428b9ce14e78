/*
 * Opens the feedback screen from a row of the settings popup, then closes the popup. The view
 * given at construction is compared by identity with the activity's five feedback views to choose
 * the "content" extra. A view that matches none of them opens the feedback screen with no extra.
 */
package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.view.View;

final class MySettingFeedbackClickListener implements View.OnClickListener {

	MySettingFeedbackClickListener(final MySettingActivity mySettingActivity,
			final View feedbackView) {
		this.activity = mySettingActivity;

		this.view = feedbackView;
	}

	 final MySettingActivity activity;

	 final View view;

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(this.activity,FeedBackActivity.class);
		if (this.view == this.activity.cannotContentView) {
			intent.putExtra("content", "找不到内容");

		} else if (this.view == this.activity.noPlayerView) {
			intent.putExtra("content", "无法播放");

		} else if (this.view == this.activity.failDownloadView) {
			intent.putExtra("content", "下载失败");

		} else if (this.view == this.activity.functionAdviseView) {
			intent.putExtra("content", "功能建议");

		} else if (this.view == this.activity.reportView) {
			intent.putExtra("content", "举报");

		}

		// The popup is dismissed only after the feedback activity has been started.
		this.activity.startActivity(intent);
		this.activity.popupDialog.dismiss();
	}
}
