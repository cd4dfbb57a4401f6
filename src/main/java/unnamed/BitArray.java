package unnamed;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public final class BitArray implements Cloneable {

  /**
   * Bit i is stored in word i / 32 at position i % 32, with the least significant bit first.
   */
  public int[] bits;
  /**
   * Count of valid bits. Capacity is bits.length * 32 and may be larger.
   */
  public int size;

  public BitArray() {
    this.size = 0;
    this.bits = new int[1];
  }

  public BitArray(int size) {
    this.size = size;
    this.bits = wordCount(size);
  }

  public BitArray(int[] bits, int size) {
    this.bits = bits;
    this.size = size;
  }

  /**
   * Rounds up to whole words: 33 bits gives 2 words, and 0 bits gives 0 words.
   */
  public static int[] wordCount(int numBits) {
    return new int[(numBits + 31) / 32];
  }

  public int getSize() {
    return size;
  }

  /**
   * Clears all bits (sets to false).
   */
  public void clear() {
    int max = bits.length;
    for (int i = 0; i < max; i++) {
      bits[i] = 0;
    }
  }

  public final void ensureCapacity(int newSize) {
    // bits.length << 5 is the capacity in bits. For example, with 2 words (64 bits), asking for 65
    // grows the array to 3 words.
    if (newSize > (bits.length << 5)) {
      int[] newBits = wordCount(newSize);
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      this.bits = newBits;
    }
  }

  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      bits[size >> 5] |= (1 << (size & 0x1F));
    }
    size++;
  }

  /**
   * Append the least-significant bits, from most-significant to least-significant order,
   * in the lower numBits bits of value.
   */
  public void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }

    // Grows once up front, so the appendBit calls below never reallocate.
    ensureCapacity(size + numBits);
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      // Takes bits from the most significant end: value 0b101 with numBits 3 appends 1, 0, 1.
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  /**
   * Reads byteCount * 8 bits from offset. The first bit read goes into each byte's high bit.
   */
  public void copyToBytes(int offset, byte[] output, int start, int byteCount) {
    int val;
    for (int i = 0; i < byteCount; i++) {
      val = 0;
      for (int j = 0; j < 8; j++) {
        if (getBit(offset++)) {
          val |= 1 << (7 - j);
        }
      }
      output[start + i] = (byte) val;
    }
  }

  public void appendAll(BitArray other) {
    int otherSize = other.size;
    ensureCapacity(size + otherSize);
    for (int i = 0; i < otherSize; i++) {
      appendBit(other.getBit(i));
    }
  }

  /**
   * Needs equal sizes. Works on whole words, so bits past size are combined too.
   */
  public void xorWith(BitArray other) {
    if (this.size != other.size) {
      throw new IllegalArgumentException("Sizes don't match");
    }
    for (int i = 0; i < bits.length; i++) {
      bits[i] ^= other.bits[i];
    }
  }

  /**
   * Sets a block of 32 bits, starting at bit i.
   *
   * @param i first bit to set
   * @param newBits the new value of the next 32 bits. Note again that the least-significant bit
   * corresponds to bit i, the next-least-significant to i+1, and so on.
   */
  public void setWord(int i, int newBits) {
    // i is a bit index, but the whole word holding it is replaced: i = 40 overwrites bits 32 to
    // 63.
    bits[i / 32] = newBits;
  }

  public void setBit(int index) {
    bits[index / 32] |= (1 << (index & 0x1F));
  }

  /**
   * Bit i moves to size - 1 - i. Each word's bits are reversed by swapping 1-, 2-, 4-, 8- and
   * 16-bit groups, and the words are stored in reverse order.
   */
  public void reverse() {
    int[] newBits = new int[bits.length];
    // reverse all int's first
    int len = ((size - 1) / 32);
    int oldBitsLen = len + 1;
    for (int i = 0; i < oldBitsLen; i++) {
      long x = bits[i];
      x = ((x >> 1) & 0x55555555L) | ((x & 0x55555555L) << 1);
      x = ((x >> 2) & 0x33333333L) | ((x & 0x33333333L) << 2);
      x = ((x >> 4) & 0x0f0f0f0fL) | ((x & 0x0f0f0f0fL) << 4);
      x = ((x >> 8) & 0x00ff00ffL) | ((x & 0x00ff00ffL) << 8);
      x = ((x >> 16) & 0x0000ffffL) | ((x & 0x0000ffffL) << 16);
      newBits[len - i] = (int) x;
    }
    // now correct the int's if the bit size isn't a multiple of 32
    if (size != oldBitsLen * 32) {
      // Padding above size in the last word ends up at the bottom of newBits[0]. With size 40 this
      // is 24 bits, shifted out here.
      int leftOffset = oldBitsLen * 32 - size;
      int currentInt = newBits[0] >>> leftOffset;
      for (int i = 1; i < oldBitsLen; i++) {
        int nextInt = newBits[i];
        // Carries the low bits of the next word into the top of the current one.
        currentInt |= nextInt << (32 - leftOffset);
        newBits[i - 1] = currentInt;
        currentInt = nextInt >>> leftOffset;
      }
      newBits[oldBitsLen - 1] = currentInt;
    }
    bits = newBits;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitArray)) {
      return false;
    }
    BitArray other = (BitArray) o;
    // Compares whole arrays, so the same bits held in arrays of different lengths are not equal.
    return size == other.size && Arrays.equals(bits, other.bits);
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  /**
   * @return underlying array of ints. The first element holds the first 32 bits, and the least
   *         significant bit is bit 0.
   */
  public int[] getBits() {
    return bits;
  }

  /** Number of bytes needed to hold all bits. */
  public int getByteSize() {
    // Rounds up: 9 bits need 2 bytes.
    return (size + 7) / 8;
  }

  public boolean getBit(int index) {
    return (bits[index / 32] & (1 << (index & 0x1F))) != 0;
  }

  /**
   * @return index of the first unset bit at or after {@code i}, or {@code size} if there is none
   */
  public int nextClearBit(int i) {
    if (i >= size) {
      return this.size;
    }
    int n = i / 32;
    // Masks off bits below i. For i = 35, word 1 keeps bits 35 and up.
    int sets = ~this.bits[n] & ~((1 << (i & 0x1F)) - 1);

    for(; sets == 0;  sets = ~this.bits[n]) {
      if (++n == this.bits.length) {
        return this.size;
      }
    }
    n = (n << 5) + Integer.numberOfTrailingZeros(sets);
    // Capped at size, because clear padding past size would otherwise be reported.
    return n > this.size ? this.size : n;
  }

  /**
   * @return index of the first set bit at or after {@code i}, or {@code size} if there is none
   */
  public int nextSetBit(int i) {
    if (i >= size) {
      return this.size;
    }
    int n = i / 32;

    // Masks off bits below i within its word.
    int sets = this.bits[n] & ~((1 << (i & 0x1F)) - 1);

    for(; sets == 0; sets = this.bits[n]) {
      if (++n == this.bits.length) {
        return this.size;
      }
    }
    n = (n << 5) + Integer.numberOfTrailingZeros(sets);
    return n > this.size ? this.size : n;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(size);
    for (int i = 0; i < size; i++) {
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }

  @Override
  public BitArray clone() {
    return new BitArray(bits.clone(), size);
  }

  /**
   * Checks [offset, length), with length as an exclusive end. An empty range returns true.
   */
  public boolean allBitsEqual(int offset, int length, boolean value) {
    if (length < offset || offset < 0 || length > size) {
      throw new IllegalArgumentException();
    }
    if (length == offset) {
      return true;
    }
    length--; // this is inclusive

    int firstInt = offset >> 5;
    int lastInt = length >> 5;
    for (int i = firstInt; i <= lastInt; i++) {
      int firstBit = i > firstInt ? 0 : offset & 0x1F;
      int lastBit = i < lastInt ? 31 : length & 0x1F;
      // Mask covers firstBit through lastBit: firstBit 2 and lastBit 4 give 32 - 4 = 0b11100. For
      // lastBit 31, 2 << 31 is 0 and the result wraps to the top bits.
      int mask = (2 << lastBit) - (1 << firstBit);
      int expectedBits = value ? mask : 0;
      if ((bits[i] & mask) != expectedBits) {
        return false;
      }
    }

    return true;
  }
}
