/*
 * Tallies how often each int key is seen and reports every key that shares the highest count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ModeCounter {

  public final Map<Integer, Integer> counts;

  public ModeCounter() {
    counts = new HashMap<>();
  }

  public void increment(int key) {
    Integer count = counts.get(key);
    if (count == null) {
      count = 0;
    }
    counts.put(key, count + 1);
  }

  /**
   * max starts at -1, so the first entry always wins. A higher count clears the collected keys and
   * an equal count adds to them: {3:2, 7:2, 1:1} yields 3 and 7, in HashMap order. With no
   * entries, nothing is collected.
   */
  public int[] getMostFrequent() {
    // Get the most frequent key(s)
    int max = -1;
    Collection<Integer> mostFrequentKeys = new ArrayList<>();
    for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
      if (entry.getValue() > max) {
        max = entry.getValue();
        mostFrequentKeys.clear();
        mostFrequentKeys.add(entry.getKey());
      } else if (entry.getValue() == max) {
        mostFrequentKeys.add(entry.getKey());
      }
    }

    return ListUtils.toIntArray(mostFrequentKeys);
  }
}
