/*
 * Lists recommended apps fetched from the API, with the ListView showing empty_view while the list
 * has no rows. Tapping a row opens a MessageDialog with the app's title and content, and its OK
 * button goes to AppClickListener for that app. Each row's download button has this activity as
 * its click listener and carries its App in the view tag, so onClick starts the download straight
 * away. downloadApp starts DownloadAppService and shows a bottom toast.
 */
package com.solvoza.jiangtan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.model.App;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.RecommendAppAdapter;
import com.solvoza.jiangtan.business.services.DownloadAppService;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.MessageDialog;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ToastUtil;

import java.util.ArrayList;

public class RecommendActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    RecommendAppAdapter appAdapter;
	private ListView listView;
	private DTActionBar actionBar;
	final private int requestCode = 1;
	/**
	 * Handler built with this activity.
	 */
	private Handler handler = new RecommendHandler(this);
	ArrayList<App> appList = new ArrayList<App>();
	private AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	Bitmap icon = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		dialogBuilder = new AlertDialog.Builder(this);
        setContentView(R.layout.activity_recommend);
		listView = (ListView)findViewById(R.id.recommond_list);
		listView.setOnItemClickListener(this);
		View emptyView = findViewById(R.id.empty_view);
		listView.setEmptyView(emptyView);
		// This activity is also passed as the click listener, so a tap on a row's download button
		// comes back to onClick.
		appAdapter = new RecommendAppAdapter(this,appList,this);
		listView.setAdapter(appAdapter);
		actionBar = (DTActionBar) findViewById(R.id.header);
		actionBar.setTitle((CharSequence)getString(R.string.recommend_app_actionbar_title));
		DTActionBar.ButtonInfo buttoninfo = new DTActionBar.ButtonInfo(
				getString(R.string.public_back),
				BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_action_bar_back));
		actionBar.setOptionButton(buttoninfo, new RecommendCloseListener(this));
		new PlayingActionBarHelper(actionBar, "recommend app").refreshPlayButton();
		// The list is filled when RecommendLoadCallback gets the reply; until then the empty view
		// shows.
		ApiConfigImpl.getClient().fetchRecommendApps(this, new RecommendLoadCallback(this));
        // super.onCreate is called only after the views and the request are set up.
        super.onCreate(savedInstanceState);
	}
	public static void start(Context context) {
		Intent intent = new Intent(context, RecommendActivity.class);
		context.startActivity(intent);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog = dialogBuilder.create();
		// No header rows are added to this plain ListView, so position indexes appList directly.
		App app = appList.get(position);
		if(app != null){
			// Shows nothing when the entry at position is null.
			MessageDialog.Builder builder = new MessageDialog.Builder(this);
			builder.title(app.getTitle());
			builder.content(app.getContent());
			builder.okText(R.string.recommend_app_download);
			builder.cancelText(R.string.public_cancel);
			builder.okListener(new AppClickListener(this,app));
			builder.show();
		}
	}
	void downloadApp(App app){
		DownloadAppService.startDownload(this, app);
		ToastUtil.showBottomToast(this, getString(R.string.recommend_start_download));
	}
	@Override
	public void onClick(android.view.View view) {
		switch (view.getId()) {
		case R.id.download_app:
			// The button's tag must hold the App for its row, because it is cast and passed to
			// downloadApp as it is.
			downloadApp((App)view.getTag());
			break;
		default:
			break;
		}
	}
}
