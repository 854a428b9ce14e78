/*
 * Stand-in for a renamed copy of NineOldAndroids' AnimatorProxy (com.compat.view.animator, origin
 * not served under this name); each member hands on to com.nineoldandroids.view.animation.AnimatorProxy:
 *   foreground    = AnimatorProxy.NEEDS_PROXY (true on Android before 3.0)
 *   animate(view) = AnimatorProxy.wrap(view), whose setAlpha / getRotation / setRotation are used
 */
package com.compat.view.animator;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

public final class ViewAnimatorCompat {

    public static final boolean foreground = AnimatorProxy.NEEDS_PROXY;

    private ViewAnimatorCompat() {
    }

    public static AnimatorProxy animate(View view) {
        return AnimatorProxy.wrap(view);
    }
}
