/*
 * Adapter for the obfuscated name com.d.a.c_2, which stands for NineOldAndroids'
 * com.nineoldandroids.animation.AnimatorSet (2.4.0, served). a(Animator) is play(Animator); the
 * code goes on with b(Animator) on the returned AnimatorSet.Builder (never named in the code). In
 * the one use, set.a(fadeIn).b(fadeOut), fadeOut's end listener swaps the bitmap that fadeIn then
 * fades back in, so b is after(Animator).
 */
package com.d.a;

import com.nineoldandroids.animation.AnimatorSet;

public class c_2 extends a_2 {

    public c_2() {
        super(new AnimatorSet());
    }

    /** play(Animator) */
    public Builder a(a_2 anim) {
        return new Builder(((AnimatorSet) animator).play(anim.animator));
    }

    /** start() */
    public void a() {
        animator.start();
    }

    /** AnimatorSet.Builder */
    public static final class Builder {
        private final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        /** after(Animator) */
        public Builder b(a_2 anim) {
            builder.after(anim.animator);
            return this;
        }
    }
}
