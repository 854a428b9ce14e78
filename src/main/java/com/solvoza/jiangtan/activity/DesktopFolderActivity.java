/*
 * Builds a desktop list of three sections. The first holds this app plus apps whose package names
 * were saved in preferences, the second the albums from the download manager, and the third a
 * paged list of recommended albums from the API. Each section is built from the appList, albumList
 * or recommendList field, so filling those lists and calling refreshItems or notifyDataSetChanged
 * updates the screen. onCreate fills the first two sections once, starts a background task and
 * requests the first recommendation page; onResume refreshes the album section, onRecommendsLoaded
 * appends later pages, and pulling up from the end asks for the next one.
 */
package com.solvoza.jiangtan.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.AppInfo;
import com.lannorix.lib.api2.model.DesktopListObject;
import com.lannorix.lib.api2.model.EditorRecomment;
import com.lannorix.lib.api2.model.ResultList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.DesktopListAdapter;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PrefsEditor;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面
 *
 */
public class DesktopFolderActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
	PullToRefreshListView pullList;
	ImageView backgroundImage;
	DesktopListAdapter listAdapter;

	/**
	 * Rebuilt by refreshItems to hold the three sections in order, then passed to the adapter.
	 */
	List<DesktopListObject> desktopObjects = new ArrayList<DesktopListObject>();
	List<AppInfo> appList = new ArrayList<>();
	private List<Album> albumList = new ArrayList<>();
    List<EditorRecomment> recommendList = new ArrayList<EditorRecomment>();

    /**
     * Section ids 1, 2 and 3 fix the order of the sections, and each is built from one of the list
     * fields above.
     */
    private DesktopListObject<AppInfo> myAppsSection = new DesktopListObject<AppInfo>(1, "我的电台", appList);
    private DesktopListObject<Album> myAlbumsSection = new DesktopListObject<Album>(2, "我的节目", albumList);
    DesktopListObject<EditorRecomment> moreAlbumsSection = new DesktopListObject<>(3, "更多节目", recommendList);

	Button loadMoreButton;
	/**
	 * Next page to request; it starts at 1 and moves on only when a loaded page reports a
	 * following one.
	 */
	int pageNumber = 1;
	boolean lastPage = false;
	AppInfo appInfo;
	Drawable blankDrawable;
	Drawable progressDrawable;
	private RelativeLayout rootLayout;
	private LinearLayout footerView;

	private DownloadManager downloadQueue;
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_desktop_folder);

		downloadQueue = DownloadService.getManager(this);
		rootLayout = (RelativeLayout) findViewById(R.id.desktop_layout);
		pullList = (PullToRefreshListView) findViewById(R.id.desktop_list);
		listAdapter = new DesktopListAdapter(this, desktopObjects);
        footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.footer_desktop, null);
		loadMoreButton = (Button) footerView.findViewById(R.id.desktop_load_more_bt);
        // The load-more footer is added before setAdapter, which older ListView versions require.
        pullList.getRefreshableView().addFooterView(footerView);
		pullList.setAdapter(listAdapter);
		pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		loadMoreButton.setOnClickListener(new DesktopFolderAddClickListener(this));
		listAdapter.setItemClickListener(itemClickListener);
		// Empty pull and refreshing labels, together with the blank drawable, show nothing until
		// release, when the release label appears.
		pullList.setPullLabel("");
		pullList.setReleaseLabel(getResources().getString(R.string.list_release_to_refresh));
		pullList.setRefreshingLabel("");

		blankDrawable = getResources().getDrawable(R.drawable.anim_blank);
		progressDrawable = getResources().getDrawable(R.drawable.anim_drawable_desktop_progress);
		pullList.setLoadingDrawable(blankDrawable);

		pullList.setOnPullEventListener(new DesktopFolderRefreshListener(this));

		pullList.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2)this);

		refreshItems();

		// Starts the background task and the first recommendation request; both results arrive
		// later through their own classes.
		loadTask.execute2(new Void[0]);
		loadNextPage();

	}

	/**
	 * Field initializers run when the activity is constructed, so this listener exists before
	 * onCreate hands it to the adapter.
	 */
	private View.OnClickListener itemClickListener = new DesktopFolderRemoveClickListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		if (rootLayout != null) {
			BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_desktop);
			if (drawable != null) {
				rootLayout.setBackgroundDrawable(drawable);
			}
		}

		List<Album> albums = downloadQueue.getAlbums();
		// With no downloaded albums, a single placeholder titled 添加节目 with id -99999 takes their
		// place.
		if (albums == null || albums.isEmpty()) {
			Album album = new Album();
			album.setTitle("添加节目");
            album.setId(-99999);
            // Clearing first matters because refreshItems has already filled albumList on the
            // first load; without it the first resume would show every album twice.
            albumList.clear();
			albumList.add(album);
		} else {
            albumList.clear();
			albumList.addAll(albums);
		}

		listAdapter.notifyDataSetChanged();
	}

	/**
	 * The app and album lists are filled only on the first call, guarded by firstLoad. Every call
	 * then re-adds the three sections and hands them to the adapter, so later calls only pick up
	 * content already added to the lists.
	 */
	final void refreshItems() {
		if (firstLoad) {
			ApplicationInfo appInfoTmp = getApplicationInfo();
			String pkgName = appInfoTmp.packageName;
			Drawable appIconTmp = appInfoTmp.loadIcon(getPackageManager());
			String appName = appInfoTmp.loadLabel(getPackageManager()).toString();
			// This app's own package is always the first entry of the app section.
			appInfo = new AppInfo(pkgName, appIconTmp, appName);
			appList.add(appInfo);
			List<AppInfo> apps = getCachedApps();
			if (!apps.isEmpty()) {
				appList.addAll(apps);
			}
			myAppsSection.setDataList(appList);

            List<Album> albums = downloadQueue.getAlbums();
            if (albums == null || albums.isEmpty()) {
                Album album = new Album();
                album.setTitle("添加节目");
                album.setId(-99999);
                albumList.add(album);
            } else {
                albumList.addAll(albums);
            }

			myAlbumsSection.setDataList(albumList);

			firstLoad = false;
		}

        desktopObjects.clear();
		desktopObjects.add(myAppsSection);
		desktopObjects.add(myAlbumsSection);
		desktopObjects.add(moreAlbumsSection);
		listAdapter.setItems(desktopObjects);
	}

	/**
	 * Reads a semicolon-separated package list from the desktop_app preferences, so "a;b" yields
	 * two lookups. A name that is not installed throws NameNotFoundException, which is logged and
	 * skipped, so the result holds only installed apps and is empty when nothing is saved.
	 */
	private List<AppInfo> getCachedApps() {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		PrefsEditor appSettings = AppSettings.getPrefs("desktop_app");
		String cacheStrings = appSettings.getString("desktop_app", "");
		Log.i("cached_app", cacheStrings);
		if (cacheStrings.length() != 0) {
			String[] packageNames = TextUtils.split(cacheStrings, ";");
			if (packageNames.length > 0) {
				for (int i = 0; i < packageNames.length; i++) {
					String packageName = packageNames[i];
					try {
						ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(packageName,
								PackageManager.GET_META_DATA);
						if (applicationInfo != null) {
							String appName = applicationInfo.loadLabel(this.getPackageManager()).toString();
							Drawable appIcon = applicationInfo.loadIcon(this.getPackageManager());

							AppInfo appInfo = new AppInfo(packageName, appIcon, appName);
							apps.add(appInfo);
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return apps;
	}

	private BackgroundTask<Void, Void, List<AppInfo>> loadTask = new DesktopFolderLoadTask(this);
    boolean loadingFlag = false;

	/**
	 * The request goes out only when loadingFlag was not already set.
	 */
	private void loadNextPage() {
        if(!loadingFlag){
            loadingFlag = true;
            ApiConfigImpl.getClient().fetchDesktopMore(this, pageNumber, new DesktopFolderLoadCallback(this));
        }
	}

	// Appends a loaded page of recommendations and updates the paging state
	void onRecommendsLoaded(ApiResult result) {
		// Only a result with code 0 and a non-empty list changes anything; otherwise the page
		// number and lists stay as they were.
		if (result != null && result.getCode() == 0) {
			ResultList list = (ResultList) result.getData();
			if (list != null && !list.isEmpty()) {
				// With a next page, pageNumber moves on, for example from 1 to 2, and pull-up
				// stays enabled; on the last page the release label switches to the bottom-reached
				// text.
				if (list.hasNext()) {
					pageNumber++;
					lastPage = false;
					pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				} else {
					lastPage = true;
					pullList.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
				}
				// Appending to recommendList grows the third section, and refreshItems pushes the
				// sections to the adapter again.
				recommendList.addAll(list);
				refreshItems();
			}
		}
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// On the last page the bottom-reached labels show and a runnable is posted for one second
		// later. With network the next page is requested. Without network the no-network labels
		// show and a runnable is posted for three seconds later.
		if (lastPage) {
			pullList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
			pullList.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
			pullList.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
			pullList.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
			pullList.postDelayed(new DesktopFolderStopRefreshRunnable(this), 1000);
		} else {
			if (NetworkChecker.isNetworkAvailable(this)) {
				pullList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_blank));
				pullList.setPullLabel("");
				pullList.setRefreshingLabel("");
				pullList.setReleaseLabel(getString(R.string.list_release_to_refresh));
				loadNextPage();
			} else {
				pullList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
				pullList.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
				pullList.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
				pullList.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
				pullList.postDelayed(new DesktopFolderRefreshEndRunnable(this), 3000);
			}
		}
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
	}
}
