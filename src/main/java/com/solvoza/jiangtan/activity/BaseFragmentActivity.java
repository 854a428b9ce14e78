/*
 * Sets up the same push-start, ActivityStack and statistics lifecycle as BaseActivity, but for
 * FragmentActivity subclasses. Here super.onCreate runs before the SDK calls and the stack push.
 * No key or touch filtering is done, and isFinishingOrDestroyed is not final, so subclasses may
 * override it.
 */
package com.solvoza.jiangtan.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.baidu.mobstat.StatService;
import com.lannorix.statistics.EventTracker;
import com.eguan.monitor.EguanMonitorAgent;
import com.solvoza.jiangtan.common.activity.ActivityStack;
import com.umeng.message.PushAgent;

/**
 * Base class for initializing statistics SDKs.
 */
public class BaseFragmentActivity extends FragmentActivity {

  final String className = getClass().getSimpleName();



  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // Calling super first lets the fragment state be restored before the push-agent and stack
    // registration.
    super.onCreate(savedInstanceState);

    PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());

    /**  统计应用启动数据 */
    mPushAgent.onAppStart();

    ActivityStack.getInstance();
    ActivityStack.push(this);

    com.umeng.a.b_2.a();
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
    if (item.getItemId() == android.R.id.home) {
      finish();
      ret = true;
    } else {
      ret = super.onOptionsItemSelected(item);
    }
    return ret;
  }

  /**
   * Falls back to isFinishing alone below API 17, where isDestroyed is unavailable.
   */
  @SuppressLint("NewApi")
  public boolean isFinishingOrDestroyed() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return isFinishing() || isDestroyed();
    } else {
      return isFinishing();
    }
  }
}
