/*
 * Re-checks the registration form after every edit to a watched field, reading both edit texts
 * from the fragment rather than the changed Editable. The next button is enabled only for a valid
 * mobile number together with a trimmed code of 4 to 8 characters.
 */
package com.solvoza.jiangtan.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lannorix.lib.api2.image.FormatUtils;

final class RegisterFormTextWatcher implements TextWatcher{
	private final DTRegistFragment fragment;
	RegisterFormTextWatcher(DTRegistFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int j, int k) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		String userName = fragment.usernameEdit.getText().toString().trim();
		String verificationCode = fragment.codeEdit.getText().toString().trim();
		// For example, the code "123" keeps the button disabled, while "1234" with a valid number
		// enables it.
		if (verificationCode != null && verificationCode.length() >= 4 && verificationCode.length() <= 8 && FormatUtils.isMobile(userName) ) {
			DTRegistFragment.updateNextButtonState(fragment, true);
		}else {
			DTRegistFragment.updateNextButtonState(fragment, false);
		}
		// The view from getClearCodeView hides while the code is blank.
		if (FormatUtils.isBlank(verificationCode)) {
			DTRegistFragment.getClearCodeView(fragment).setVisibility(View.GONE);
		}else {
			DTRegistFragment.getClearCodeView(fragment).setVisibility(View.VISIBLE);
		}
	}
}
