/*
 * Maps animation time through a damped cosine so progress overshoots and then settles at 1.
 */
package com.norreren.claptofindphone.Activity.utils;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    public double mAmplitude = 1;
    public double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 this gives 0; a larger amplitude slows the decay.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
