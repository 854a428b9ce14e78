/*
 * Keeps the login page in step with the password field. After every edit, the clear-password
 * button is shown when the field has text and made INVISIBLE, keeping its layout space, when it is
 * empty. Then the login button's state is recomputed from the fragment.
 */
package com.solvoza.jiangtan.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 登陆页密码改变
 */
final class LoginHomePasswordWatcher implements TextWatcher {
	final LoginHomeFragment fragment;

	LoginHomePasswordWatcher(LoginHomeFragment f) {
		fragment = f;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			fragment.clearPasswordButton.setVisibility(View.VISIBLE);
		} else {
			fragment.clearPasswordButton.setVisibility(View.INVISIBLE);
		}
		LoginHomeFragment.updateLoginButtonState(fragment);
	}
}
