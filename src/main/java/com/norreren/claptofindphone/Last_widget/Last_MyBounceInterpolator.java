/*
 * Maps animation progress onto a damped cosine, so the view overshoots and then settles at full
 * scale.
 */
package com.norreren.claptofindphone.Last_widget;

import android.view.animation.Interpolator;

public class Last_MyBounceInterpolator implements Interpolator {
    public double mAmplitude = 1.0;
    public double mFrequency = 10;

    public Last_MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Computes 1 - e^(-t/amplitude)·cos(frequency·t). At t = 0 this gives 0, and with 0.10 and
        // 10 it gives t = 1 ≈ 1.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
