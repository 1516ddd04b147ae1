package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap {
    LruMap(final SoftMemoryCache owner, final int initialCapacity) {
        // Access order means each read refreshes its entry. Once size goes past 100, the least
        // recently used entry is evicted.
        super(initialCapacity, 0.75F, true);
        this.owner = owner;
        this.maxSize = 100;
    }

    // This is called from LinkedHashMap#put, after actually putting the value into the map.
    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        return this.size() > this.maxSize;
    }

    final SoftMemoryCache owner;
    final int maxSize;
}
