/*
 * Mirrors the password watcher for the username field. Any text shows the clear-username button
 * and an empty field hides it as INVISIBLE. Every edit then re-evaluates the login button through
 * updateLoginButtonState.
 */
package com.solvoza.jiangtan.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LoginHomeUsernameWatcher implements TextWatcher {
	final LoginHomeFragment fragment;

	LoginHomeUsernameWatcher(LoginHomeFragment f) {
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
			fragment.clearUsernameButton.setVisibility(View.VISIBLE);
		} else {
			fragment.clearUsernameButton.setVisibility(View.INVISIBLE);
		}
		LoginHomeFragment.updateLoginButtonState(fragment);
	}
}
