package com.zalrilia.ppe;

import android.view.animation.Interpolator;

/**
 * Overshoots the end of an animation and settles on it in a damped wave: amplitude sets how slowly
 * the swing dies out, frequency how many swings there are.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // This gives 0 at time 0 and tends to 1. For example, with amplitude 0.2 and frequency 20
        // at time 0.1: 1 − e^-0.5 · cos 2 ≈ 1.25.
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
