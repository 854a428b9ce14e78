/*
 * Reacts to edits in the email field: shows the clear icon while it has text and gives the send
 * button the highlighted background only for a nonblank, well-formed address.
 */
package com.solvoza.jiangtan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;

/**
 * 输入框变化监听器
 */
final class ForgetPwdEmailWatcher implements TextWatcher {

	ForgetPwdEmailWatcher(ForgetPwdEmailActivity activity) {
		this.activity = activity;
	}
	
	private final ForgetPwdEmailActivity activity;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE keeps the icon's space, so the field does not shift as the icon toggles.
		if (s.length() > 0) {
			activity.clearEmailView.setVisibility(View.VISIBLE);
		} else {
			activity.clearEmailView.setVisibility(View.INVISIBLE);
		}
		// Reads the edit field and trims it, so surrounding spaces do not make an address invalid;
		// only the background changes, not clickability.
		String userName = activity.emailEdit.getText().toString()
				.trim();
		if (FormatUtils.isBlank(userName)
				|| !FormatUtils.isEmail(userName)) {
			activity.sendButton.setBackgroundResource(R.drawable.xml_round_gray_register);
		} else {
			activity.sendButton.setBackgroundResource(R.drawable.xml_round_search_background);
		}
	}

}
