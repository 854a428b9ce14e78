/*
 * Wraps a popup menu item's click handler so the menu is dismissed first and the wrapped handler,
 * if any, then runs with the same view.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class CommentReplyPopupClickListener implements View.OnClickListener {

    final CommentReplyPopupMenu menu;
    final View.OnClickListener l;

    CommentReplyPopupClickListener(CommentReplyPopupMenu menu, View.OnClickListener l) {
        this.menu = menu;
        this.l = l;
    }
    
    @Override
    public final void onClick(View v) {
        menu.dismiss();
        // With a null handler a click only closes the menu.
        if (l != null)
            l.onClick(v);
    }
}
