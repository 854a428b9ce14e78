/*
 * A themed confirmation dialog with a title line and OK and cancel buttons. The constructor
 * inflates the layout and wires both buttons to handler objects that are given this dialog.
 * Callers then set the title text and the two click listeners through the setters before showing
 * it.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

public final class DeleteAlbumDialog extends Dialog {

    private TextView titleText;
    /**
     * Package-visible and null until setOkListener runs. The OK button itself is bound to a
     * separate handler object in the constructor, not to this listener.
     */
    View.OnClickListener okListener;
    View.OnClickListener cancelListener;

    public DeleteAlbumDialog(Context context) {
        super(context, R.style.Theme_DialogTheme);

        setContentView(R.layout.layout_dialog_delete_album);

        findViewById(R.id.tv_ok).setOnClickListener(new DialogOkListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new DialogCancelListener(this));
        // This lookup must follow setContentView, because findViewById only searches the inflated
        // layout. setTitleText relies on this field.
        titleText = (TextView) findViewById(R.id.tv_title);
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setTitleText(String text) {
        this.titleText.setText(text);
    }
}
