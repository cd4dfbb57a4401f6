/*
 * Reads and writes bit fields over a byte array, most significant bit first, tracking a byte index
 * plus a bit offset within that byte. Every movement ends in checkInvariant, which asserts the
 * position stays inside limit and allows the exact end only when byte-aligned. skipBytes,
 * readAligned and getBytePosition assert bitPos is 0 first, so callers must alignToByte or read
 * whole bytes before using them.
 */
package unnamed;

/**
 * 按位访问数据
 */
public final class BitBuffer {

    /**
     * The array may be longer than limit; only the first limit bytes count as readable.
     */
    public byte[] buffer;
    /**
     * bitPos counts from the most significant bit and is kept in 0..7 after each call; limit is a
     * byte count, not a bit count.
     */
    public int bytePos, bitPos, limit;

    /**
     * @param data 字节数组
     */
    public BitBuffer(byte[] data) {
        this(data, data.length);
    }

    /**
     * @param data  字节数组
     * @param limit 要读取的字节数
     */
    public BitBuffer(byte[] data, int limit) {
        this.buffer = data;
        this.limit = limit;
    }

    /**
     * Leaves buffer null, so setBuffer must be called before any read or write.
     */
    public BitBuffer() {
    }

    public void setBuffer(byte[] data) {
        setBuffer(data, data.length);
    }

    public void setBuffer(byte[] data, int limit) {
        this.buffer = data;
        // Rewinds to the start so a reused instance does not carry the old position into the new
        // array.
        this.bytePos = 0;
        this.bitPos = 0;
        this.limit = limit;
    }

    /**
     * 最多读取32位
     *
     * @param numBit 要读取的位数
     */
    public int readBits(int numBit) {
        // Handled early because the mask below shifts by 32 - numBit, and Java reduces a shift of
        // 32 to 0, which would keep every bit instead of none.
        if (numBit == 0) {
            return 0;
        }
        int returnValue = 0;
        bitPos += numBit;
        // Example: bytes 0xAB, 0xCD at bitPos 4, readBits(8) makes bitPos 12, takes 0xAB << 4 and
        // moves to byte 1 with bitPos 4, then adds 0xCD >> 4 to get 0xABC, masked to 0xBC.
        while (bitPos > 8) {
            bitPos -= 8;
            returnValue |= (buffer[bytePos++] & 0xFF) << bitPos;
        }
        returnValue |= (buffer[bytePos] & 0xFF) >> (8 - bitPos);
        returnValue &= 0xFFFFFFFF >>> (32 - numBit);

        // A read ending exactly on a byte boundary moves to the next byte so bitPos never rests at
        // 8.
        if (bitPos == 8) {
            bitPos = 0;
            bytePos++;
        }
        checkInvariant();
        return returnValue;
    }

    /**
     * 写入指定位数的数据
     */
    public void writeBits(int data, int length) {
        if (length < 32) {
            // Drops bits above length so they cannot spill into neighbouring bits; at 32 the shift
            // would wrap, so no mask is applied.
            data &= (1 << length) - 1;
        }

        // Example: bitPos 3, length 10 puts 5 bits into the current byte with shift 0, keeping its
        // top 3 bits; the other 5 go into the top of the next byte, whose low 3 bits are kept, and
        // the position ends at the next byte, bit 5.
        int firstByteBits = Math.min(8 - bitPos, length);
        int firstByteShift = 8 - bitPos - firstByteBits;
        // 清楚目标中的位，然后进行或运算。
        buffer[bytePos] &= (1 << firstByteShift) - 1 | (0xFF00 >> bitPos);
        buffer[bytePos] |= data >>> (length - firstByteBits) << firstByteShift;

        int bitsWritten = length - firstByteBits;
        // Local copy walks forward while the field stays on the start byte, so skipBits can then
        // advance the real position by length.
        int bytePos = this.bytePos + 1;
        // 写入中间字节。
        for (; bitsWritten > 8; bitsWritten -= 8) {
            this.buffer[bytePos++] = (byte) (data >>> (bitsWritten - 8));
        }

        // 写入最后一个字节的所需位。
        int lastByteShift = 8 - bitsWritten;
        // Keeps the low bits of the last byte that lie after the written field and clears the rest
        // before merging.
        this.buffer[bytePos] &= (1 << lastByteShift) - 1;
        this.buffer[bytePos] |= (data & (1 << bitsWritten) - 1) << lastByteShift;
        skipBits(length);
        checkInvariant();
    }

