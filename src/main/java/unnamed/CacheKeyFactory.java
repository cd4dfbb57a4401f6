/*
 * Turns a URL and version into an int cache key by formatting them, checksumming the string and
 * taking its hashCode.
 */
package unnamed;

public class CacheKeyFactory implements CacheKeyConfig.CacheKeyGenerator {
  @Override
  public int generateKey(int urlType, String url, String version, boolean local) {
    // urlType does not affect the key; it only delegates.
    return generateKey(url, version, local);
  }

  @Override
  public int generateKey(String url, String version, boolean local) {
    // Local entries get an extra "@dir" suffix, so the same url and version yield a different key
    // when local.
    String keyString = local ? Strings.format("%sp%s@dir", url, version)
                             : Strings.format("%sp%s", url, version);
    String key = Strings.checksum(keyString);
    return key.hashCode();
  }
}
