/*
 * Blends two packed ARGB colours for property animations. The RGB channels are raised to the power
 * 2.2, mixed by fraction, then raised to 1/2.2, while alpha is mixed directly. INSTANCE is one
 * shared evaluator that holds no state.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbColorEvaluator implements TypeEvaluator<Integer> {
    public static final ArgbColorEvaluator INSTANCE = new ArgbColorEvaluator();

    public static ArgbColorEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        float startA = ((startValue >> 24) & 0xff) / 255f;
        float startR = (float) Math.pow(((startValue >> 16) & 0xff) / 255f, 2.2);
        float startG = (float) Math.pow(((startValue >> 8) & 0xff) / 255f, 2.2);
        float startB = (float) Math.pow(((startValue) & 0xff) / 255f, 2.2);

        float endA = ((endValue >> 24) & 0xff) / 255f;
        float endR = (float) Math.pow(((endValue >> 16) & 0xff) / 255f, 2.2);
        float endG = (float) Math.pow(((endValue >> 8) & 0xff) / 255f, 2.2);
        float endB = (float) Math.pow(((endValue) & 0xff) / 255f, 2.2);

        float r = startR + (endR - startR) * fraction;
        float g = startG + (endG - startG) * fraction;
        float b = startB + (endB - startB) * fraction;
        float a = startA + (endA - startA) * fraction;

        // Color channels are interpolated in linear space; alpha stays linear.
        r = (float) Math.pow(r, 1/2.2);
        g = (float) Math.pow(g, 1/2.2);
        b = (float) Math.pow(b, 1/2.2);

        // Example at fraction 0.5 from 0xFF000000 to 0xFFFFFFFF: each channel mixes to 0.5, and
        // 0.5^(1/2.2) ≈ 0.73 rounds to 186, giving 0xFFBABABA rather than 0xFF808080.
        return Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255)
          | Math.round(a * 255) << 24;
    }
}
