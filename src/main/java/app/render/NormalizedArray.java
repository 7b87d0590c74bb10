/*
 * Wraps a float array scaled so its largest absolute value is 1, with a key string, a value string
 * and a frame index.
 */
package app.render;

public final class NormalizedArray
{
    public final String key;
    public final String value;

    public final int index;

    public final float[] normalized;

    public NormalizedArray(final String name, final String json, final int frame, float[] original) {
        // Example: {2, -4} gives max 4 and becomes {0.5, -1}; an empty or all-zero array leaves
        // max at 0 and is stored unscaled.
        float max = 0.0f;

        for (final float value : original) {
            final float a = Math.abs(value);

            if (a > max) {
                max = a;
            }
        }

        // Scale so that the largest magnitude becomes 1
        if (max > 0.0f) {
            final float[] arrayNormalized = new float[original.length];

            for (int i = 0; i < arrayNormalized.length; i++) {
                arrayNormalized[i] = original[i] / max;
            }

            // Scaling writes into a new array, so the caller's array is left unchanged.
            original = arrayNormalized;
        }

        normalized = original;

        index = frame;

        key = name;
        value = json;
    }
}
