package unnamed;

/**
 * A point in an image together with an estimated module size.
 */
public final class ModuleEstimatedPoint extends FloatPoint {

    public final float estimatedModuleSize;

    public ModuleEstimatedPoint(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    /**
     * Determines if this point "about equals" a point at the stated
     * position and size -- meaning, it is at nearly the same center with nearly the same size.
     */
    public boolean isNear(float moduleSize, float i, float j) {
        // i is compared with y and j with x; both must lie within moduleSize of this center.
        if (Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize) {
            final float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
            // Sizes match when they differ by at most 1 or by at most the stored size; stored 4
            // and candidate 7 differ by 3, so they match.
            return moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize;
        }
        return false;
    }

    /**
     * Combines this object's current estimate of position and module size
     * with a new estimate. It returns a new {@code ModuleEstimatedPoint} containing an average of the two.
     */
    public ModuleEstimatedPoint combineEstimate(float i, float j, float moduleSize) {
        // Plain midpoint, so the old and new estimates weigh equally; x 10 and j 14 give 12.
        final float combinedX = (getX() + j) / 2.0f;
        final float combinedY = (getY() + i) / 2.0f;
        final float combinedModuleSize = (estimatedModuleSize + moduleSize) / 2.0f;
        return new ModuleEstimatedPoint(combinedX, combinedY, combinedModuleSize);
    }

}
