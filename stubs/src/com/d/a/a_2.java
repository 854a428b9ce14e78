/*
 * Adapter for the obfuscated name com.d.a.a_2, which stands for NineOldAndroids'
 * com.nineoldandroids.animation.Animator (com.nineoldandroids:library 2.4.0, served). It carries a
 * real Animator; com.d.a.ac, k and c_2 carry the real ValueAnimator, ObjectAnimator and
 * AnimatorSet, and com.d.a.b_2 hands the animator of each callback over in it.
 */
package com.d.a;

import com.nineoldandroids.animation.Animator;

public class a_2 {
    final Animator animator;

    a_2(Animator animator) {
        this.animator = animator;
    }
}
