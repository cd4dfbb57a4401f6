package unnamed;

import java.io.IOException;

/**
 * Byte destination with flush and close, plus size control through preallocate and truncate.
 */
public interface ByteSink {

  /**
   * Writes a range of bytes.
   *
   * @param data   the data source
   * @param offset the position within the data
   * @param length the number of bytes to write
   * @throws IOException if an I/O error occurs
   */
  void write(byte[] data, int offset, int length) throws IOException;

  void flush() throws IOException;

  /**
   * Closes the stream.
   *
   * @throws IOException if an I/O error occurs
   */
  void close() throws IOException;

  void preallocate(long size) throws IOException;

  void truncate(long lengthInBytes) throws IOException;
}
