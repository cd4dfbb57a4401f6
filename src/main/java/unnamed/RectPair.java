/*
 * Pairs a source and a target rectangle with an x and a y ratio as a value object, and equals and
 * hashCode both compare all four fields. The fields are public and mutable, so changing one while
 * the pair sits in a hash-based collection changes its hash.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public class RectPair {
  public RectF sourceRect;
  public RectF targetRect;
  public float ratioX;
  public float ratioY;

  public RectPair(RectF sourceRect, RectF targetRect, float ratioX, float ratioY) {
    this.sourceRect = sourceRect;
    this.targetRect = targetRect;
    this.ratioX = ratioX;
    this.ratioY = ratioY;
  }

  // Combined hash of the given objects
  public static int hash(Object... objects) {
    return Arrays.hashCode(objects);
  }

  // Null-safe equality check of two objects
  public static boolean equalObjects(Object a, Object b) {
    // Two nulls count as equal, and a null never equals a non-null value.
    return (a == b) || (a != null && a.equals(b));
  }

  public RectF getSourceRect() {
    return sourceRect;
  }

  public float getRatioY() {
    return ratioY;
  }

  public RectF getTargetRect() {
    return targetRect;
  }

  public float getRatioX() {
    return ratioX;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class is compared, so an instance of a subclass never equals a RectPair.
    if (o == null || RectPair.class != o.getClass()) {
      return false;
    }

    RectPair sticker = (RectPair) o;

    // Float.compare treats NaN as equal to NaN, and 0.0f as unequal to -0.0f.
    return (Float.compare(sticker.ratioX, ratioX) == 0
        && Float.compare(sticker.ratioY, ratioY) == 0)
        && (equalObjects(sourceRect, sticker.sourceRect)
        && equalObjects(targetRect, sticker.targetRect));
  }

  @Override
  public int hashCode() {
    // The ratios are boxed through varargs, and a null rectangle contributes 0 to the combined
    // hash.
    return hash(sourceRect, targetRect, ratioX, ratioY);
  }

}
