/*
 * Decoder whose code index is the position itself and which always appends the fixed text
 * "(3103)", whatever the pattern.
 */
package unnamed;

public final class ModeSegment extends BarcodeDigitDecoder {

  public ModeSegment(BitArray row) {
    super(row);
  }

  @Override
  public int getCodeIndex(int i) {
    return i;
  }

  @Override
  public void appendPattern(StringBuilder builder, int pattern) {
    builder.append("(3103)");
  }
}
