package com.solvoza.lib.util;

import android.view.View;

final class ViewHider extends com.d.a.b_2 {
    final View view;
    final int visibility;

    ViewHider(View view) {
        this.view = view;
        // 4 is View.INVISIBLE: hidden but still taking layout space.
        this.visibility = 4;
    }

    @Override
    public final void b(com.d.a.a_2 animator_compat) {
        this.view.setVisibility(this.visibility);
    }
}
