/*
 * Asks the user to confirm before the search history is cleared, showing a titled message dialog
 * with localized text. Only the dialog's OK button clears the history, through
 * CleanHistoryConfirmListener. Dismissing the dialog any other way leaves the history as it is.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.MessageDialog;

final class CleanHistoryClickListener implements View.OnClickListener {
    final SearchableActivity activity;

    CleanHistoryClickListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new MessageDialog.Builder(this.activity)
                .title(this.activity.getString(R.string.search_dialog_clean_history_title))
                .content(this.activity.getString(R.string.search_dialog_clean_history_content))
                .okListener(new CleanHistoryConfirmListener(this))
                .show();
    }
}
