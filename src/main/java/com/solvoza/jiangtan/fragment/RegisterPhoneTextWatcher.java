/*
 * Updates the get-code button and the clear button as the phone field changes. The get-code state
 * depends on both the number and the button's current text, and the clear button shows whenever
 * the field holds any text.
 */
package com.solvoza.jiangtan.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.solvoza.jiangtan.R;

final class RegisterPhoneTextWatcher implements TextWatcher{
	private final DTRegistFragment fragment ;
	RegisterPhoneTextWatcher(DTRegistFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i,int j, int k) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int j, int k) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		String phoneNumber = editable.toString();
		// The first argument is true only for an 11-character valid number while the button shows
		// one of its two request labels. Any other button text gives false.
		if (editable.length() == 11 && fragment.isValidPhone(phoneNumber)) {
			String s = fragment.getResources().getString(R.string.get_verification);
			String s1 = fragment.getCodeButton.getText().toString();
			String s2 = fragment.getResources().getString(R.string.get_verification_again);
			String s3 = fragment.getCodeButton.getText().toString();
			boolean flag = TextUtils.equals(s, s1) || TextUtils.equals(s2, s3);
			if (flag) {
				fragment.setGetCodeButtonState(true, true);
			}else {
				fragment.setGetCodeButtonState(false, true);
			}
		} else {
			fragment.setGetCodeButtonState(false, true);
		}
		if (editable.length() > 0) {
			fragment.clearMobileButton.setVisibility(View.VISIBLE);
		} else {
			fragment.clearMobileButton.setVisibility(View.GONE);
		}
	}
}
