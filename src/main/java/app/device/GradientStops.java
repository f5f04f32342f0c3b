/*
 * Keeps a gradient's colors and offsets as parallel arrays of equal length, built from lists or
 * from two or three evenly spaced colors.
 */
package app.device;

import java.util.List;

/** The color stops of a gradient: colors with their offsets from 0 to 1. */
final class GradientStops {
    final int[] colors;
    final float[] offsets;

    /**
     * colorList sets the length, so offsetList needs at least as many entries or get throws.
     */
    GradientStops(List<Integer> colorList, List<Float> offsetList) {
        int size = colorList.size();
        colors = new int[size];
        offsets = new float[size];
        for (int i = 0; i < size; i++) {
            colors[i] = colorList.get(i);
            offsets[i] = offsetList.get(i);
        }
    }

    GradientStops(int startColor, int endColor) {
        colors = new int[]{startColor, endColor};
        offsets = new float[]{0f, 1f};
    }

    /**
     * The center color sits at the midpoint, 0.5.
     */
    GradientStops(int startColor, int centerColor, int endColor) {
        colors = new int[]{startColor, centerColor, endColor};
        offsets = new float[]{0f, 0.5f, 1f};
    }
}
