/*
 * Updates the password screen as the user types. The clear button shows whenever the field has any
 * characters. The next button gets the active background only when the trimmed password is 6 to 16
 * characters long.
 */
package com.solvoza.jiangtan.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;

final class PasswordTextWatcher implements TextWatcher {
	final RegisterSetPasswordFragment fragment;

	PasswordTextWatcher(RegisterSetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		// Visibility uses the untrimmed length, so spaces alone still show the clear button.
		if (paramEditable.length() > 0)
			fragment.clearPasswordButton.setVisibility(View.VISIBLE);
		else
			fragment.clearPasswordButton.setVisibility(View.INVISIBLE);
		String str = fragment.passwordInput.getText().toString().trim();
		// For example, 3 or 17 trimmed characters give the gray background; 6 or 16 give the
		// active one.
		if ((FormatUtils.isBlank(str)) || (str.length() < 6)
				|| (str.length() > 16))
			fragment.nextButton.setBackgroundResource(R.drawable.xml_round_gray_register);
		else
			fragment.nextButton.setBackgroundResource(R.drawable.xml_round_search_background);
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

}
