package com.lannorix.compat.view;

import android.view.View;

import com.compat.view.animator.ViewAnimatorCompat;

/**
 * When ViewAnimatorCompat.foreground is set, every call goes through its animate wrapper;
 * otherwise the View's own property is used.
 */
public final class ViewHelper {
    public static void setAlpha(View view, float alpha) {
        if (ViewAnimatorCompat.foreground) {
            ViewAnimatorCompat.animate(view).setAlpha(alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    public static float getRotation(View view) {
        if (ViewAnimatorCompat.foreground) {
            return ViewAnimatorCompat.animate(view).getRotation();
        }
        return view.getRotation();
    }

    /**
     * Sets rotation to zero on whichever target setAlpha and getRotation use.
     */
    public static void resetRotation(View view) {
        if (ViewAnimatorCompat.foreground) {
            ViewAnimatorCompat.animate(view).setRotation(0.0f);
        } else {
            view.setRotation(0.0f);
        }
    }
}
