package unnamed;

/**
 * Reads bits most significant first, moving through data from byte 0.
 */
public final class BitReader {
  public final byte[] data;

  /**
   * Indicates the position of the current byte that is being examined.
   * It is in the range [0,data.length-1]
   */
  public int byteOffset;

  /**
   * Indicates the position (in bits) of the next bit that is to be read.
   * It is in the range [0,7]
   */
  public int bitOffset;

  /**
   * @param data The byte data that is treated as a bit stream.
   */
  public BitReader(byte[] data) {
    this.data = data;
  }

  /**
   * Returns the number of bits remaining (that have not been read)
   *
   * @return the number of bits
   */
  public int bitsRemaining() {
    return (data.length - byteOffset) * 8 - bitOffset;
  }

  /**
   * Reads the given number of bits
   *
   * @param numBits the number of bits to read must be in [1,32]
   * @return the integer val of the bits
   */
  public int readBits(int numBits) {

    // The bitsRemaining check keeps every read inside data.
    if ((numBits <= 0) || (numBits > 32) || (numBits > bitsRemaining())) {
      throw new IllegalArgumentException(String.valueOf(numBits));
    }

    int result = 0;

    if (bitOffset > 0) {
      int remainingBitsInByte = (8 - bitOffset);
      int readBits = (numBits < remainingBitsInByte) ? numBits : remainingBitsInByte;
      int shift = remainingBitsInByte - readBits;
      // Example: bitOffset 3 and numBits 2 give remainingBitsInByte 5, shift 3 and mask 0x18.
      int mask = 0xFF >> (8 - readBits) << shift;
      result = (data[byteOffset] & mask) >> shift;
      numBits -= readBits;
      bitOffset += readBits;
      if (bitOffset == 8) {
        bitOffset = 0;
        byteOffset++;
      }
    }
    if (numBits > 0) {
      while (numBits >= 8) {
        // A 32-bit read shifts into the sign bit, so the result can be negative.
        result = (result << 8) | (data[byteOffset] & 0xFF);
        byteOffset++;
        numBits -= 8;
      }
      if (numBits > 0) {
        int remOffset = 8 - numBits;
        result = (result << numBits) | ((((0xFF >> remOffset) << remOffset)
                & data[byteOffset]) >> remOffset);
        // bitOffset is 0 here, so it becomes numBits (below 8) and byteOffset stays on the partly
        // read byte.
        bitOffset += numBits;
      }
    }
    return result;
  }

  public int getBitPos() {
    return bitOffset;
  }

  public int getBytePos() {
    return byteOffset;
  }
}
