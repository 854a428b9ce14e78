/*
 * Turns keyboard editor actions in the search box into a search of the text currently entered.
 * Search, send, next, done and go each start a search and report the action as handled. An enter
 * key searches only on its key-down event.
 */
package com.solvoza.jiangtan.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchableActivity activity;

    SearchEditorActionListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_NULL:
                // A hardware enter key arrives for key down and again for key up; only key down
                // searches, the rest is consumed.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
            // IME_NULL falls through to here when there is no key event or the event is a key
            // down.
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_DONE:
                this.activity.searchCurrentText();
                return true;
            case EditorInfo.IME_ACTION_GO:
                this.activity.searchCurrentText();
                return true;
            // Any other action returns false, so the editor's default handling still applies.
            default:
                return false;
        }
    }
}
