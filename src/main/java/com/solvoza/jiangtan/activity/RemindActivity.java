/*
 * Shows a notice screen with one highlighted stretch of text and two buttons. Cancel closes the
 * screen. Confirm opens the system application details settings page for this app's package, where
 * the user can change its permissions. onCreate finds the views, builds the highlighted text and
 * makes this activity the click listener for both buttons.
 */
package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;

/**
 * 小米用户开启悬浮窗的提示Activity
 */
public class RemindActivity extends BaseActivity implements View.OnClickListener{
	private Button cancelButton;
	private Button ensureButton;
	private TextView attentionText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_remind);
		attentionText = (TextView) findViewById(R.id.attention_start);
		cancelButton = (Button) findViewById(R.id.cancle);
		ensureButton = (Button) findViewById(R.id.ensure);

        String str =getResources().getString(R.string.xiaomi_float_attention_start);
		Log.d("string", "str"+str);
		SpannableStringBuilder sp = new SpannableStringBuilder(str);
		// Colors characters 22 through 33 of the resource string. setSpan throws if the string is
		// shorter than 34 characters, so any change to that string must keep its length and keep
		// the highlighted words at those positions.
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7e38")), 22, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		attentionText.setText(sp);
		cancelButton.setOnClickListener(this);
		ensureButton.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.cancle:
				finish();
				break;
			case R.id.ensure:
				Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				LannoRixApplication app = LannoRixApplication.getInstance();
				String s = app.getPackageName();
				// Falls back to a fixed package name when the application reports a blank one, so
				// the "package:" URI is never built with an empty name.
				if (FormatUtils.isBlank(s)) s = "com.solvoza.jiangtan";
				intent.setData(Uri.parse("package:" + s));
				startActivity(intent);
				break;
		}
	}
}
