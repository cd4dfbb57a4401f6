/*
 * Serializes an EventMessage into one byte array: two null-terminated strings, then four 32-bit
 * big-endian integers, then the message's raw bytes. Before they are written, the duration and the
 * presentation time pass through h70.c with the timescale and 1000000 or 1000 respectively. One
 * buffer is reset and reused on every encode call, and the result is copied out with toByteArray.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EmsgEncoder {
  public final ByteArrayOutputStream bytes;
  public final DataOutputStream output;

  public EmsgEncoder() {
    bytes = new ByteArrayOutputStream(512);
    output = new DataOutputStream(bytes);
  }

  @Nullable
  public byte[] encode(EventMessage eventMessage, long timescale) {
    j60.a(timescale >= 0);
    // Clears the previous call's output so the returned array holds only this message. Because the
    // buffer is shared by all calls, one encoder should not encode on two threads at once.
    bytes.reset();
    try {
      // Write fields.
      writeNullTerminated(output, eventMessage.a);
      // A null field b is written as an empty string, which still emits its single zero
      // terminator.
      String value = eventMessage.b != null ? eventMessage.b : "";
      writeNullTerminated(output, value);
      writeInt32(output, timescale);
      long durationUs = eventMessage.d;
      long duration = h70.c(durationUs, timescale, 1000000L);
      writeInt32(output, duration);
      long startTimeUs = eventMessage.c;
      long presentationTime = h70.c(startTimeUs, timescale, 1000L);
      writeInt32(output, presentationTime);
      writeInt32(output, eventMessage.e);
      output.write(eventMessage.f);
      output.flush();
      // Return the byte array.
      return bytes.toByteArray();
    } catch (IOException e) {
      // Should never happen.
      throw new RuntimeException(e);
    }
  }

  /**
   * Writes the low 32 bits, most significant byte first, and drops any higher bits: 0x100000002
   * writes 00 00 00 02 and -1 writes FF FF FF FF.
   */
  public static void writeInt32(DataOutputStream output, long value) throws IOException {
    output.writeByte(((int) (value >>> 24)) & 0xFF);
    output.writeByte(((int) (value >>> 16)) & 0xFF);
    output.writeByte(((int) (value >>> 8)) & 0xFF);
    output.writeByte(((int) value) & 0xFF);
  }

  /**
   * DataOutputStream.writeBytes keeps only the low eight bits of each char, and one zero byte then
   * ends the string, so "ab" becomes 61 62 00.
   */
  public static void writeNullTerminated(DataOutputStream output, String value)
      throws IOException {
    output.writeBytes(value);
    output.writeByte(0);
  }
}
