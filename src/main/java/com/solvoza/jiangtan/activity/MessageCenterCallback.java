/*
 * Fills the message center's three tabs (replies, my comments and system messages) from a
 * MessageHome result and picks which tab to select. Both onResponse and onSuccess do this, but
 * only onSuccess dismisses the loading indicator. initialPage is shared with the activity: -1
 * means no tab has been chosen yet. Once a tab is chosen, later results reselect whatever page the
 * ViewPager currently shows.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.MessageHome;

final class MessageCenterCallback extends RequestCallback {
	MessageCenterCallback(final MessageCenterActivity messageCenterActivity) {
		this.activity = messageCenterActivity;
	}

	final MessageCenterActivity activity;

	@Override
	public final void onFailure(final ApiResult apiResult) {
	}

	@Override
	public final void onResponse(final ApiResult apiResult) {
		if ((this.activity == null) || (this.activity.isFinishing())
				|| (apiResult.getCode() != 0)) {
			return;
		}
		final MessageHome messageHome = (MessageHome) apiResult.getData();
		if (messageHome != null) {
			this.activity.replyFragment.setComments(messageHome.getReplyList());
			this.activity.myCommentFragment.setComments(messageHome.getMyCommentList());
			this.activity.systemFragment.setMessages(messageHome.getSystemMessageList());
			if (this.activity.initialPage != -1) {
				this.activity.tabStrip.selectTab(this.activity.viewPager.getCurrentItem());
				return;
			}
			// Example: replyUnRead 0 and systemUnRead 3 opens tab 2, the system messages. Any
			// unread reply, or no unread system message, opens tab 0.
			if ((messageHome.getReplyUnRead() == 0) && (messageHome.getSystemUnRead() > 0)) {
				this.activity.initialPage = 2;
				this.activity.tabStrip.selectTab(this.activity.initialPage);
				return;
			}
			this.activity.initialPage = 0;
			this.activity.tabStrip.selectTab(this.activity.initialPage);
		}
	}

	@Override
	public final void onFinish(final ApiResult apiResult) {
		super.onFinish(apiResult);
	}

	@Override
	public final void onSuccess(final ApiResult apiResult) {
		super.onSuccess(apiResult);
		if (apiResult.getCode() != 0) {
			return;
		}
		final MessageHome messageHome = (MessageHome) apiResult.getData();
		if (messageHome != null) {
			MessageCenterActivity.dismissLoading(activity);
			this.activity.replyFragment.setComments(messageHome.getReplyList());
			this.activity.myCommentFragment.setComments(messageHome.getMyCommentList());
			this.activity.systemFragment.setMessages(messageHome.getSystemMessageList());
			// Unlike onResponse, the first selection here always goes to tab 0, without looking at
			// the unread counts.
			if (this.activity.initialPage == -1) {
				this.activity.initialPage = 0;
				this.activity.tabStrip.selectTab(this.activity.initialPage);
				return;
			}
			this.activity.tabStrip.selectTab(this.activity.viewPager.getCurrentItem());
		}
	}
}
