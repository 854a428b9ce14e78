/*
 * Adapter for the obfuscated name com.d.a.k, which stands for NineOldAndroids'
 * com.nineoldandroids.animation.ObjectAnimator (2.4.0, served), a ValueAnimator (com.d.a.ac).
 */
package com.d.a;

import com.nineoldandroids.animation.ObjectAnimator;

public class k extends ac {

    k(ObjectAnimator animator) {
        super(animator);
    }

    /** ObjectAnimator.ofFloat(Object target, String propertyName, float... values) */
    public static k a(Object target, String propertyName, float... values) {
        return new k(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
