/*
 * A LoadProvider whose every getter returns null. One shared instance is cast by empty() to
 * whatever type parameters a caller needs; the cast holds because the instance keeps no typed
 * state.
 */
package unnamed;

import java.io.File;

public class EmptyLoadProvider<T, Z> implements LoadProvider<T, Z> {
  public static final LoadProvider<?, ?> EMPTY = new EmptyLoadProvider();

  @SuppressWarnings("unchecked")
  public static <T, Z> LoadProvider<T, Z> empty() {
    return (LoadProvider<T, Z>) EMPTY;
  }

  @Override public RequestListener<T> getDataFetcher() {
    return null;
  }

  @Override public CacheStrategy<Z> getEncoder() {
    return null;
  }

  @Override public ResourceDecoder2<T, Z> getSourceDecoder() {
    return null;
  }

  @Override public ResourceDecoder2<File, Z> getCacheDecoder() {
    return null;
  }
}
