/*
 * Eases an animation out with a cubic curve, (input − 1)³ + 1, so 0 maps to 0, 0.5 to 0.875 and 1
 * to 1.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.animation.Interpolator;

/**
 * 定义 EaseOutCubicInterpolator
 */
final class EaseOutCubicInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        float t = input - 1.0f;
        return t * t * t + 1.0f;
    }
}
