/*
 * Shows a three-page message center of replies to the user, the user's comments and system
 * messages, with a tab strip over a pager that opens on the page given by the which extra. Each
 * resume requests notifications through a callback that holds this activity. The adapter hands out
 * the three fragments created in onCreate and stores whatever instance the fragment manager
 * actually attaches, so the fields point at the fragments on screen. onReply marks the comments
 * page for refresh.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.PagerSlidingTabStrip;
import com.solvoza.jiangtan.fragment.MessageMeFragment;
import com.solvoza.jiangtan.fragment.MessageReplyFragment;
import com.solvoza.jiangtan.fragment.MessageSystemFragment;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.lannorix.lib.api2.ApiClient;

public class MessageCenterActivity extends BasePlayerActivity implements
    View.OnClickListener, MessageReplyFragment.ReplyListener,
    MessageSystemFragment.SystemMessageListener {
  private DTActionBar actionBar;
  PagerSlidingTabStrip tabStrip;
  ViewPager viewPager;
  private MessageFragmentAdapter pagerAdapter;
  MessageReplyFragment replyFragment;
  MessageMeFragment myCommentFragment;
  MessageSystemFragment systemFragment;
  /**
   * Stays -1 until onCreate reads the which extra. A missing extra becomes 0.
   */
  public int initialPage = -1;
  /**
   * Set by dismissLoading when data first arrives, and never reset.
   */
  boolean hasLoaded = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message);
    replyFragment = new MessageReplyFragment();

    myCommentFragment = new MessageMeFragment();

    systemFragment = new MessageSystemFragment();
    Intent intent1 = getIntent();
    if (intent1 != null) {
      // For example, launchAtPage(context, 2) stores which=2 and opens the system page, while
      // launch() sends no extra and starts at page 0.
      initialPage = intent1.getIntExtra("which", -1);
      Log.i("tag", initialPage + "");
      if (initialPage == -1) {
        initialPage = 0;
      }
    }
    this.actionBar = (DTActionBar) findViewById(R.id.header);
    tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabs);
    viewPager = (ViewPager) findViewById(R.id.vp_child_view);

    pagerAdapter = new MessageFragmentAdapter(getSupportFragmentManager());

    viewPager.setAdapter(pagerAdapter);

    tabStrip.setViewPager(viewPager);
    // Called after setAdapter, so the pager has pages to select.
    viewPager.setCurrentItem(initialPage);
    viewPager.addOnPageChangeListener(new MessageCenterPageChangeListener(this));
    DiscoveryHelper.applySystemBarStyle(this);

    DTActionBar.ButtonInfo info5 = new DTActionBar.ButtonInfo(this.getString(R.string.public_back),
        BitmapFactory.decodeResource(this.getResources(),
            R.drawable.ic_action_bar_back));
    actionBar.setOptionButton(info5, new MessageCenterBackListener(this));
    actionBar.setTitle((CharSequence) "消息");
  }

  @Override
  protected void onResume() {
    // The fetch runs on every resume, so returning to this screen requests notification data again
    // through loadListener.
    ApiClient.getInstance().fetchNotifications(this,
        loadListener);
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  private RequestCallback loadListener = new MessageCenterCallback(
      this);

  @Override
  public final void onReply() {
    // Only sets a flag on the comments page; nothing is reloaded here.
    myCommentFragment.needsRefresh = true;
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  // 第一次数据到达：标记已加载
  static void dismissLoading(MessageCenterActivity activity) {
    activity.hasLoaded = true;
  }

  public static void launch(Context context) {
    Intent intent = new Intent(context, MessageCenterActivity.class);
    context.startActivity(intent);
  }

  public static void launchAtPage(Context context, int index) {
    Intent intent = new Intent(context, MessageCenterActivity.class);
    intent.putExtra("which", index);
    context.startActivity(intent);
  }

  public class MessageFragmentAdapter extends FragmentStatePagerAdapter {
    public MessageFragmentAdapter(FragmentManager supportFragmentManager) {
      super(supportFragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
      // Position 0 gives the reply page and 1 the comments page; any other position gives the
      // system page.
      return position == 0 ? replyFragment : position == 1 ? myCommentFragment
          : systemFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // After a state restore the manager can return a recreated fragment instead of the one
      // getItem built. Storing it keeps the fields, and so onReply, pointing at the instance on
      // screen.
      Object item = super.instantiateItem(container, position);
      if (position == 0) {
        replyFragment = (MessageReplyFragment) item;
      } else if (position == 1) {
        myCommentFragment = (MessageMeFragment) item;
      } else {
        systemFragment = (MessageSystemFragment) item;
      }
      return item;
    }

    @Override
    public int getCount() {
      // Must stay in step with getItem and getPageTitle, which both map positions 0 to 2.
      return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return position == 0 ? "回复我的" : position == 1 ? "我评论的" : "系统消息";
    }

  }
}