    /**
     * 将buffer的位置设置为给定的绝对位偏移量。
     */
    public void seekBits(int position) {
        // Example: position 13 gives byte 1, bit 5.
        bytePos = position / 8;
        bitPos = (position - bytePos * 8);
        checkInvariant();
    }

    /**
     * 将buffer的位置转移到下一个字节边界
     */
    public void alignToByte() {
        if (bitPos == 0) {
            return;
        }
        bitPos = 0;
        bytePos += 1;
        checkInvariant();
    }

    /**
     * 允许向前跳位。
     */
    public void skipBits(int position) {
        int numBytes = position / 8;
        bytePos += numBytes;
        bitPos += (position - numBytes * 8);
        // Carries an overflow of the bit offset into the next byte, e.g. bitPos 6 plus 3 bits
        // becomes the next byte at bit 1.
        if (bitPos > 7) {
            bytePos += 1;
            bitPos -= 8;
        }
        checkInvariant();
    }

    /**
     * buffer的位置必须对齐到一个字节，跳过要读取的指定数量的字节。
     */
    public void skipBytes(int position) {
        // 验证buffer位置是否在字节边界上
        Assertions.checkState(bitPos == 0);
        bytePos += position;
        checkInvariant();
    }

    /**
     * 读取尚未读取的表示单个位的布尔值。
     */
    public boolean readBit() {
        // 128 >> bitPos picks bits from the most significant end.
        boolean returnValue = (buffer[bytePos] & (128 >> bitPos)) != 0;
        skipBit();
        return returnValue;
    }

    /**
     * 跳过一个位
     */
    public void skipBit() {
        if(++bitPos == 8){
            bitPos = 0;
            bytePos++;
        }
        checkInvariant();
    }

    /**
     * 读取指定数量的位
     */
    public void readBytes(byte[] bufferDestination, int bufferPosition, int length) {
        // Each whole destination byte is stitched from the tail of the current source byte and the
        // head of the next, so this loop leaves the bit offset unchanged.
        int bytesToBeRead = length >> 3;
        for (int i = bufferPosition; i < bufferPosition + bytesToBeRead; i++) {
            bufferDestination[i] = (byte) (buffer[bytePos++] << bitPos);
            bufferDestination[i] |= (buffer[bytePos] & 0xFF) >> (8 - bitPos);
        }

        int bitsRemaining = length & 0x7;
        if (bitsRemaining == 0) {
            return;
        }

        // Clears the top bitsRemaining bits of the destination byte, keeping the low bits already
        // there, before the partial read is ORed in.
        bufferDestination[bufferPosition + bytesToBeRead] &= 0xFF >> bitsRemaining;

        // When the remaining bits straddle a byte boundary, the part from the current byte is
        // merged first and bitPos is moved back by 8 so the next step reads the following byte.
        if (bitPos + bitsRemaining > 8) {
            bufferDestination[bufferPosition + bytesToBeRead] |= (byte)((buffer[bytePos++] & 0xFF) << bitPos);
            bitPos -= 8;
        }
        bitPos += bitsRemaining;

        bufferDestination[bufferPosition + bytesToBeRead] |= (byte)((buffer[bytePos] & 0xFF) >> (8 - bitPos) << (8 - bitsRemaining));

        if (bitPos == 8) {
            bitPos = 0;
            bytePos++;
        }
        checkInvariant();
    }

    /**
     * 从缓冲区的当前位置读取一组字节。
     */
    public void readAligned(byte[] array, int offset, int length) {
        Assertions.checkState(bitPos == 0);
        // Byte alignment lets a plain array copy replace bit shifting.
        System.arraycopy(buffer, bytePos, array, offset, length);
        bytePos += length;
        checkInvariant();
    }

    /**
     * 获取缓冲区当前位置的字节偏移量。调用时 buffer 必须处于字节对齐状态。
     */
    public int getBytePosition() {
        Assertions.checkState(bitPos == 0);
        return bytePos;
    }


    /**
     * 获取当前位置的位位置。
     */
    public int getBitPosition() {
        return bytePos * 8 + bitPos;
    }

    /**
     * 返回剩余可读的位数。
     */
    public int bitsLeft() {
        // Example: limit 4, bytePos 1, bitPos 3 leaves 32 - 8 - 3 = 21 bits.
        return (limit - bytePos) * 8 - bitPos;
    }

    /**
     * 断言buffer没有被推到字节数组的极限之外
     */
    public final void checkInvariant() {
        Assertions.checkState(bytePos >= 0 && (bytePos < limit || (bytePos == limit && bitPos == 0)));
    }
}
