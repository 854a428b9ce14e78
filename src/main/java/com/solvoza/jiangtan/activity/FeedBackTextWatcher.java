/*
 * Keeps the feedback character counter in step with the feedback input, showing the current length
 * out of 140.
 */
package com.solvoza.jiangtan.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本改变监听器
 */
final class FeedBackTextWatcher implements TextWatcher {

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }
    
    private final FeedBackActivity activity;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the input's own text rather than the callback arguments; 37 characters show
        // "37/140", and any length of 140 or more, such as 150, shows "140/140".
        if (activity.feedbackInput.getText().length() >= 140) {
            activity.lengthView
                    .setText("140/140");
        } else {
            int currentText = activity.feedbackInput.getText().length();
            activity.lengthView.setText(currentText + "/140");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Only onTextChanged updates the counter; the other two callbacks do nothing.
        return;
    }

    @Override
    public void afterTextChanged(Editable s) {
        return;
    }
}
