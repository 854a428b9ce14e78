/*
 * Draws a circular progress indicator for one track's download: a grey background ring, a small
 * orange square at the center, and an orange arc whose sweep follows progress out of max. While
 * attached, the view is registered with EventBus. Each DownloadTask event that belongs to the
 * track given through setTrack updates the stored status, the drawn progress and the track's own
 * progress.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

import de.greenrobot.event.EventBus;

public class RoundProgressBar extends View {

	private Paint paint;
	private int backColor;
	private int progressColor;
	private float strokeWidth;
	private int max;
	private int progress;
	private boolean running = false;
	private int style;
	private DownloadTask.Status downloadStatus = DownloadTask.Status.WAITING;
	private Track track;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public RoundProgressBar(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.paint = new Paint();
		this.backColor = this.getResources().getColor(R.color.gray_9c);
		this.progressColor = this.getResources().getColor(R.color.brightOrange);
		this.strokeWidth = 5.0F;
		this.max = 100;
		this.running = false;
		this.style = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int i = getWidth() / 2;
		// The center and radius both come from the width alone; the radius is inset by half the
		// stroke so the ring stays inside the view, e.g. width 100 and stroke 5 give center 50 and
		// radius 47.
		int j = (int) (i - this.strokeWidth / 2.0F);
		this.paint.setColor(this.backColor);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(this.strokeWidth);
		this.paint.setAntiAlias(true);
		canvas.drawCircle(i, i, j, this.paint);
		Log.e("log", String.valueOf(i));
		this.paint.setColor(this.getResources().getColor(R.color.brightOrange));
		this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawRect(i - 2f, i - 2f, i + 2f, i + 2f, this.paint);

		this.paint.setStrokeWidth(this.strokeWidth);
		this.paint.setColor(this.progressColor);
		RectF oval = new RectF(i - j, i - j, i + j, i + j);
		switch (this.style) {
		case 0:
			this.paint.setStyle(Paint.Style.STROKE);

			// The sweep is computed in integer arithmetic: progress 25 of max 100 gives 360 × 25 /
			// 100 = 90 degrees, starting at the top (−90).
			canvas.drawArc(oval, -90.0F, 360 * this.progress / this.max, false,
					this.paint);
			break;
		case 1:
			this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// In filled mode nothing is drawn at zero progress.
			if (this.progress != 0) {
				canvas.drawArc(oval, -90.0F, 360 * this.progress / this.max, true,
						this.paint);
			}
			break;
		}
	}

	public synchronized void resetMax() {
		this.max = 100;
	}

	/**
	 * Negative values throw, values above max are clamped to max, and the redraw is posted, so
	 * this method can be called off the main thread.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > this.max) {
			progress = this.max;
		}
		if (progress <= this.max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The check prevents a second registration if the view is attached again;
		// onDetachedFromWindow unregisters it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers DownloadTask posts here on the main thread; views that are not visible
	 * ignore them, and no state changes until setTrack has supplied a track.
	 */
	public void onEventMainThread(DownloadTask task) {
		if (this.getVisibility() == View.VISIBLE) {
			com.solvoza.jiangtan.common.util.AppLogger.logAll(new String[]{"RoundProcess",track == null?"track = null":track.getId()+track.getTitle()+"#"+task.getTrack().getId()+task.getTrack().getId()});
			com.solvoza.jiangtan.common.util.AppLogger.logAll("RoundProcess","isDownloadOf",String.valueOf(task.postResult(this.track)));
			//如果该track是对应download的track
			if ((this.track != null) && (task != null) && (task.postResult(this.track))) {
				this.downloadStatus = task.getStatus();
				//下载进度就是 task的
				this.setProgress((int) task.getProgress());
				//修改track progress
				this.track.setProgress((int) task.getProgress());
			}
			
		}
	}

	public final void setTrack(Track track) {
		this.track = track;
	}
}
