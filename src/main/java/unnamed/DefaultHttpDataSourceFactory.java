/*
 * Builds HttpDataSourceImpl instances for ExoPlayer's HttpDataSource.BaseFactory. Each instance
 * gets this factory's fixed user agent, transfer listener, connect and read timeouts and
 * cross-protocol redirect flag. The base factory supplies the default request properties, and they
 * are passed through on every creation.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class DefaultHttpDataSourceFactory extends HttpDataSource.BaseFactory {

  public final String userAgent;
  public final TransferListener<? super DataSpecRequest> transferListener;
  public final int connectTimeoutMs;
  public final int readTimeoutMs;
  public final boolean allowCrossProtocolRedirects;

  public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSpecRequest> listener) {
    // The two-argument form uses 8000 ms for both the connect and the read timeout, and disallows
    // redirects that switch protocol.
    this(userAgent, listener, 8000, 8000, false);
  }

  public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSpecRequest> listener,
                                      int connectTimeoutMs, int readTimeoutMs, boolean allowCrossProtocolRedirects) {
    this.userAgent = userAgent;
    this.transferListener = listener;
    this.connectTimeoutMs = connectTimeoutMs;
    this.readTimeoutMs = readTimeoutMs;
    this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
  }

  @Override
  public HttpDataSourceImpl createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
    // The second constructor argument is always null here. Every call builds a new source that
    // shares this factory's single transfer listener.
    return new HttpDataSourceImpl(userAgent, null, transferListener, connectTimeoutMs,
            readTimeoutMs, allowCrossProtocolRedirects, defaultRequestProperties);
  }

}
