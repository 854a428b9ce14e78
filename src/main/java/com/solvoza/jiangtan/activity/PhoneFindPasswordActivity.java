/*
 * Lets the user set a new password: launch passes a phone number and code as extras, and onCreate
 * reads them back. The password field starts readable, a clear button appears only while it has
 * text, and the eye button toggles masking. Next validates the text locally and, when it passes,
 * shows a non-cancelable progress dialog and calls resetPassword, handing the result to a
 * ResetPasswordCallback bound to this activity.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.TextProgressDialog;
import com.solvoza.lib.ApiConfigImpl;

public class PhoneFindPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Tracks whether the text is shown in clear; onCreate sets it to true to match the
	 * transformation it applies.
	 */
	private boolean passwordVisible = false;
	EditText passwordInput;
	ImageView clearPasswordButton;
	private String phoneNumber;
	private String phoneCode;
	private TextProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_find_password);
		passwordInput = (EditText) findViewById(R.id.inputPassword);
		clearPasswordButton = (ImageView) findViewById(R.id.register_clear_password);
		clearPasswordButton.setOnClickListener(this);
		findViewById(R.id.showPasswordRegister).setOnClickListener(this);
		findViewById(R.id.passwordNext).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		// The watcher shows the clear button only while the field has text.
		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(s)) {
					clearPasswordButton.setVisibility(View.INVISIBLE);
				} else {
					clearPasswordButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Starts with the password readable; the eye toggle flips both the transformation and this
		// flag.
		passwordVisible = true;
		passwordInput.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		phoneNumber = getIntent().getStringExtra("key_phonenumber");
		phoneCode = getIntent().getStringExtra("key_phonenumber_CODE");
		progressDialog = new TextProgressDialog(this, "请稍候...");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			finish();
			break;
		// 查看密码
		case R.id.showPasswordRegister:
			ImageView imageView = (ImageView) findViewById(R.id.showPasswordRegister);
			// Visible text switches to masked with the plain eye icon, and masked text switches to
			// visible with the "on" icon.
			if (passwordVisible) {
				passwordInput.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				imageView.setImageResource(R.drawable.ico_see_pwd);
			} else {
				passwordInput
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				imageView.setImageResource(R.drawable.ico_see_pwd_on);
			}
			// Moves the cursor back to the end after the transformation is swapped.
			passwordInput.setSelection(passwordInput.getText().length());
			passwordVisible = !passwordVisible;
			break;
		// 清空密码
		case R.id.register_clear_password:
			// setText fires the watcher, which also hides the button; the focus request returns
			// typing to the field.
			passwordInput.setText("");
			v.setVisibility(View.INVISIBLE);
			passwordInput.requestFocus();
			break;
		case R.id.passwordNext:
			String password = passwordInput.getText().toString();
			boolean passed = false;
			
			// Checks run in order: blank, longer than password_max_lenghth, shorter than
			// password_min_lenghth, then letters and digits only, and each failure shows the same
			// toast. Text within the length limits such as "abc12!" is still rejected by the
			// pattern because of the "!".
			if (FormatUtils.isBlank(password)) {
				Toast.makeText(PhoneFindPasswordActivity.this,
						"请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
			} else if (password
					.length() > getResources()
					.getInteger(R.integer.password_max_lenghth)) {
				Toast.makeText(PhoneFindPasswordActivity.this,
						"请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
			} else if (password
					.length() < getResources()
					.getInteger(R.integer.password_min_lenghth)) {
				Toast.makeText(PhoneFindPasswordActivity.this,
						"请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
			} else if (!password.matches("^[A-Za-z0-9]+$")) {
				Toast.makeText(PhoneFindPasswordActivity.this,
						"请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
			} else {
				passed = true;
			}
			// The new password is sent as both password arguments, together with the phone number
			// and code from the intent.
			if(passed){
				String phoneCode = this.phoneCode;
				showProgress(true);
				ApiConfigImpl.getClient().resetPassword(this, password, password,
						phoneNumber, phoneCode, new ResetPasswordCallback(this));
			}

			break;
		default:
			break;
		}
	}
	
	/**
	 * Showing only acts when the dialog exists and is hidden, and makes it non-cancelable; hiding
	 * only acts when it is showing, and restores cancelability. Exceptions from show or dismiss
	 * are printed rather than thrown.
	 */
	public final void showProgress(final boolean show) {
		if (show) {
			if (progressDialog != null && !progressDialog.isShowing()) {
				try {
					progressDialog.setCancelable(false);
					progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.setCancelable(true);
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Starts this screen with the phone number and code under the keys that onCreate reads.
	 */
	public static void launch(Context context, String phoneNumber, String phoneCode) {
		Intent intent = new Intent(context, PhoneFindPasswordActivity.class);
		intent.putExtra("key_phonenumber", phoneNumber);
		intent.putExtra("key_phonenumber_CODE", phoneCode);
		context.startActivity(intent);
	}
}
