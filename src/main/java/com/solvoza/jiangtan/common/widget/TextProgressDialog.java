/*
 * Shows a progress dialog with a custom layout whose text bar carries a loading message. The
 * constructor's text is applied in onCreate after the layout is inflated, and until then the bar
 * field is null.
 */
package com.solvoza.jiangtan.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.solvoza.jiangtan.R;

/**
 * 提示对话框
 */
public final class TextProgressDialog extends ProgressDialog {
	/** 显示文字 */
	private String message;
	/** 内容文字 */
	private ProgressBarText progressBar;

	/**
	 * 提示对话框
	 * 
	 * @param context
	 * @param loadingText
	 *            显示文字
	 */
	public TextProgressDialog(Context context, String loadingText) {
		super(context);
		this.message = loadingText;
	}

	/**
	 * 读取视图
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressdialog_layout);
		progressBar = (ProgressBarText) this
				.findViewById(R.id.progressbar_text);
		progressBar.setLoadingText(message);
	}

	/**
	 * 设置内容文字
	 * 
	 * @param progress
	 */
	public final void setProgressText(String progress) {
		// Null text is ignored, and so is any call before onCreate; such a call does not replace
		// the constructor's text either.
		if (progress != null && progressBar != null) {
			progressBar.setLoadingText(progress);
		}
	}

	/**
	 * 返回当前进度
	 * 
	 * @return 进度文字
	 */
	public final String getProgressText() {
		// Before onCreate there is no bar to read, so an empty string is returned instead of the
		// initial text.
		if (progressBar != null)
			return progressBar.getLoadingText();
		else
			return "";
	}
}
