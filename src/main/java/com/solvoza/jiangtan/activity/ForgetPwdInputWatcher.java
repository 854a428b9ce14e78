/*
 * Watches ForgetPwdActivity's phone and code fields together, highlighting the submit button when
 * both look valid and toggling the code clear button.
 */
package com.solvoza.jiangtan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;

/**
 * 输入框内容监听器
 */
final class ForgetPwdInputWatcher implements TextWatcher {

    ForgetPwdInputWatcher(ForgetPwdActivity activity) {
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
        // Both fields are read directly rather than from the edited text, so the same watcher
        // works on either input.
        String phone = activity.phoneInput.getText().toString().trim();
        String smsCode = activity.codeInput.getText().toString().trim();
        // The trimmed code must be 4 to 8 characters and the phone must pass isMobile; "12345"
        // with a valid number highlights, "123" does not.
        if (smsCode == null || smsCode.length() < 4 || smsCode.length() > 8
                || !FormatUtils.isMobile(phone)) {
        	activity.setSubmitButtonHighlighted(false);
        } else {
        	activity.setSubmitButtonHighlighted(true);
        }
        // The clear button is looked up by id on every edit and hidden only when the code is
        // blank.
        if ((FormatUtils.isBlank(smsCode))) {
            View v = activity.findViewById(R.id.register_clear_code);
            v.setVisibility(View.GONE);
        } else {
            View v = activity.findViewById(R.id.register_clear_code);
            v.setVisibility(View.VISIBLE);
        }
    }
}
