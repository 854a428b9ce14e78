/*
 * Adapter for the obfuscated name com.d.a.b_2, which stands for NineOldAndroids'
 * com.nineoldandroids.animation.AnimatorListenerAdapter (2.4.0, served). It is a real
 * AnimatorListenerAdapter: onAnimationStart and onAnimationEnd are routed to the obfuscated names
 * the code's subclasses override, a(Animator) and b(Animator), which do nothing here, as in
 * AnimatorListenerAdapter.
 */
package com.d.a;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public abstract class b_2 extends AnimatorListenerAdapter {

    /** onAnimationStart(Animator) */
    public void a(a_2 animator) {
    }

    /** onAnimationEnd(Animator) */
    public void b(a_2 animator) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        a(new a_2(animation));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        b(new a_2(animation));
    }
}
