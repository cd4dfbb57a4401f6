/*
 * Builds a p2Width by p2Height bit grid by mapping each output cell's centre through a perspective
 * transform into a source bit image and copying the bit found there. createTransform turns two
 * quadrilaterals into a PerspectiveTransform and hands it to createTransformFromQuad, which does
 * the sampling row by row. A non-positive size, or a mapped point that still lands outside the
 * source, ends in NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class GridSamplerImpl extends PerspectiveTransformFactory {
  public GridSamplerImpl() {
  }

  @Override
  public BitMatrix createTransform(BitMatrix image, int p2Width, int p2Height, float p2ToP1x0, float p2ToP1y0, float p2ToP1x1, float p2ToP1y1, float p2ToP1x2, float p2ToP1y2, float p2ToP1x3, float p2ToP1y3, float p1ToP2x0, float p1ToP2y0, float p1ToP2x1, float p1ToP2y1, float p1ToP2x2, float p1ToP2y2, float p1ToP2x3, float p1ToP2y3) throws NotFoundException {
    PerspectiveTransform  transform = PerspectiveTransform.create(p2ToP1x0, p2ToP1y0, p2ToP1x1, p2ToP1y1, p2ToP1x2, p2ToP1y2, p2ToP1x3, p2ToP1y3, p1ToP2x0, p1ToP2y0, p1ToP2x1, p1ToP2y1, p1ToP2x2, p1ToP2y2, p1ToP2x3, p1ToP2y3);
    return this.createTransformFromQuad(image, p2Width, p2Height, transform);
  }

  @Override
  public BitMatrix createTransformFromQuad(BitMatrix image, int p2Width, int p2Height, PerspectiveTransform transform) throws NotFoundException {
    if (p2Width > 0 && p2Height > 0) {
      BitMatrix  bits = new BitMatrix(p2Width, p2Height) ;
      // One row of interleaved x,y pairs, reused for every row; cell centres sit at +0.5, so
      // output column 3 of row 7 starts as (3.5, 7.5).
      float[]  points = new float[2 * p2Width];
      int y = 0;

      while(y < p2Height) {
        int max = points.length;
        float iValue = (float)y + 0.5F;

        int x;
        for(x = 0; x < max; x += 2) {
          points[x] = (float)(x / 2) + 0.5F;
          points[x + 1] = iValue;
        }

        // The points are rewritten in place with source coordinates, then adjusted by clampPoints
        // before any lookup.
        transform.transformPoints(points);
        clampPoints(image, points);
        x = 0;

        while(x < max) {
          try {
            if (image.get((int)points[x], (int)points[x + 1])) {
              bits.set(x / 2, y);
            }

            x += 2;
            continue;
          } catch (ArrayIndexOutOfBoundsException lastColumn) {
            throw NotFoundException.getNotFoundInstance() ;
          }
        }

        ++y;
      }

      return bits;
    } else {
      throw NotFoundException.getNotFoundInstance();
    }
  }
}
