package unnamed;

/**
 * Immutable 2D point with float coordinates.
 */
public class FloatPoint {

    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FloatPoint) {
            FloatPoint that = (FloatPoint) other;
            // Exact comparison with no tolerance.
            return this.x == that.x && this.y == that.y;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public final String toString() {
        return "(" + x + ',' + y + ')';
    }

    /**
     * Returns the z-component of the cross product between vectors BC and BA.
     */
    public static float crossProduct(FloatPoint pointA, FloatPoint pointB, FloatPoint pointC) {
        float bX = pointB.x;
        float bY = pointB.y;
        // Positive when A lies counterclockwise from C around B in a y-up frame. Example: A(0,1),
        // B(0,0), C(1,0) gives 1*1 - 0*0 = 1.
        return ((pointC.x - bX) * (pointA.y - bY)) - ((pointC.y - bY) * (pointA.x - bX));
    }

    /**
     * Returns the distance between two points.
     */
    public static float distance(FloatPoint pointA, FloatPoint pointB) {
        return GeometryUtils.distance(pointA.x, pointA.y, pointB.x, pointB.y);
    }

    /**
     * Reorders an array of three points so that index 1 holds the point opposite the longest side,
     * and indexes 0 and 2 hold the other two points in a fixed winding order.
     * @param patterns array of points to reorder
     * @throws NullPointerException if patterns is null
     */
    public static void orderPatterns(FloatPoint[] patterns) {
        // Find distances between pairs of points
        float pointAToB = distance(patterns[0], patterns[1]);
        float pointBToC = distance(patterns[1], patterns[2]);
        float pointAToC = distance(patterns[0], patterns[2]);

        // B is the point opposite the longest side; A and C are the other two
        FloatPoint pointA, pointB, pointC;
        // Ties go to the earlier branch, so for three equal sides patterns[0] becomes B.
        if (pointBToC >= pointAToB && pointBToC >= pointAToC) {
            pointB = patterns[0];
            pointA = patterns[1];
            pointC = patterns[2];
        } else if (pointAToC >= pointBToC && pointAToC >= pointAToB) {
            pointB = patterns[1];
            pointA = patterns[0];
            pointC = patterns[2];
        } else {
            pointB = patterns[2];
            pointA = patterns[0];
            pointC = patterns[1];
        }

        // Use cross product to figure out whether A and C are correct or flipped.
        // This asks whether BC x BA has a positive z component, which is the arrangement
        // we want for A, B, C. If it's negative, then we've got it flipped around and
        // should swap A and C.
        if (crossProduct(pointA, pointB, pointC) < 0.0f) {
            FloatPoint temp = pointA;
            pointA = pointC;
            pointC = temp;
        }

        // Reorders the caller's array in place.
        patterns[0] = pointA;
        patterns[1] = pointB;
        patterns[2] = pointC;
    }

}
