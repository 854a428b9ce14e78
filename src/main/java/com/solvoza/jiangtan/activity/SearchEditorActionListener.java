package com.solvoza.jiangtan.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchableActivity activity;

    SearchEditorActionListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (actionId) {
            case 0:
                // A hardware enter key arrives for key down and again for key up; only key down
                // searches, the rest is consumed.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
            case 3:
            case 4:
            case 5:
            case 6:
                this.activity.searchCurrentText();
                return true;
            case 2:
                this.activity.searchCurrentText();
                return true;
            default:
                return false;
        }
    }
}
