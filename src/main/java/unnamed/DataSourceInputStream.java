/*
 * Adapts a DataSpecRequest to the InputStream API: the source is opened lazily with the stored
 * DataSpec on the first read, or by an explicit open or ensureOpened call. Every successful read
 * adds to a running byte count, and close releases the source. The opened and closed flags make
 * open and close idempotent. Reading after close fails the state check, and a closed source is
 * never reopened.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * An {@link InputStream} that reads from a {@link DataSpecRequest}.
 */
public final class DataSourceInputStream extends InputStream {

  public final DataSpecRequest dataSource;
  public final DataSpec dataSpec;

  public boolean opened;
  public boolean closed;
  /**
   * Sum of the byte counts returned by successful reads; end-of-input results are not added.
   */
  public long bytesRead;
  /**
   * Reused one-byte buffer so read() can go through the array read path without allocating.
   */
  public final byte[] singleByte;

  public DataSourceInputStream(DataSpecRequest dataSource, DataSpec dataSpec) {
    opened = false;
    closed = false;
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
    this.singleByte = new byte[1];
  }

  /**
   * Returns the total number of bytes that have been read from the {@link DataSpecRequest}
   * used to construct this stream.
   *
   * @return The number of bytes that have been read.
   */
  public long getBytesRead() {
    return bytesRead;
  }

  public final void open() throws ParserException, AssetDataSource.AssetDataSourceException,
      ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
      RawResourceDataSource.RawResourceDataSourceException, UnsupportedEncodingException {
    // opened guards against calling open on the same source a second time.
    if (!opened) {
      dataSource.open(dataSpec);
      opened = true;
    }
  }

  /**
   * Ensures the {@link DataSpecRequest} has been opened.
   *
   * @see DataSpecRequest#open(DataSpec)
   */
  public void ensureOpened() throws ParserException, AssetDataSource.AssetDataSourceException,
      ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
      RawResourceDataSource.RawResourceDataSourceException, UnsupportedEncodingException {
    open();
  }

  @Override
  public void close() throws AssetDataSource.AssetDataSourceException,
      ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
      HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException {
    // closed makes repeated close calls harmless and makes later reads fail checkState.
    if (!closed) {
      dataSource.close();
      closed = true;
    }
  }

  @Override
  public int read() throws IOException {
    // Masking with 0xff returns 0..255; without it a 0xFF byte would sign-extend to -1, the same
    // value as C.RESULT_END_OF_INPUT.
    return (read(singleByte) != C.RESULT_END_OF_INPUT) ? (singleByte[0] & 0xff) : C.RESULT_END_OF_INPUT;
  }

  @Override
  public int read(@NonNull byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public int read(@NonNull byte[] b, int offset, int length) throws IOException {
    // Fails once close has run; otherwise opens the source if needed before reading.
    StateChecks.checkState(!closed);
    open();
    int result = dataSource.read(b, offset, length);
    if (result == C.RESULT_END_OF_INPUT) {
      return C.RESULT_END_OF_INPUT;
    }
    // Only non-end results are counted; e.g. reads of 100 and then 28 bytes leave bytesRead at
    // 128.
    bytesRead += result;
    return result;
  }

}
