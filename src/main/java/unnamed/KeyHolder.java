/*
 * Holds one immutable string key, exposed through getKey.
 */
package unnamed;

import java.util.Map;

/**
 * Key 的包装器
 *
 */
public class KeyHolder {
  public final String key;

  public KeyHolder(String key, Map<String, String> preDownloads) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}
