/*
 * Confirmation dialog that sets its layout in the constructor and wires the ok and cancel buttons
 * to delegates. The delegates read okListener and cancelListener on each click, so the setters may
 * be called after construction, and a listener left null makes its button do nothing.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

public final class ClearHistoryDialog extends Dialog {


    /**
     * Package-private so that ClearOkDelegate can read it at click time; ClearCancelDelegate reads
     * cancelListener the same way.
     */
    View.OnClickListener okListener;

    View.OnClickListener cancelListener;
    private TextView titleText;

    public ClearHistoryDialog(Context context) {
        super(context, R.style.Theme_DialogTheme);

        setContentView(R.layout.layout_dialog_delete_history);
        findViewById(R.id.tv_ok).setOnClickListener(new ClearOkDelegate(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new ClearCancelDelegate(this));
        titleText = ((TextView) findViewById(R.id.tv_title));
    }

    public final void setOkListener(View.OnClickListener level) {
        this.okListener = level;
    }

    public final void setCancelListener(View.OnClickListener level) {
        this.cancelListener = level;
    }
}
