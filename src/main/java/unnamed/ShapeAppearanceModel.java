/*
 * Holds four corner treatments and four edge treatments of a shape. A new model starts with every
 * corner set to DEFAULT_CORNER and every edge set to DEFAULT_EDGE. Afterwards only the top edge
 * has a setter, though all eight fields are public and can be assigned directly.
 */
package unnamed;

import com.google.android.material.internal.Experimental;

@Experimental("The shapes API is currently experimental and subject to change")
public class ShapeAppearanceModel {
    public static final ShapePathBuilder DEFAULT_CORNER = new ShapePathBuilder();
    public static final ShapeHelper DEFAULT_EDGE = new ShapeHelper();
    public ShapePathBuilder topLeftCorner;
    public ShapePathBuilder topRightCorner;
    public ShapePathBuilder bottomRightCorner;
    public ShapePathBuilder bottomLeftCorner;
    public ShapeHelper topEdge;
    public ShapeHelper bottomEdge;
    public ShapeHelper leftEdge;
    public ShapeHelper rightEdge;

    /**
     * Assigns the shared static instances rather than new ones, so every model built here refers
     * to the same two objects until a field is reassigned.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = DEFAULT_CORNER;
        this.topRightCorner = DEFAULT_CORNER;
        this.bottomRightCorner = DEFAULT_CORNER;
        this.bottomLeftCorner = DEFAULT_CORNER;
        this.topEdge = DEFAULT_EDGE;
        this.bottomEdge = DEFAULT_EDGE;
        this.leftEdge = DEFAULT_EDGE;
        this.rightEdge = DEFAULT_EDGE;
    }

    public ShapeHelper getLeftEdge() {
        return this.leftEdge;
    }

    /**
     * The only setter; the other seven parts change only by writing their public fields.
     */
    public void setTopEdge(ShapeHelper edge) {
        this.topEdge = edge;
    }

    public ShapePathBuilder getBottomLeftCorner() {
        return this.bottomLeftCorner;
    }

    public ShapePathBuilder getBottomRightCorner() {
        return this.bottomRightCorner;
    }

    public ShapeHelper getRightEdge() {
        return this.rightEdge;
    }

    public ShapeHelper getBottomEdge() {
        return this.bottomEdge;
    }

    public ShapeHelper getTopEdge() {
        return this.topEdge;
    }

    public ShapePathBuilder getTopLeftCorner() {
        return this.topLeftCorner;
    }

    public ShapePathBuilder getTopRightCorner() {
        return this.topRightCorner;
    }
}
