package com.solvoza.jiangtan.business.player;

import android.app.Notification;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

final class NotificationUpdateTask implements Runnable {
	NotificationUpdateTask(NewPlayerService owner, Notification notification,
			Context context, RemoteViews views) {
		this.owner = owner;
		this.notification = notification;
		this.context = context;
		this.views = views;
	}

	final NewPlayerService owner;

	final Notification notification;

	final Context context;

	final RemoteViews views;

	@Override
	public final void run() {
		// Inflates the notification's current content view into a detached FrameLayout, so
		// updateNotificationViews works on real views. contentView must be non-null.
		ViewGroup nv = (ViewGroup) this.notification.contentView.apply(
				this.context, new FrameLayout(this.context));
		this.owner.applyTextColors(nv, views);
	}
}
