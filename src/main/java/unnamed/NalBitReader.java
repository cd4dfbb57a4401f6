/*
 * Reads a NAL unit bit by bit, most significant bit first. bytePos and bitPos together form the
 * cursor, and every move ends with assertValid. Any 0x03 byte that follows two zero bytes is
 * stepped over, so callers see the unescaped payload. The exp-Golomb readers build on readBit and
 * readBits, while canSkipBits and hasMoreRbspData look ahead without moving the cursor.
 */
package unnamed;

/**
 * Wraps a byte array, providing methods that allow it to be read as a NAL unit bitstream.
 */
@SuppressWarnings({"ConstantConditions", "WeakerAccess"})
public final class NalBitReader {

  public byte[] data;

  // bitPos stays in 0..7 and counts from the most significant bit of data[bytePos].
  public int bitPos;
  public int bytePos;
  public int limit;

  public NalBitReader(byte[] data, int offset, int length) {
    reset(data, offset, length);
  }

  public final void assertValid() {
    Assertions.checkState(
        bytePos >= 0 && (bytePos < limit || (bytePos == limit && bitPos == 0)));
  }

  public void reset(byte[] data, int offset, int length) {
    this.data = data;
    bitPos = 0;
    bytePos = offset;
    limit = length;
    assertValid();
  }

  public boolean canSkipBits(int numberOfBits) {
    int newByteOffset = bytePos;
    int fullByteSkip = numberOfBits / 8;

    newByteOffset += fullByteSkip;
    int newBitOffset = bitPos + numberOfBits - (fullByteSkip * 8);

    if (newBitOffset > 7) {
      newByteOffset++;
      newBitOffset -= 8;
    }

    // Each escape byte found inside the skipped range pushes the target one byte further; the loop
    // stops once the target reaches limit.
    for (int offset = bytePos + 1; offset <= newByteOffset && newByteOffset < limit; offset++) {
      if (isEmulationPrevention(offset)) {
        // Skip the emulation_prevention_three_byte.
        newByteOffset++;
        offset += 2;
      }
    }

    return newByteOffset < limit || (newByteOffset == limit && newBitOffset == 0);
  }

  public boolean readBit() {
    boolean returnValue = (data[bytePos] & (0x80 >> (bitPos))) != 0;
    skipBit();
    return returnValue;
  }

  public void skipBit() {
    bitPos++;
    if (bitPos == 8) {
      bitPos = 0;
      bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
    }
    assertValid();
  }

  public void skipBits(int numberOfBits) {
    int oldByteOffset = bytePos;
    bytePos += (numberOfBits / 8);
    bitPos += (numberOfBits - (numberOfBits / 8) * 8);
    if (bitPos > 7) {
      bytePos++;
      bitPos -= 8;
    }
    for (int i = oldByteOffset + 1; i <= bytePos; i++) {
      if (isEmulationPrevention(i)) {
        // Skip the emulation_prevention_three_byte.
        bytePos++;
        i += 2;
      }
    }
    assertValid();
  }

  // Example with bitPos 6 and numBits 3: bitPos becomes 9, the loop shifts the current byte left
  // by 1 and advances, then the top bit of the next byte is ORed in. The mask keeps 3 bits.
  public int readBits(int numBits) {
    int returnValue = 0;

    bitPos += numBits;
    // The test is > 8 rather than >= 8, so a read ending exactly on a byte boundary is finished by
    // the bitPos == 8 branch below.
    while (bitPos > 8) {
      bitPos -= 8;

      returnValue |= (data[bytePos] & 0xFF) << bitPos;

      bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
    }

    returnValue |= (data[bytePos] & 0xFF) >> (8 - bitPos);
    // With numBits 32 the shift is 0 and the whole int is kept.
    returnValue &= 0xFFFFFFFF >>> (32 - numBits);
    if (bitPos == 8) {
      bitPos = 0;
      bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
    }
    assertValid();
    return returnValue;
  }

  public int readExpGolomb() {
    return readUnsignedExpGolomb();
  }

  public int readSignedExpGolomb() {
    int result = readUnsignedExpGolomb();
    // Unsigned codes map to 0, 1, -1, 2, -2 and so on: 3 gives +2 and 4 gives -2.
    return ((result % 2 == 0) ? -1 : 1) * ((result + 1) / 2);
  }

  // Checks whether an exp-Golomb value can still be read before the end of the data; the position is left unchanged.
  public boolean hasMoreRbspData() {
    int tempByteOffset = bytePos;
    int tempBitOffset = bitPos;

    int leadingZeroCount = 0;
    // readBit moves the cursor, which is why both offsets were saved above and are restored below.
    while (bytePos < limit && !readBit()) {
      leadingZeroCount++;
    }
    boolean isStopByteExhausted = bytePos == limit;

    // reset position
    bytePos = tempByteOffset;
    bitPos = tempBitOffset;

    return !isStopByteExhausted && (canSkipBits(1 + (2 * leadingZeroCount)));
  }

  public final int readUnsignedExpGolomb() {
    int leadingZeros = 0;
    while (!readBit()) {
      leadingZeros++;
    }
    // Example: bits 00101 give two leading zeros, then readBits(2) returns 1, so the result is (4
    // - 1) + 1 = 4.
    int valuePart = leadingZeros > 0 ? readBits(leadingZeros) : 0;
    return ((1 << leadingZeros) - 1) + valuePart;
  }

  public final boolean isEmulationPrevention(int offset) {
    // Offsets below 2 have no two preceding bytes, and offsets at or past limit are outside the
    // payload, so neither can be an escape byte.
    return offset >= 2 && offset < limit && data[offset] == 0x03
        && data[offset - 2] == 0x00 && data[offset - 1] == 0x00;
  }
}
