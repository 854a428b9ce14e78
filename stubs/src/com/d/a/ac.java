/*
 * Adapter for the obfuscated name com.d.a.ac, which stands for NineOldAndroids'
 * com.nineoldandroids.animation.ValueAnimator (2.4.0, served), and ac.b_2 for
 * ValueAnimator.AnimatorUpdateListener. Each call is handed on to the real ValueAnimator it carries.
 */
package com.d.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ValueAnimator;

public class ac extends a_2 {

    ac(ValueAnimator animator) {
        super(animator);
    }

    final ValueAnimator valueAnimator() {
        return (ValueAnimator) animator;
    }

    /** ValueAnimator.ofInt(int...) */
    public static ac b(int... values) {
        return new ac(ValueAnimator.ofInt(values));
    }

    /** setInterpolator(Interpolator) */
    public void a(Interpolator interpolator) {
        valueAnimator().setInterpolator(interpolator);
    }

    /** addListener(AnimatorListener) */
    public void a(com.d.a.b_2 listener) {
        valueAnimator().addListener(listener);
    }

    /** addUpdateListener(AnimatorUpdateListener); the listener hears this animator */
    public void a(final b_2 listener) {
        valueAnimator().addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.a(ac.this);
            }
        });
    }

    /** setDuration(long) */
    public ac b(long duration) {
        valueAnimator().setDuration(duration);
        return this;
    }

    /** setDuration(long), called with an int */
    public ac c(int duration) {
        valueAnimator().setDuration(duration);
        return this;
    }

    /** start() */
    public void a() {
        valueAnimator().start();
    }

    /** removeAllUpdateListeners() */
    public void b() {
        valueAnimator().removeAllUpdateListeners();
    }

    /** cancel() */
    public void c() {
        valueAnimator().cancel();
    }

    /** removeAllListeners() */
    public void j() {
        valueAnimator().removeAllListeners();
    }

    /** getAnimatedValue() */
    public Object g() {
        return valueAnimator().getAnimatedValue();
    }

    /** ValueAnimator.AnimatorUpdateListener */
    public interface b_2 {
        /** onAnimationUpdate(ValueAnimator) */
        void a(ac animator);
    }
}
