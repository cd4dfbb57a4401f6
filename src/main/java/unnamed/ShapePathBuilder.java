/*
 * Receives points along a shape path; the base addPoint ignores every point, so behaviour comes
 * only from subclasses.
 */
package unnamed;

import com.google.android.material.internal.Experimental;

@Experimental("The shapes API is currently experimental and subject to change")
public class ShapePathBuilder {

  /** Does nothing by default. */
  public void addPoint(float x, float y, ShapeModel shape) {

  }


}
