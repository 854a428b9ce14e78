/*
 * Click handler for the timing dialog: it hands the chosen row index and the page name, stored as
 * source, to onTimingOptionSelected, then dismisses the dialog.
 */
package com.solvoza.lib.util;

import android.content.Context;
import android.content.DialogInterface;

final class TimingDialogListener implements DialogInterface.OnClickListener {
    final AutoExitManager owner;
    final Context context;
    final String source;

    TimingDialogListener(AutoExitManager owner, Context context, String source) {
        this.owner = owner;
        this.context = context;
        this.source = source;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.onTimingOptionSelected(this.context, which, this.source);
        dialog.dismiss();
    }
}
