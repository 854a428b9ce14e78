/*
 * Watches ForgetPwdActivity's phone number field, enabling the verification-code button for a
 * valid number and showing the clear button while the field has text.
 */
package com.solvoza.jiangtan.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;

/**
 * 手机号输入框监听器
 */
final class ForgetPwdCodeWatcher implements TextWatcher {

    ForgetPwdCodeWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
    }
    
    private final ForgetPwdActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = s.toString();
        // Enabled only for 11 characters that FormatUtils.isMobile accepts and only while the code
        // button shows either the get-verification or the get-verification-again text; any other
        // button text keeps it disabled even for a valid number.
        if (s.length() == 11 && FormatUtils.isMobile(phone)
                && (TextUtils.equals(activity.getResources().getString(R.string.get_verification),
                		activity.getCodeButton.getText().toString()) || TextUtils
                        .equals(activity.getResources()
                                .getString(R.string.get_verification_again),
                        		activity.getCodeButton.getText().toString()))) {
        	activity.setVerifyButtonState(true, true);
        } else {
        	activity.setVerifyButtonState(false, true);
        }
        // Any text at all, valid or not, shows the clear-phone button; an empty field removes it
        // from the layout.
        if (s.length() > 0) {
           activity.clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
        	activity.clearPhoneButton.setVisibility(View.GONE);
        }
    }
}
