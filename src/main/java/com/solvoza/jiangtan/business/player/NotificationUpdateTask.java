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
		// applyTextColors works on real views. From Android 7 on, build() no longer fills
		// contentView (targetSdk 24+); the builder then makes the same standard view on request.
		RemoteViews contentView = this.notification.contentView;
		if (contentView == null) {
			contentView = Notification.Builder.recoverBuilder(this.context, this.notification).createContentView();
		}
		ViewGroup nv = (ViewGroup) contentView.apply(
				this.context, new FrameLayout(this.context));
		this.owner.applyTextColors(nv, views);
	}
}
