/*
 * Record of a span's start and end distances, its zone and its position, plus a mutable realZone
 * that starts at -1.
 */
package unnamed;

public final class GridCell {
  public final int start;
  public final int end;
  public final int zone;
  public final int position;

  /**
   * -1 until it is computed or set
   */
  public int realZone;

  public GridCell(int startDistanceFromClosestCorner, int endDistanceFromClosestCorner, int zone,
      int position) {
    this.start = startDistanceFromClosestCorner;
    this.end = endDistanceFromClosestCorner;
    this.zone = zone;
    this.position = position;

    realZone = -1;
  }

  public int getZone() {
    return zone;
  }

  /**
   * True when the argument is not -1 and three times its value mod 3 equals this zone; for
   * example, with zone 3 an argument of 7 matches because 7 % 3 * 3 = 3.
   */
  public boolean matchesZone(int zone) {
    return zone != -1 && this.zone == (zone % 3) * 3;
  }

  public int getEndPos() {
    return end;
  }

  public void setRealZone(int zone) {
    realZone = zone;
  }

  public int getRealZone() {
    return realZone;
  }

  public int getStartPos() {
    return start;
  }

  public int getPosition() {
    return position;
  }

  /**
   * The distance between the start and end distances
   */
  public int getLength() {
    return end - start;
  }

  public boolean hasValidRealZone() {
    return matchesZone(realZone);
  }

  /**
   * Computes the real zone from the position and the zone.
   */
  public void computeRealZone() {
    // With integer division, position 65 and zone 6 give (65 / 30) * 3 + 6 / 3 = 6 + 2 = 8, which
    // hasValidRealZone accepts because 8 % 3 * 3 = 6.
    realZone = (position / 30) * 3 + (zone / 3);
  }

  @Override
  public String toString() {
    return realZone + "|" + position;
  }
}
