package com.lannorix.compat.view;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * When AnimatorProxy.NEEDS_PROXY is set, every call goes through the view's proxy;
 * otherwise the View's own property is used.
 */
public final class ViewHelper {
    public static void setAlpha(View view, float alpha) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setAlpha(alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    public static float getRotation(View view) {
        if (AnimatorProxy.NEEDS_PROXY) {
            return AnimatorProxy.wrap(view).getRotation();
        }
        return view.getRotation();
    }

    /**
     * Sets rotation to zero on whichever target setAlpha and getRotation use.
     */
    public static void resetRotation(View view) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotation(0.0f);
        } else {
            view.setRotation(0.0f);
        }
    }
}
