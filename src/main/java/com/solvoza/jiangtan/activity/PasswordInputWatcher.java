/*
 * Watches the new-password field. It shows the clear button whenever the field has text, and
 * switches the "next" button background based on the trimmed password length.
 */
package com.solvoza.jiangtan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solvoza.jiangtan.R;

/**
 * 输入密码的TextWatcher
 */
final class PasswordInputWatcher implements TextWatcher {
    final PhoneFindPasswordActivity activity;

    PasswordInputWatcher(PhoneFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                  int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String psd = activity.passwordInput.getText().toString().trim();
        // Uses the untrimmed length, so a field holding only spaces still shows the clear button.
        if (editable.length() > 0) {
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPasswordButton.setVisibility(View.INVISIBLE);
        }
        // Accepts 6 to 16 characters after trimming: " abc12 " trims to 5 and stays gray, while
        // "abc123" gets the active background.
        if (psd != null && psd.length() >= 6 && psd.length() <= 16) {
            activity.findViewById(R.id.passwordNext).setBackgroundResource(R.drawable.xml_round_search_background);
        } else {
            activity.findViewById(R.id.passwordNext).setBackgroundResource(R.drawable.xml_round_gray_register);
        }

    }
}
