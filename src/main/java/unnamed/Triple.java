/*
 * Holds the first three entries of a Point2 array as final fields. An array shorter than three
 * throws ArrayIndexOutOfBoundsException, and any entries after the third are ignored.
 */
package unnamed;

/**
 * Holds a set of three points.
 */
public final class Triple {

    public final Point2 first;
    public final Point2 second;
    public final Point2 third;

    public Triple(Point2[] points) {
        this.first = points[0];
        this.second = points[1];
        this.third = points[2];
    }

    public Point2 getFirst() {
        return first;
    }

    public Point2 getSecond() {
        return second;
    }

    public Point2 getThird() {
        return third;
    }
}
