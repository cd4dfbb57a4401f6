/*
 * Pairs a key and a color array with two points that share gradientStart as their second
 * coordinate: one point sits at colorLength, the other at gradientLength.
 */
package unnamed;

public final class GradientStopsHolder {
    public final FloatPoint[] stops;
    public final int key;
    public final int[] colorValues;

    public GradientStopsHolder(int key, int[] colorValues, int colorLength, int gradientLength, int gradientStart) {
        this.key = key;
        this.colorValues = colorValues;
        stops = new FloatPoint[2];
        stops[0] = new FloatPoint(colorLength, gradientStart);
        stops[1] = new FloatPoint(gradientLength, gradientStart);
    }

    public FloatPoint[] getStops() {
        return stops;
    }

    public int[] getColorValues() {
        return colorValues;
    }

    public int getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GradientStopsHolder))
            return false;
        GradientStopsHolder holder = (GradientStopsHolder) obj;
        // Only key decides equality and the hash, so holders with equal keys but different colors
        // or stops count as duplicates in sets and maps.
        return this.key == holder.key;
    }

    @Override
    public int hashCode() {
        return key;
    }
}
