/*
 * Pairs a bit matrix with a list of point arrays; both references are final and are handed back
 * unchanged by the getters.
 */
package unnamed;

import java.util.List;

public final class DetectionOutcome {
      public final BitMatrix bits;
      public final List<FloatPoint[]> points;

      public DetectionOutcome(BitMatrix bits, List<FloatPoint[]> points) {
         this.bits = bits;
         this.points = points;
      }

      public BitMatrix getBits() {
         return this.bits;
      }

      public List<FloatPoint[]> getPoints() {
         return this.points;
      }
}
