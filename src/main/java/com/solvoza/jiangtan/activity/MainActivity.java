/*
 * Runs the app's main screen: a pager of four tab fragments whose tab strip is re-laid out through
 * reflection, a desktop folder shortcut, and routing of intents that carry tab, guide or push
 * extras. onCreate builds the pager, starts the logging service and push agent, and on first use
 * runs a background task. The static helpers take the activity as an argument and read or write
 * its desktopApps and icon-size fields. Intent extras are read in onPostResume, and onNewIntent
 * stores each new intent first so a relaunch is routed the same way. The back key opens an exit
 * dialog instead of closing the screen.
 */
package com.solvoza.jiangtan.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.AppInfo;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.widget.ExitDialog;
import com.solvoza.jiangtan.common.widget.NoScrollViewPager;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.danxingben.ClassifyAlbumListFragment;
import com.solvoza.jiangtan.modules.home.danxingben.ListenHistoryFragment;
import com.solvoza.jiangtan.modules.home.danxingben.MyNewDownloadFragment;
import com.solvoza.jiangtan.modules.home.danxingben.MySettingFragment;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.jiangtan.modules.home.discovery.MainAdapter;
import com.solvoza.jiangtan.modules.home.me.MyUserFragment;
import com.solvoza.jiangtan.modules.home.me.download.MyNewDownloadActivity;
import com.solvoza.lib.util.LogService;
import com.solvoza.lib.util.PlayerController;
import com.solvoza.lib.util.UpdateChecker;
import com.solvoza.lib.util.UriRouter;
import com.tencent.stat.common.StatCommonHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BasePlayerActivity {
	private static final String[] sleepTimerOptions = new String[] { "取消定时关闭", "10分钟",
			"20分钟", "40分钟", "60分钟", "90分钟" };
	/**
	 * Both are written by createFolderIcon: canvasWidth is the shortcut background's width and
	 * iconSize is 5/12 of it.
	 */
	int canvasWidth;
	int iconSize;

	private TabLayout tabLayout;
	private NoScrollViewPager viewPager;
	private android.widget.ImageView searchButton;
	private String deviceId;

	private ProgressDialog progressDialog;
	private LannoRixApplication application;
	private UpdateChecker audioHelper;
	private com.umeng.fb.FeedbackAgent feedbackAgent;
	private boolean isPaused;
	private final int valueOne = 1;
	private final int valueTwo = 2;
	private final int valueThree = 3;
	private final int valueFour = 4;
	private final int valueFive = 5;
	private final int valueSix = 6;
	private final int valueSeven = 7;
	private final int valueEight = 8;

	private int firstTab = 1;
	private int secondTab = 2;;

	private int thirdTab = 3;
	private List<String> tabTitles = new ArrayList<String>();
	private List<Fragment> tabFragments = new ArrayList<Fragment>();

	// 在桌面快捷方式背景上绘制最多4个应用图标
	static Bitmap createFolderIcon(MainActivity activity, List<?> appInfos) {
		// A bitmap decoded from a resource is immutable, and a Canvas can only draw into a mutable
		// one, so it is copied to a mutable ARGB_8888 bitmap first.
		Bitmap background = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.ic_desktop_shortcut_bg).copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(background);
		activity.canvasWidth = canvas.getWidth();
		activity.iconSize = activity.canvasWidth * 5 / 12;
		int margin = activity.canvasWidth * 5 / 96;
		// Worked case for a 96 px background: iconSize = 40, margin = 5 and secondOffset = 192/18
		// = 10, plus 40, giving 50. The icons land at 5 and 50 on each axis, and the far edges end
		// at 90.
		int secondOffset = activity.canvasWidth * 2 / 18 + activity.iconSize;
		// Entries past the fourth are ignored, and an empty list returns the background with no
		// icons drawn.
		int count = appInfos.size() < 4 ? appInfos.size() : 4;
		for (int index = 0; index < count; index++) {
			// Each element is cast to AppInfo, so the list must hold only AppInfo objects.
			Drawable icon = ((AppInfo) appInfos.get(index)).getIcon();
			// Icons that are not opaque get ARGB_8888 so they keep their alpha; opaque ones use
			// RGB_565, which takes half the bytes per pixel.
			Bitmap iconBitmap = Bitmap.createBitmap(activity.iconSize, activity.iconSize,
					icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas iconCanvas = new Canvas(iconBitmap);
			icon.setBounds(0, 0, activity.iconSize, activity.iconSize);
			icon.draw(iconCanvas);
			// The index picks a cell of a 2x2 grid: 0 is top-left, 1 top-right, 2 bottom-left and
			// 3 bottom-right.
			switch (index) {
			case 0:
				canvas.drawBitmap(iconBitmap, margin, margin, paint);
				break;
			case 1:
				canvas.drawBitmap(iconBitmap, secondOffset, margin, paint);
				break;
			case 2:
				canvas.drawBitmap(iconBitmap, margin, secondOffset, paint);
				break;
			case 3:
				canvas.drawBitmap(iconBitmap, secondOffset, secondOffset, paint);
				break;
			default:
				break;
			}
		}
		return background;
	}

	/** 桌面文件夹图标上要画的应用（本应用在前，已安装的电台应用在后） */
	private List<AppInfo> desktopApps;

	/**
	 * Holds the icon list that createLauncherShortcut will draw until finishDesktopInit clears it.
	 */
	static void addDesktopApps(MainActivity activity, List<AppInfo> apps) {
		activity.desktopApps = apps;
	}

	/**
	 * Inverts hasLauncherShortcut, so it also returns true when no launcher provider is found or
	 * the query fails.
	 */
	static boolean needsLauncherShortcut(MainActivity activity, String name) {
		return !activity.hasLauncherShortcut(name);
	}

	// 在桌面上创建指定名称的文件夹快捷方式，打开 DesktopFolderActivity
	static void createLauncherShortcut(MainActivity activity, String name) {
		Intent intent = new Intent(activity.getApplicationContext(), DesktopFolderActivity.class);
		intent.setAction("android.intent.action.MAIN");
		// The install broadcast carries the shortcut's name, its icon bitmap and the intent it
		// fires. duplicate=false asks the launcher not to add a second shortcut with the same
		// name.
		Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		installIntent.putExtra("duplicate", false);
		installIntent.putExtra("android.intent.extra.shortcut.NAME", name);
		installIntent.putExtra("android.intent.extra.shortcut.ICON",
				createFolderIcon(activity, activity.desktopApps != null ? activity.desktopApps : new ArrayList<AppInfo>()));
		installIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
		activity.sendBroadcast(installIntent);
	}

	// 快捷方式建好后不再持有应用图标
	static void finishDesktopInit(MainActivity activity) {
		activity.desktopApps = null;
	}

	static void buildFolderIntent(MainActivity activity) {
		new Intent(activity.getApplicationContext(), DesktopFolderActivity.class)
				.setAction("android.intent.action.MAIN");
	}

	// 删除桌面上指定名称的文件夹快捷方式
	static void removeFolderShortcut(MainActivity activity, String name) {
		// Rebuilds the same target intent that createLauncherShortcut installs, so the name and
		// intent together identify the shortcut to remove.
		Intent intent = new Intent(activity.getApplicationContext(), DesktopFolderActivity.class);
		intent.setAction("android.intent.action.MAIN");
		Intent uninstallIntent = new Intent();
		uninstallIntent.putExtra("android.intent.extra.shortcut.NAME", name);
		uninstallIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
		uninstallIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
		activity.sendBroadcast(uninstallIntent);
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity, finishing the activities
		// above it, and delivers the intent to onNewIntent rather than creating a new instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void launchWithTab(Context context, int tabIndex) {
		Intent intent = new Intent(context, MainActivity.class);
		// The switchTab and tabIndex extras are read in onPostResume to select a page. NEW_TASK
		// lets a non-activity context start the screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("tabIndex", tabIndex);
		intent.putExtra("switchTab", true);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		viewPager = (NoScrollViewPager) findViewById(R.id.vp_view);
		// 禁止左右滑动
		viewPager.disableScroll();
		// 设置预加载的Fragment的数目，让fragment不会被回收
		viewPager.setOffscreenPageLimit(4);

		DiscoveryHelper.applySystemBarStyle(this);
		// Titles and fragments are added in the same order, so index i of each list makes tab i.
		// The push routing below relies on the fourth tab being index 3.
		tabTitles.add("精选");
		tabTitles.add("下载");
		tabTitles.add("历史");
		tabTitles.add("设置");

		tabFragments.add(new ClassifyAlbumListFragment());
		tabFragments.add(new MyNewDownloadFragment());
		tabFragments.add(new ListenHistoryFragment());
		tabFragments.add(new MySettingFragment());
		MainAdapter adapter = new MainAdapter(getSupportFragmentManager(),
				tabTitles, tabFragments);
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabsFromPagerAdapter(adapter);
		final Context context = getApplicationContext();
		Class<?> tabLayout1 = tabLayout.getClass();
		// 获取tabLayout中属性为mTabStrip的字段
		Field tabStrip = null;
		try {
			// mTabStrip is read through reflection to reach the LinearLayout that holds each tab
			// view, so the tab widths and margins can be set directly.
			tabStrip = tabLayout1.getDeclaredField("mTabStrip");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		// 允许访问私有属性
		tabStrip.setAccessible(true);
		LinearLayout ll_tab = null;
		try {
			ll_tab = (LinearLayout) tabStrip.get(tabLayout);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// 5 dp converted to pixels. At density 2.0, 5 * 2.0 gives 10 px on each side of every tab.
		int left = (int) (5 * StatCommonHelper.getDisplayMetrics(context).density);
		int right = (int) (5 * StatCommonHelper.getDisplayMetrics(context).density);

		for (int i = 0; i < ll_tab.getChildCount(); i++) {
			View child = ll_tab.getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			// A width of 0 with weight 1 splits the strip equally among the tabs, and the margins
			// then inset each one.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;

			child.setLayoutParams(params);
			child.invalidate();
		}
		// 搜索
		this.searchButton = (ImageView) this.findViewById(R.id.iv_search);
		searchButton.setOnClickListener(new SearchClickListener(this));
		viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

		application = LannoRixApplication.getInstance();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		deviceId = DeviceInfo.getBaseVersionName(this);

		AppSettings.getInstance();
		// onCreate runs initTask only while the is_desktop_init preference is false, which is also
		// its value when it has never been written. initTask is a field set at construction, so it
		// already exists at this point.
		boolean initialed = AppSettings.getDefaultPrefs().getBoolean(
				"is_desktop_init", false);
		if (!initialed)
			initTask.execute2(new Void[] {});

		LannoRixApplication.initBaiduSdk();

		Intent service = new Intent(this, LogService.class);
		startService(service);
		PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
		mPushAgent.enable();
		String device_token = UmengRegistrar.getRegistrationId(this);
		// The registration id is only logged, and only when it is not blank.
		if (!FormatUtils.isBlank(device_token)) {
			Log.d("MainActivity", "MainActivity ------device_token s  = "
					+ device_token);
		}

	}

	@Override
	protected void onPause() {
		// audioHelper exists only after an update check has been started, from the guide intent or
		// from request code 1, hence the null check.
		if (audioHelper != null)
			audioHelper.clearListener();
		isPaused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// These steps repeat on every resume: media buttons are registered again, and a new
		// feedback agent and sync listener are created each time.
		application.registerMediaButton();
		feedbackAgent = new com.umeng.fb.FeedbackAgent(this);
		feedbackAgent.b();
		FeedbackSyncListener listener = new FeedbackSyncListener(this);
		feedbackAgent.a().a(listener);
		isPaused = false;
	}

	BackgroundTask<Void, Void, Void> initTask = new DesktopInitTask(this);

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Extras are read here, after resume, instead of in onCreate, so intents stored by
		// onNewIntent are handled as well as fresh launches.
		Intent intent = getIntent();
		if (intent != null) {
			// 切换到指定选项卡
			if (intent.getBooleanExtra("switchTab", false)) {
				int tabIndex = intent.getIntExtra("tabIndex", 0);
				viewPager.setCurrentItem(tabIndex);
				// Clearing the intent stops a later resume from switching tabs again. It also
				// makes the push check below see null and skip.
				setIntent(null);
			}
			// 通知栏窗口的状态
			if (intent.getBooleanExtra("fromWindow", false)) {
				// Each one-shot extra is removed before acting on it, so it takes effect only once
				// across repeated resumes.
				intent.removeExtra("fromWindow");
				PlayerController.openPlayer(this);
			}
			if (intent.getBooleanExtra("fromGuide", false)) {
				AppSettings.getPrefs("welcom")
						.putBoolean("2.2_new_version_welcome", true).commit();
				intent.removeExtra("fromGuide");

				// 检查是否需要自动登录
				if (!application.isLoggedIn()) {
					// 延迟2S
					new Handler().postDelayed(new AutoLoginCountRunnable(this),
							2000);
				}
				// The update check runs at most once per activity instance, because a non-null
				// audioHelper blocks a repeat.
				if (audioHelper == null) {
					audioHelper = UpdateChecker.getInstance();
					audioHelper.checkUpdate(this, false);
				}
			}

		}

		final Intent intent1 = getIntent();
		if (intent1 != null) {
			boolean isFromPush = intent1.getBooleanExtra("fromPush", false);
			Log.d("MainActivity", "MainActivity onResume   isFromPush=  "
					+ isFromPush);
			if (isFromPush) {
				// fromPush and pushType are removed before routing, so each push intent is routed
				// once. A pushType matching none of the branches does nothing. podcaster and
				// launch are compared case-sensitively; the other types ignore case.
				intent1.removeExtra("fromPush");
				String pushType = intent1.getStringExtra("pushType");
				intent1.removeExtra("pushType");
				Log.d("MainActivity", "MainActivity onResume   pushType=  "
						+ pushType);
				if ("forward".equalsIgnoreCase(pushType)) {
					UriRouter.getInstance();
					String forwardHref = intent1
							.getStringExtra("forwardHref");
					String forwardTitle = intent1
							.getStringExtra("forwardTitle");
					UriRouter.navigate(this, forwardHref, forwardTitle);
				} else if ("home".equalsIgnoreCase(pushType)) {
					// 首页推送不做处理
				} else if ("album".equalsIgnoreCase(pushType)) {
					StatisticsUtils.logEvent(this,
							StatisticsUtils.StatEvent.ClickPush, "下载专辑更新");
					// A missing album_id becomes 0. album_is_local chooses
					// AlbumTrackListActivity.start over launch.
					int album_id = intent1.getIntExtra("album_id", 0);
					String lastDownloadAt = intent1
							.getStringExtra("extra_last_download");
					Album album = new Album();
					album.setId(album_id);
					album.setLastDownloadAt(lastDownloadAt);
					if (intent1.getBooleanExtra("album_is_local", false))
						AlbumTrackListActivity.start((Context) this, album);
					else
						AlbumTrackListActivity.launch(this, album);

				} else if ("track".equalsIgnoreCase(pushType)) {
					// 播放节目
					StatisticsUtils.logEvent(this,
							StatisticsUtils.StatEvent.ClickPush, "节目");
					Track track = new Track();
					track.setId(intent1.getIntExtra("track_id", 0));
					// The push holds only ids: the album id is written into the track, and the player
					// looks up the page of that album holding it (an album id of 0, including a missing
					// extra, finds the track's own album).
					track.setAlbumId(intent1.getIntExtra("album_id", 0));
					PlayerController.play(this, track);

				} else if ("topic".equalsIgnoreCase(pushType)) {
					StatisticsUtils.logEvent(this,
							StatisticsUtils.StatEvent.ClickPush, "话题更新");
					Topic topic = new Topic();
					topic.setId(intent1.getIntExtra("topic_id", 0));
					topic.setTitle(intent1.getStringExtra("topic_title"));
					TopicAlbumListActivity.start(this, topic);
				} else if ("message".equalsIgnoreCase(pushType)) {
					// Selects tab index 3 first. Without a login, LoginGuideActivity starts with
					// request code 200, and onActivityResult answers that code by opening message
					// page 2. A logged-in user with an unmatched nav value gets only the tab
					// switch.
					viewPager.setCurrentItem(3);
					final String nav = intent1.getStringExtra("nav");
					boolean isLoggedIn = LannoRixApplication.getInstance()
							.isLoggedIn();
					if (!isLoggedIn) {

						LoginGuideActivity.launch(this, 200);
					} else {
						if ("system".equals(nav)) {
							StatisticsUtils.logEvent(this,
									StatisticsUtils.StatEvent.ClickPush,
									"系统消息");
							// Page 2 of the message center is its third page, the one its adapter
							// titles system messages.
							MessageCenterActivity.launchAtPage(this, 2);
						} else if ("reply".equals(nav)) {
							// 跳转至回复我的
							StatisticsUtils.logEvent(this,
									StatisticsUtils.StatEvent.ClickPush,
									"回复我的消息");
							MessageCenterActivity.launchAtPage(this, 0);
						} else if ("pod_reply".equals(nav)) {
							// 跳转至回复我的
							StatisticsUtils.logEvent(this,
									StatisticsUtils.StatEvent.ClickPush,
									"被主播回复的消息");
							MessageCenterActivity.launchAtPage(this, 0);
						}

					}

				} else if ("update".equalsIgnoreCase(pushType)) {
					viewPager.setCurrentItem(3);
					String upObj = intent1.getStringExtra("up_obj");
					// Only three up_obj values open a screen; any other value leaves just the tab
					// switch.
					if ("sub_album".equals(upObj)) {
						StatisticsUtils.logEvent(this,
								StatisticsUtils.StatEvent.ClickPush, "订阅专辑更新");
						MySubscribeActivity.launch(this);
					} else if ("down_album".equals(upObj)) {
						StatisticsUtils.logEvent(this,
								StatisticsUtils.StatEvent.ClickPush, "下载专辑更新");
						MyNewDownloadActivity.start(this);
					} else if ("follow_podcaster".equals(upObj)) {
						StatisticsUtils.logEvent(this,
								StatisticsUtils.StatEvent.ClickPush, "关注主播更新");
						MyFocusedActivity.start(this);
					}
				} else if ("url".equalsIgnoreCase(pushType)) {
					StatisticsUtils.logEvent(this,
							StatisticsUtils.StatEvent.ClickPush, "跳转链接");
					String url = intent1.getStringExtra("url_url");
					String title = intent1.getStringExtra("url_title");
					WebViewActivity.WebViewParams params = new WebViewActivity.WebViewParams(url, title);
					params.setNetTitleEnable(true);
					WebViewActivity.start(this, params);
				} else if ("podcaster".equals(pushType)) {
					StatisticsUtils.logEvent(this,
							StatisticsUtils.StatEvent.ClickPush, "主播更新");
					int podcasterId = intent1.getIntExtra("podcaster_id", 0);
					PodcastHomePageActivity.start(this, podcasterId);
				} else if ("launch".equals(pushType)) {
					// Takes the same path as a message push with nav set to system, except that no
					// nav value is checked.
					viewPager.setCurrentItem(3);
					StatisticsUtils.logEvent(this,
							StatisticsUtils.StatEvent.ClickPush, "系统消息");
					if (application.isLoggedIn()) {
						MessageCenterActivity.launchAtPage(this, 2);
					} else {
						LoginGuideActivity.launch(this, 200);
					}
				}
			}
		}

	}

	/**
	 * Scans the providers of every installed package for one whose read or write permission is the
	 * launcher READ_SETTINGS permission, and takes its authority. It then queries that provider's
	 * favorites table for a row titled name. Returns false when no such provider exists, when the
	 * cursor is null or empty, or when the query throws.
	 */
	private boolean hasLauncherShortcut(String name) {
		String AUTHORITY = null;

		if (!TextUtils.isEmpty("com.android.launcher.permission.READ_SETTINGS")) {

			List<PackageInfo> packages = getPackageManager()
					.getInstalledPackages(PackageManager.GET_PROVIDERS);
			if (packages != null) {
				// The labeled break ends both loops at the first matching provider.
				loopPackage: for (PackageInfo pi : packages) {
					ProviderInfo[] providers = pi.providers;
					if (providers == null) {
						continue;
					}
					for (ProviderInfo provider : providers) {
						if ("com.android.launcher.permission.READ_SETTINGS"
								.equals(provider.readPermission)) {
							// 查询桌面的那个Launcher的AUTHORITY对应的字符串信息
							AUTHORITY = provider.authority;
							// 找到之后马上结束整个循环
							break loopPackage;
						} else if ("com.android.launcher.permission.READ_SETTINGS"
								.equals(provider.writePermission)) {
							AUTHORITY = provider.authority;
							break loopPackage;
						}
					}
				}
			}
		}

		if (AUTHORITY == null)
			return false;

		boolean result = false;

		final String CONTENT_URI = "content://" + AUTHORITY
				+ "/favorites?notify=true";

		ContentResolver resolver = getContentResolver();
		try {
			// Selects rows by exact title; only whether a first row exists matters.
			Cursor cursor = resolver.query(Uri.parse(CONTENT_URI), new String[] { "title",
					"iconResource" }, "title = ?", new String[] { name }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = true;
				}
				// The cursor is closed only on the normal path; if the query throws, no cursor was
				// returned.
				cursor.close();
			}
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the value getIntent returns, so onPostResume, which runs after this, reads the
		// new extras. This is how SINGLE_TOP launches reach the running instance.
		setIntent(intent);
		super.onNewIntent(intent);
	}

	private void showExitDialog() {
		ExitDialog.Builder builder = new ExitDialog.Builder(this);
		builder.minimizeListener(new LeftAction(this))
				.okListener(new ClearCacheClickListener(this)).showCentered();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onSearchRequested() {
		this.startSearch(null, false, new Bundle(), false);
		return true;
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 拦截返回键
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 弹出退出
			showExitDialog();
			// Consumes the back key-down to open the exit dialog; every other event goes through
			// normal dispatch.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 200 comes from the LoginGuideActivity launches in the push routing. It opens
		// message page 2 whatever resultCode is.
		if (requestCode == 200) {
			MessageCenterActivity.launchAtPage(this, 2);
		}
		MyUserFragment fragment = null;
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
			List<Fragment> fragmentList = fragmentManager.getFragments();
			if (fragmentList != null && !fragmentList.isEmpty()) {
				// The first attached MyUserFragment, if any, receives the request and result codes
				// after the update check below.
				for (Fragment item : fragmentList) {
					if (item instanceof MyUserFragment) {
						fragment = (MyUserFragment) item;
						break;
					}
				}
			}
		}

		// Request code 1 starts the update check, but only if none has been started yet.
		if (requestCode == 1 && audioHelper == null) {
			audioHelper = UpdateChecker.getInstance();
			audioHelper.checkUpdate(this, false);
		}
		if (fragment != null)
			fragment.handleLoginResult(requestCode, resultCode);

	}

}
