/*
 * Sets up the shared lifecycle for the app's plain activities. onCreate reports the app start to
 * the push agent and pushes the activity onto ActivityStack before calling super. onDestroy
 * removes it again. onResume and onPause forward to several statistics SDKs after the superclass
 * call. Input is filtered here: menu and search keys are swallowed, and a touch-down that
 * ClickThrottle reports as a rapid repeat is dropped.
 */
package com.solvoza.jiangtan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.baidu.mobstat.StatService;
import com.lannorix.statistics.EventTracker;
import com.eguan.monitor.EguanMonitorAgent;
import com.solvoza.jiangtan.common.activity.ActivityStack;
import com.umeng.message.PushAgent;

/**
 * Base class for initializing statistics SDKs.
 */
public abstract class BaseActivity extends Activity {

  final String className = getClass().getSimpleName();

  /**
   * Returning true marks menu and search keys as handled, so subclasses that call super never see
   * them reach the window.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    switch (event.getKeyCode()) {
    case KeyEvent.KEYCODE_MENU:
    case KeyEvent.KEYCODE_SEARCH:
      return true;
    default:
      return super.dispatchKeyEvent(event);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
      // Only the ACTION_DOWN is consumed; later move and up events of the same gesture still go to
      // super.
      if (ev.getAction() == MotionEvent.ACTION_DOWN && com.solvoza.jiangtan.modules.throttle.ClickThrottle.isRapidRepeat()) {
           return true;
      }
      return super.dispatchTouchEvent(ev);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // The SDK calls and the stack push run before super.onCreate, so subclasses that call super
    // first get this registration before their own setup.
    PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());

     /** 统计应用启动数据 */
     mPushAgent.onAppStart();

     ActivityStack.getInstance();
     ActivityStack.push(this);

    com.umeng.a.b_2.a();

    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    com.umeng.a.b_2.b(this);
    StatService.onResume(this);
    EventTracker.logEnter(this);
    EguanMonitorAgent.getInstance().onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    com.umeng.a.b_2.a(this);
    StatService.onPause(this);
    EventTracker.logExit(this);
    EguanMonitorAgent.getInstance().onPause(this);
  }

  @Override
  protected void onDestroy() {
    ActivityStack.getInstance();
    ActivityStack.remove(this);
    super.onDestroy();
  }

  @Override
  public boolean onMenuItemSelected(final int featureId, final MenuItem item) {

    return super.onMenuItemSelected(featureId, item);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean ret = false;
    // The action bar home item finishes the activity; other items go to the default handling.
    if (item.getItemId() == android.R.id.home) {
      finish();
      ret = true;
    } else {
      ret = super.onOptionsItemSelected(item);
    }
    return ret;
  }

  @SuppressLint("NewApi")
  public final boolean isFinishingOrDestroyed() {
    // isDestroyed exists only from API 17, so older devices report isFinishing alone.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return isFinishing() || isDestroyed();
    } else {
      return isFinishing();
    }
  }
}
