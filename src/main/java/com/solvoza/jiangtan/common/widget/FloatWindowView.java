/*
 * Small draggable floating button placed through WindowManager. A touch moves it with the finger
 * and snaps it to the nearer side edge on release. A tap opens the big player panel when a track
 * is current, and otherwise launches the app. Each touch restores the normal icon and restarts an
 * idle timer on FloatWindowHandler: a fade after five seconds, then the translucent icon two
 * seconds later. setWindowParams must be given the params the view was added with before any drag,
 * because moves write into that object.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.activity.SplashActivity;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils.StatEvent;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.MemoryFloatWindow;

public final class FloatWindowView extends LinearLayout implements
		Animation.AnimationListener {

	/**
	 * 记录小悬浮窗的宽度
	 */
	public static int smallWidth;

	/**
	 * 记录小悬浮窗的高度
	 */
	public static int smallHeight;

	/**
	 * 动画渐变效果时间
	 */
	private final int animationDuration = 2000;

	/**
	 * Milliseconds of no touch before the fade starts. The translucent icon follows at fadeDelay +
	 * 2000, which equals animationDuration, so the swap comes as the fade ends.
	 */
	private final int fadeDelay = 5000;
	/**
	 * These message codes must match the case values in FloatWindowHandler.
	 */
	private final int MSG_ALPHA = 0x01;
	private final int MSG_FADE = 0x02;

	/**
	 * 记录系统状态栏的高度
	 */
	private static int statusBarHeight;

	private Handler handler=new FloatWindowHandler(this);

	private LannoRixApplication app;
	
	private PlayerEngine player;

	/**
	 * 用于更新小悬浮窗的位置
	 */
	private WindowManager windowManager;

	/**
	 * 小悬浮窗的参数
	 */
	private WindowManager.LayoutParams layoutParams;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float downRawX;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float downRawY;

	/**
	 * 记录当前手指位置在Float Window上的横坐标值
	 */
	private float touchOffsetX;

	/**
	 * 记录当前手指位置在Float Window上的纵坐标值
	 */
	private float touchOffsetY;

	/**
	 * 记录手指按下时相对于整个屏幕的 X 坐标
	 */
	private float rawXAtDown;

	/**
	 * 记录手指按下时相对于整个屏幕的 Y 坐标
	 */
	private float rawYAtDown;

	/**
	 * Package-visible so FloatWindowHandler can start it; it fades the view from full to 0.6
	 * opacity.
	 */
	AlphaAnimation fadeAnimation;

	ImageView imageView;

	/**
	 * 小悬浮窗的上下文钩子
	 */
	private Context context;

	public FloatWindowView(Context context) {
		super(context);
		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_layout, this);
		View view = findViewById(R.id.small_window_layout);
		// These sizes are static and shared; smallWidth is used for the right-edge snap.
		smallWidth = view.getLayoutParams().width;
		smallHeight = view.getLayoutParams().height;
		((TextView) view.findViewById(R.id.percent)).setText("");
		app = LannoRixApplication.getInstance();
		player = app.getPlayerController();
		player = app.getPlayerController();
		fadeAnimation = new AlphaAnimation(1.0f, 0.6f);
		fadeAnimation.setAnimationListener(this);
		fadeAnimation.setDuration(animationDuration);
		imageView = (ImageView) this.findViewById(R.id.img1);
		// The idle timer starts as soon as the view is built, before any touch.
		scheduleFade();
	}

	private void scheduleFade() {
		// Pending messages are removed first, so each call restarts the timer instead of queueing
		// more fades.
		handler.removeMessages(MSG_FADE);
		handler.removeMessages(MSG_ALPHA);

		Message myMessage = Message.obtain();
		myMessage.what = MSG_FADE;

		if (handler != null) {
			handler.sendMessageDelayed(myMessage, fadeDelay);
		}
		Message alphaMsg = Message.obtain();
		alphaMsg.what = MSG_ALPHA;

		if (handler != null) {
			handler.sendMessageDelayed(alphaMsg, fadeDelay + 2000);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (imageView != null) {
			Drawable dw = getResources().getDrawable(R.drawable.sel_btn_float);
			imageView.setImageDrawable(dw);
		}
		scheduleFade();
		switch (event.getAction()) {
		// rawXAtDown and rawYAtDown stay fixed for the gesture, while downRawX and downRawY follow
		// the latest point; ACTION_UP compares the two pairs.
		case MotionEvent.ACTION_DOWN:
			// 手指按下时，记录必要数据，纵坐标的值都需要减去状态栏高度
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();
			rawXAtDown = event.getRawX();
			rawYAtDown = event.getRawY() - getStatusBarHeight();
			downRawX = event.getRawX();
			downRawY = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			// The finger keeps its offset inside the view. For example, raw (300, 500) with offset
			// (40, 30) and a zero status bar puts the window at (260, 470); negative coordinates
			// are clamped to 0.
			downRawX = event.getRawX();
			downRawY = event.getRawY() - getStatusBarHeight();
			// 手指移动的时候更新小悬浮窗的位置
			layoutParams.x = (int) (downRawX - touchOffsetX);
			layoutParams.y = (int) (downRawY - touchOffsetY);
			if (layoutParams.x < 0) {
				layoutParams.x = 0;
			}
			if (layoutParams.y < 0) {
				layoutParams.y = 0;
			}
			// updateViewLayout throws when the view is not attached to the window manager, so a
			// failure here is only logged.
			try {
				windowManager.updateViewLayout(this, layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap means under 5 px of movement on both axes between the down point and the last
			// move point; the up event's own coordinates are not read.
			if ((Math.abs(rawXAtDown - downRawX) < 5 && (Math.abs(rawYAtDown
					- downRawY) < 5))) {
				StatisticsUtils.logEvent(context, StatEvent.FloatWindow,
						"OnClickSmallFloatWindow");
				// 手指抬起时，如果偏移量非常小，则视为点击事件，此时弹出一个大的悬浮窗播放歌曲
				boolean playing = false;
				// playing only means the playlist has a current track, not that audio is running.
				if (player == null) {
					playing = false;
				} else {
					PlaybackQueue playList = player.getPlaylist();
					if (playList == null) {
						playing = false;
					} else {
						playing = playList.getCurrentTrack() == null ? false
								: true;
					}
				}
				if (playing) {
					StatisticsUtils.logEvent(context, StatEvent.FloatWindow,
							"openBigWindow");
					MemoryFloatWindow.showOverlay(getContext());
					MemoryFloatWindow.hideMemoryView(getContext());
				} else {
					// The stored has_exited_by_user flag chooses SplashActivity over MainActivity.
					// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is
					// not an Activity.
					AppSettings.getInstance();
					boolean has_exited_by_user = AppSettings.getDefaultPrefs()
							.getBoolean("has_exited_by_user", false);
					if (has_exited_by_user) {
						Intent intent = new Intent(context,
								SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			} else {
				// 手指抬起时，进行回弹
				int screenWidth = windowManager.getDefaultDisplay().getWidth();
				// The window snaps to the nearer side edge of the last finger point. On a 1080 px
				// screen with smallWidth 150, releasing at x 700 gives x = 930.
				if (downRawX <= screenWidth / 2) {
					layoutParams.x = 0;
				} else {
					layoutParams.x = screenWidth - smallWidth;
				}
				layoutParams.y = (int) (downRawY - touchOffsetY);
				// 对x,y进行校准
				if (layoutParams.x < 0) {
					layoutParams.x = 0;
				}
				if (layoutParams.y < 0) {
					layoutParams.y = 0;
				}

				windowManager.updateViewLayout(this, layoutParams);
			}
			break;
		}
		return true;
	}

	/**
	 * 
	 * @param params
	 *            小悬浮窗的参数
	 */
	public final void setWindowParams(WindowManager.LayoutParams params) {
		// This keeps a reference to the caller's object, and onTouchEvent changes its x and y in
		// place.
		layoutParams = params;
	}

	/**
	 * 用于获取状态栏的高度。
	 * 
	 * @return 返回状态栏高度的像素值
	 */
	private int getStatusBarHeight() {
		// The height is cached in a static field for all instances. 0 means it has not been read
		// yet or the lookup failed; after a failure the lookup is retried on each call and Y stays
		// unadjusted.
		if (statusBarHeight == 0) {
			try {
				// Reflection reads the status_bar_height id from the platform's internal dimen
				// class, which the public R does not expose.
				Class<?> forName = Class.forName("com.android.internal.R$dimen");
				Object localObject = forName.newInstance();
				int resourceId = (Integer) forName.getField("status_bar_height")
						.get(localObject);
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
