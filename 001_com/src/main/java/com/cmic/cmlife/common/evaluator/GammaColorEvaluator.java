/*
 * Animator evaluator that blends two packed ARGB colours. Each RGB channel is converted to linear
 * light by raising it to the power 2.2, interpolated, then re-encoded with exponent 1/2.2, while
 * alpha is interpolated linearly. The midpoint then looks perceptually even instead of too dark.
 */
package com.cmic.cmlife.common.evaluator;

import android.animation.TypeEvaluator;

/**
 * @des 颜色过渡
 */

public class GammaColorEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValueChanged, Object endValueChanged) {
        // Both values must be Integer ARGB colours; any other type throws ClassCastException.
        float startA = ((Integer) startValueChanged >> 24 & 0xff) / 255.0f;
        float startR = (float) Math.pow(((Integer) startValueChanged >> 16 & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((Integer) startValueChanged >> 8 & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((Integer) startValueChanged & 0xff) / 255.0f, 2.2);

        float endA = ((Integer) endValueChanged >> 24 & 0xff) / 255.0f;
        float endR = (float) Math.pow(((Integer) endValueChanged >> 16 & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((Integer) endValueChanged >> 8 & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((Integer) endValueChanged & 0xff) / 255.0f, 2.2);

        // Gamma-correct color interpolation per channel.
        float a = startA + fraction * (endA - startA);
        // Example from black to white at fraction 0.5: the linear mid value is 0.5, and
        // 0.5^(1/2.2) ≈ 0.7298, times 255 ≈ 186.1, which rounds to 186 rather than the 128 a plain
        // blend would give.
        float r = (float) Math.pow(startR + fraction * (endR - startR), 0.45454545454545453) * 255.0f;
        float g = (float) Math.pow(startG + fraction * (endG - startG), 0.45454545454545453) * 255.0f;
        float b = (float) Math.pow(startB + fraction * (endB - startB), 0.45454545454545453) * 255.0f;

        // Alpha 255 shifted left 24 sets the sign bit, so opaque results are negative ints, which
        // is the normal ARGB packing.
        return Math.round(a * 255.0f) << 24 | Math.round(r) << 16
                | Math.round(g) << 8 | Math.round(b);
    }
}
