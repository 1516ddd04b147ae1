/*
 * In-memory Cache that holds values through soft references in an access-ordered LruMap, so the
 * garbage collector can clear values.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public final class SoftMemoryCache implements Cache {
    private final LinkedHashMap map = new LruMap(SoftMemoryCache.this, (int) Math.ceil(133.3333282470703) + 1);

    public SoftMemoryCache() {
    }

    @Override
    public final Object get(final Object key) {
        SoftReference ref = (SoftReference) this.map.get(key);
        if (ref == null) return null;
        Object data = ref.get();
        // A cleared value counts as a miss, and its entry is dropped.
        if (data == null) this.map.remove(key);
        return data;
    }

    @Override
    public final void put(final Object key, final Object value) {
        // A null value is stored as a null entry, which get reports as a miss.
        if (value == null) this.map.put(key, null);
        else this.map.put(key, new SoftReference(value));
    }
}
