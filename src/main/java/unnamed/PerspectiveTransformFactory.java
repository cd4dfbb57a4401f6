package unnamed;

import com.google.zxing.NotFoundException;

public abstract class PerspectiveTransformFactory {

    /**
     * Mutable shared instance; getInstance returns whatever is assigned here.
     */
    public static PerspectiveTransformFactory instance = new GridSamplerImpl();

    public static PerspectiveTransformFactory getInstance() {
        return instance;
    }

    // Samples a dimensionX by dimensionY grid from the image using the given four point pairs.
    public abstract BitMatrix createTransform(
            BitMatrix image, int dimensionX, int dimensionY,
            float p1ToX, float p1ToY, float p2ToX, float p2ToY,
            float p3ToX, float p3ToY, float p4ToX, float p4ToY,
            float p1FromX, float p1FromY, float p2FromX, float p2FromY,
            float p3FromX, float p3FromY, float p4FromX, float p4FromY);

    // Samples a dimensionX by dimensionY grid from the image using the given transform.
    public abstract BitMatrix createTransformFromQuad(
            BitMatrix image, int dimensionX, int dimensionY, PerspectiveTransform transform);

    /**
     * <p>Checks points given in x1,y1,...,xn,yn form against the image's dimensions.
     * Points that are at most one pixel off the image are moved back onto its border.</p>
     *
     * <p>Points are checked from each end of the array until a point needs no moving.</p>
     *
     * @param image image into which the points should map
     * @param points actual points in x1,y1,...,xn,yn form
     * @throws NotFoundException if a checked point lies outside the image boundaries
     */
    public static void clampPoints(BitMatrix image, float[] points) throws NotFoundException {
        // The array must hold x,y pairs. An odd length fails at points[i + 1].
        int dimX = image.getWidth();
        int dimY = image.getHeight();
        boolean toCheck = true;

        // Check and clamp points from start to end
        for (int i = 0; (i < points.length) && toCheck; i += 2) {
            // The cast truncates toward zero. With width 100, x = -1.7 becomes -1 and is clamped
            // to 0. x = 100.6 becomes 100 and is clamped to 99. x = -2.0 throws.
            int x = (int) points[i];
            int y = (int) points[i + 1];

            if ( (x < -1) || (x > dimX) || (y < -1) || (y > dimY) ) {
                throw NotFoundException.getNotFoundInstance();
            }

            // The scan stops at the first point needing no clamp, so interior points are not
            // checked.
            toCheck = false;
            if (x == -1) {
                points[i] = 0.0f;
                toCheck = true;
            } else if (x == dimX) {
                // dimX - 1 is the last valid column; dimY - 1 below is the last valid row.
                points[i] = dimX - 1;
                toCheck = true;
            }

            if (y == -1) {
                points[i + 1] = 0.0f;
                toCheck = true;
            } else if (y == dimY) {
                points[i + 1] = dimY - 1;
                toCheck = true;
            }
        }

        // Check and clamp points from end to start
        toCheck = true;
        for (int i = points.length - 2; i >= 0 && toCheck; i -= 2) {
            int x = (int) points[i];
            int y = (int) points[i + 1];

            if ( (x < -1) || (x > dimX) || (y < -1) || (y > dimY) ) {
                throw NotFoundException.getNotFoundInstance();
            }

            toCheck = false;
            if (x == -1) {
                points[i] = 0.0f;
                toCheck = true;
            } else if (x == dimX) {
                points[i] = dimX - 1;
                toCheck = true;
            }

            if (y == -1) {
                points[i + 1] = 0.0f;
                toCheck = true;
            } else if (y == dimY) {
                points[i + 1] = dimY - 1;
                toCheck = true;
            }
        }
    }

}
