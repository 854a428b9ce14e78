/*
 * Shows the About screen and handles taps on its rows. The version row starts an update check. The
 * Weibo row opens a web page. The QQ group and WeChat rows copy an ID to the clipboard. Tapping
 * the logo switches between the short and full version name, and long-pressing it toasts the
 * channel name. The laboratory toggle is restored from the "lannorix_easter_eggs_config"
 * preferences in onResume and written back from onCheckedChanged under the key
 * "single:laboratory". Both paths go through setToggleState, so the checked state and the
 * background drawable stay in step.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.util.MiscUtil;
import com.solvoza.lib.util.ToastUtil;
import com.solvoza.lib.util.UpdateChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * About screen: version display, update check, social contact entries, and the laboratory toggle
 * persisted in the "lannorix_easter_eggs_config" preferences.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
		CompoundButton.OnCheckedChangeListener {

	private final static String CLASS_NAME = AboutActivity.class.getSimpleName();

	private int screenWidth;
	/**
	 * Starts true, so the first text shown is the three-part version. Each logo tap flips it.
	 */
	private boolean showShortVersion = true;
	private DTActionBar actionBar;
	private ImageView logoView;
	private View versionLayout;
	private View weiboLayout;
	private View weixinLayout;
	private View qqGroupLayout;
	private TextView versionValue;
	private TextView qqGroupValue;
	private ToggleButton laboratoryToggle;

	/**
	 * Static launcher; it adds no extras, and the screen reads none.
	 */
	public static void start2(Context context) {
		context.startActivity(new Intent(context, AboutActivity.class));

	}

	/**
	 * Views and listeners are set up before super.onCreate, which runs last here. BaseActivity's
	 * push start and ActivityStack push therefore happen after the layout is in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_about);
		logoView = (ImageView) findViewById(R.id.logo);
		versionLayout = findViewById(R.id.version_layout);
		weiboLayout = findViewById(R.id.weibo_layout);
		qqGroupLayout = findViewById(R.id.qqgroup_layout);
		weixinLayout = findViewById(R.id.weixin_layout);
		versionValue = (TextView) findViewById(R.id.version_value);
		qqGroupValue = (TextView) findViewById(R.id.qqgroup_value);
		laboratoryToggle = (ToggleButton) findViewById(R.id.laboratory_icon_value);
		laboratoryToggle.setOnCheckedChangeListener(this);
		versionLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		qqGroupLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		logoView.setOnLongClickListener(this);
		logoView.setOnClickListener(this);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;

		actionBar = (DTActionBar) findViewById(R.id.header);
		actionBar.setTitle(getString(R.string.about_actionbar_title));
		actionBar.setOptionButton(new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory
				.decodeResource(getResources(), R.drawable.ic_action_bar_back)), new AboutFinishListener(this));
		new PlayingActionBarHelper(actionBar, "about us").refreshPlayButton();

		// Uses the short form at first; the logo click handler recomputes the text on each tap.
		versionValue.setText(getVersionName(showShortVersion));

		DiscoveryHelper.applySystemBarStyle(this);

		int sdkVersion = Build.VERSION.SDK_INT;

		super.onCreate(savedInstanceState);

	}

	/**
	 * A back key cancels any update check still running before the normal key handling. Because
	 * this calls BaseActivity's dispatchKeyEvent, menu and search keys are still swallowed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			UpdateChecker.getInstance().cancel();
		}
		return super.dispatchKeyEvent(event);

	}

	/**
	 * Restores the saved flag on every resume, defaulting to false. setChecked fires
	 * onCheckedChanged only when the state actually changes.
	 */
	@Override
	protected void onResume() {

		final boolean enableLaboratory = AppSettings.getPrefs("lannorix_easter_eggs_config").getBoolean(
				"single:laboratory", false);
		setToggleState(laboratoryToggle, enableLaboratory);

		super.onResume();
	}

	/**
	 * Reads versionName from the package's own PackageInfo. When informal is true it is cut or
	 * padded to exactly three dot-separated parts.
	 */
	private String getVersionName(boolean informal) {
		String versionName = null;

		try {
			PackageInfo pm = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionName = pm.versionName;

			if (informal) {
				if (!FormatUtils.isBlank(versionName)) {
					String[] splits = versionName.split("\\.");
					if (splits.length > 2) {
						versionName = splits[0] + "." + splits[1] + "." + splits[2];
					} else if (splits.length > 1) {
						versionName = splits[0] + "." + splits[1] + ".0";
					} else if (splits.length > 0) {
						versionName = splits[0] + ".0.0";
					} else {
						versionName = "1.0.0";
					}
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			// On failure the method returns null.
			e.printStackTrace(System.err);
		}

		return versionName;
	}

	/**
	 * Dispatches on the view id of the tapped row or logo. Ids not listed here are ignored.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

		case R.id.version_layout:
			UpdateChecker.getInstance().checkUpdate(AboutActivity.this, true);
			List<String> values = new ArrayList<String>();
			values.add("21");
			values.add("1");
			EventTracker.logEvent(AboutActivity.this, "About us", "check_update", values);
			break;
		case R.id.weibo_layout:
			WebViewActivity.WebViewParams param = new WebViewActivity.WebViewParams(
					AboutActivity.this.getString(R.string.public_weibo_url),
					AboutActivity.this.getString(R.string.public_app_name));
			param.setNetTitleEnable(false);
			WebViewActivity.start(AboutActivity.this, param);
			break;
		case R.id.qqgroup_layout:
			// Copies whatever text the QQ group row currently shows, not a resource string.
			MiscUtil.copyToClipboard(getApplicationContext(), qqGroupValue.getText().toString());
			ToastUtil.showBottomToast(getApplicationContext(), getString(R.string.about_toast_num_content));
			break;

		case R.id.weixin_layout:
			// Copies the WeChat ID, shows a toast and then opens WeiXinShowActivity.
			MiscUtil.copyToClipboard(getApplicationContext(), getString(R.string.lannorix_wechat_id));
			ToastUtil.showBottomToast(getApplicationContext(), getString(R.string.about_toast_weixin_content));
			WeiXinShowActivity.start(this);
			break;
		case R.id.logo:
			// toggles between the short and the full version name
			showShortVersion = !showShortVersion;
			versionValue.setText(getVersionName(showShortVersion));

			new Thread(new TestImageSaveRunnable(AboutActivity.this)).start();

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returning true consumes the long press for every view, so a long press on the logo does not
	 * also run onClick.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {

		case R.id.logo:
			String channelName = DeviceInfo.getChannel(this);
			Toast.makeText(this, channelName, Toast.LENGTH_LONG).show();
			break;
		}
		return true;
	}

	/**
	 * Sets the checked state and the matching background together, so the two cannot drift apart.
	 */
	private static void setToggleState(final ToggleButton btn, final boolean isOn) {
		btn.setChecked(isOn);
		btn.setBackgroundResource(isOn ? R.drawable.bg_toggle_check_on : R.drawable.bg_toggle_check_off);
	}

	/**
	 * Called both for user taps and for setChecked from onResume.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

		case R.id.laboratory_icon_value:
			// The button already holds isChecked, so this only refreshes the background and does
			// not fire the listener again.
			setToggleState(laboratoryToggle, isChecked);
			if (isChecked) {
				// isPressed separates a user tap from the restore in onResume, so restoring true
				// neither rewrites the preference nor logs OpenLaboratory.
				if (buttonView.isPressed()) {
					AppSettings.getPrefs("lannorix_easter_eggs_config").putBoolean("single:laboratory", isChecked)
							.commit();
					StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.SettingPage, "OpenLaboratory");
				}
			} else {
				// Unlike turning on, turning off logs and stores false without checking isPressed.
				StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.SettingPage, "CloseLaboratory");
				AppSettings.getPrefs("lannorix_easter_eggs_config").putBoolean("single:laboratory", isChecked)
						.commit();
			}
			break;
		}

	}
}
