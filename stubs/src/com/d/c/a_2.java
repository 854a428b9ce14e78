/*
 * Adapter for the obfuscated name com.d.c.a_2, which stands for NineOldAndroids'
 * com.nineoldandroids.view.ViewHelper (2.4.0, served).
 */
package com.d.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class a_2 {
    private a_2() {
    }

    /** setAlpha(View, float) */
    public static void a(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }
}
