package unnamed;

import androidx.annotation.Nullable;

/** Defines a seek point in a media stream. */
public final class SeekPoint {

  /** A {@link SeekPoint} whose time and position are both set to 0. */
  public static final SeekPoint START = new SeekPoint(0, 0);

  /** The time of the seek point, in microseconds. */
  public final long timeUs;
  /** The position of the seek point. */
  public final long position;

  /**
   * Constructs a seek point.
   *
   * @param timeUs The time of the seek point, in microseconds.
   * @param position The position of the seek point.
   */
  public SeekPoint(long timeUs, long position) {
    this.timeUs = timeUs;
    this.position = position;
  }

  /**
   * Two points are equal only when they are the same class and both fields match.
   */
  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SeekPoint other = (SeekPoint) obj;
    return timeUs == other.timeUs && position == other.position;
  }

  /**
   * Each long is truncated to its low 32 bits. Points that differ only in their high bits share a
   * hash code; equal points always hash equally.
   */
  @Override
  public int hashCode() {
    int result = (int) timeUs;
    result = 31 * result + (int) position;
    return result;
  }

  @Override
  public String toString() {
    return "[timeUs=" + timeUs + ", position=" + position + "]";
  }
}
