/*
 * Size-bounded cache that evicts least recently used entries first. Its LinkedHashMap keeps access
 * order, so get and put move an entry to the tail and the head holds the least recently used
 * entry. getCount gives each item a weight, 1 by default, and size holds the sum of the weights,
 * which put trims back to maxSize.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {

  private final LinkedHashMap<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);
  private final int initialMaxSize;

  private int size = 0;
  private int maxSize;

  public LruCache(int size) {
    this.initialMaxSize = size;
    this.maxSize = size;
  }


  private void trimToMaxSize() {
    trimToSize(maxSize);
  }

  public int getSize() {
    return size;
  }

  protected int getCount(Y item) {
    return 1;
  }

  public Y get(T key) {
    return map.get(key);
  }

  public Y put(T key, Y item) {
    final int count = getCount(item);
    // An item whose weight reaches maxSize is never stored; it is reported as evicted and null is
    // returned. With the default weight of 1, this rejects every item when maxSize is 1 or less.
    if (count >= maxSize) {
      onItemEvicted(key, item);
      return null;
    }

    final Y result = map.put(key, item);
    if (item != null) {
      size += getCount(item);
    }
    if (result != null) {
      size -= getCount(result);
    }

    trimToMaxSize();

    return result;
  }

  public void evictAll() {
    trimToSize(0);
  }

  protected void onItemEvicted(T key, Y item) {}

  public Y remove(T key) {
    final Y value = map.remove(key);

    if (value != null) {
      size -= getCount(value);
    }

    return value;
  }

  protected void trimToSize(int size) {
    Map.Entry<T, Y> eldest;
    // Removes entries from the head until size fits the target; evictAll passes 0 to empty the
    // cache.
    while (this.size > size) {
      eldest = map.entrySet().iterator().next();
      final Y toRemove = eldest.getValue();
      this.size -= getCount(toRemove);
      final T key = eldest.getKey();
      map.remove(key);
      onItemEvicted(key, toRemove);
    }
  }
}
