/*
 * Stand-in for a renamed property animator (com.motion.animation, origin not served under this
 * name) that works like NineOldAndroids' ObjectAnimator; each member hands on to
 * com.nineoldandroids.animation.ObjectAnimator:
 *   create(target, property, values...) = ObjectAnimator.ofFloat
 *   setDuration / addListener / start   = the same ObjectAnimator calls
 *   isAnimating                          = isRunning
 */
package com.motion.animation;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public final class PropertyAnimator {

    private final ObjectAnimator animator;

    private PropertyAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static PropertyAnimator create(View target, String propertyName, float... values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public PropertyAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void addListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void start() {
        animator.start();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }
}
