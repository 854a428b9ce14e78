/*
 * Shows how much space the play and photo caches use, lets the user clear either one, and stores a
 * chosen cache limit under the "cache" preference key. Every click, on the screen and on its
 * pop-up sheets, goes to the single onClick switch. The open cases build a new bottom sheet into
 * the shared dialog and dialogView fields and pass it to showBottomDialog. The confirm, option and
 * cancel cases later dismiss whatever sheet those fields hold, so they depend on a sheet having
 * been opened first.
 */
package com.solvoza.jiangtan.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.PreferenceUtil;
import com.solvoza.lib.util.CacheUtil;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.ToastUtil;

/**
 * 清除缓存设置
 * 
 */
public class CleanCacheActivity extends BaseActivity implements View.OnClickListener {
	private View clearPlayCacheView;
	private View clearPhotoCacheView;
	private TextView cacheTotalText;
	private TextView clearCacheText;
	private TextView photoCacheText;
	private View settingCacheView;
	private View dialogView;
	private TextView option1Text;
	private TextView option2Text;
	private TextView option3Text;
	private TextView option4Text;
	private TextView option5Text;
	private TextView cancelText;
	/**
	 * Holds the most recently opened sheet; each open case replaces it, and each confirm, option
	 * or cancel case dismisses it.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_clean_cache);
		settingCacheView = findViewById(R.id.setting_cache);
		cacheTotalText = (TextView) findViewById(R.id.cache_total);
		// Shows the saved limit, or "300M" when none has been saved yet, which is the same value
		// as the last option in the setting sheet.
		cacheTotalText.setText(PreferenceUtil.getString2(this, "cache", "300M"));
		clearPlayCacheView = findViewById(R.id.clear_play_cache);
		clearCacheText = (TextView) findViewById(R.id.clear_cache);
		// The play figure is the files directory plus three image-loader cache directories, minus
		// the photo size that has its own row; for example 10 MB + 5 + 2 + 3 − 4 MB of photos
		// gives 16 MB.
		clearCacheText.setText(StorageUtils.formatSize(StorageUtils.getDirSize(getFilesDir())
				+ StorageUtils.getDirSize(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this))
				+ StorageUtils.getDirSize(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this, true))
				+ StorageUtils.getDirSize(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this, false))
				- CacheUtil.getCacheSize()));

		clearPhotoCacheView = findViewById(R.id.clear_photo_cache);
		photoCacheText = (TextView) findViewById(R.id.photo_cache);
		photoCacheText.setText(StorageUtils.formatSize(CacheUtil.getCacheSize()));
		settingCacheView.setOnClickListener(this);
		clearPlayCacheView.setOnClickListener(this);
		clearPhotoCacheView.setOnClickListener(this);
		findViewById(R.id.iv_back3).setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Screen rows and views inside the inflated sheets all register this activity as listener,
		// so one switch on the view id serves both.
		switch (v.getId()) {

		case R.id.tv_cancel:
			dialog.dismiss();
			break;
		case R.id.choose2:
			Toast.makeText(this, "选择成功", Toast.LENGTH_SHORT).show();
			Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
			cacheTotalText.setText("100M");
			PreferenceUtil.saveString(this, "cache", "100M");
			dialog.dismiss();
			break;
		case R.id.iv_back3:
			finish();
			break;
		case R.id.setting_cache:
			// A fresh Dialog and layout are made on every open, and the listeners are set on the
			// new views before the sheet is shown.
			dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
			dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_setting_cache, null);

			option1Text = (TextView) dialogView.findViewById(R.id.choose1);
			option2Text = (TextView) dialogView.findViewById(R.id.choose2);
			option3Text = (TextView) dialogView.findViewById(R.id.choose3);
			option4Text = (TextView) dialogView.findViewById(R.id.choose4);
			option5Text = (TextView) dialogView.findViewById(R.id.choose5);
			cancelText = (TextView) dialogView.findViewById(R.id.tv_cancel);
			option1Text.setOnClickListener(this);
			option2Text.setOnClickListener(this);
			option3Text.setOnClickListener(this);
			option4Text.setOnClickListener(this);
			option5Text.setOnClickListener(this);
			cancelText.setOnClickListener(this);
			showBottomDialog();
			break;
		case R.id.clear_play_cache:

			dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
			dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_clean_play, null);
			dialogView.findViewById(R.id.clearPlay).setOnClickListener(this);
			dialogView.findViewById(R.id.tvCancle2).setOnClickListener(this);
			showBottomDialog();

			break;
		case R.id.clear_photo_cache:

			dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
			dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_photo_cache, null);
			dialogView.findViewById(R.id.clearPhoto).setOnClickListener(this);
			dialogView.findViewById(R.id.tvCancle3).setOnClickListener(this);
			showBottomDialog();
			break;
		case R.id.clearPlay:
			// Clears CacheUtil with false and both image-loader caches, then sets the label from
			// the files directory only, leaving out the cache directories and the subtraction used
			// in onCreate.
			CacheUtil.clearCache(false);

			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			clearCacheText.setText(StorageUtils.formatSize(StorageUtils.getDirSize(getFilesDir())));
			ToastUtil.showToast(this, getString(R.string.set_clean_success));
			dialog.dismiss();
			break;
		case R.id.tvCancle2:
			dialog.dismiss();
			break;
		case R.id.clearPhoto:
			// Clears with true and then re-reads CacheUtil's size, so the photo label shows
			// whatever size is reported afterwards rather than an assumed zero.
			CacheUtil.clearCache(true);
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			photoCacheText.setText(StorageUtils.formatSize(CacheUtil.getCacheSize()));
			ToastUtil.showToast(this, getString(R.string.set_clean_success));
			dialog.dismiss();
			break;
		case R.id.tvCancle3:
			dialog.dismiss();
			break;
		// The five options map choose1 to choose5 onto 50M, 100M, 150M, 200M and 300M; each one
		// updates the label, saves the same string under "cache" and closes the sheet.
		case R.id.choose1:
			Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();

			cacheTotalText.setText("50M");
			PreferenceUtil.saveString(this, "cache", "50M");
			dialog.dismiss();
			break;
		case R.id.choose3:
			Toast.makeText(this, "选择成功", Toast.LENGTH_SHORT).show();
			cacheTotalText.setText("150M");
			PreferenceUtil.saveString(this, "cache", "150M");

			dialog.dismiss();
			break;
		case R.id.choose4:
			Toast.makeText(this, "选择成功", Toast.LENGTH_SHORT).show();
			cacheTotalText.setText("200M");
			PreferenceUtil.saveString(this, "cache", "200M");
			dialog.dismiss();
			break;
		case R.id.choose5:

			Toast.makeText(this, "选择成功", Toast.LENGTH_SHORT).show();
			cacheTotalText.setText("300M");
			PreferenceUtil.saveString(this, "cache", "300M");
			dialog.dismiss();
			break;
		}
	}

	/**
	 * Needs dialog and dialogView already set by an open case; it attaches the layout, anchors the
	 * window to the bottom edge, then shows it.
	 */
	private void showBottomDialog() {
		// 将布局设置给Dialog
		dialog.setContentView(dialogView);
		// 获取Dialog所在的窗体

		Window dialogWindow = dialog.getWindow();
		// 设置Dialog从窗体底部弹出
		dialogWindow.setGravity(Gravity.BOTTOM);
		// 获得窗体的属性
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 20;// 设置Dialog距离底部的距离
		// 将属性设置给窗体
		dialogWindow.setAttributes(lp);
		// 显示对话框
		dialog.show();
	}
}
