/*
 * Shows how many of 140 characters are left in the share text, updating the counter on each
 * change.
 */
package com.solvoza.jiangtan.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher implements TextWatcher {
    final ShareActivity activity;

    ShareTextWatcher(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length comes from the share field itself and not from the changed text s. For
        // example, 100 characters shows 40, and 150 characters shows 0 instead of a negative
        // number.
        if (this.activity.shareText.getText().length() >= 140) {
            this.activity.lengthText.setText("0");
        } else {
            int leftLength = 140 - this.activity.shareText.getText().length();
            this.activity.lengthText.setText(String.valueOf(leftLength));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
