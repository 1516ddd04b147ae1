/*
 * Deletes the cache file for one key and ignores any exception from the path lookup or the
 * deletion.
 */
package unnamed;

import java.io.File;

final class DiskDeleteTask implements Runnable {
    final DiskCache cache;
    final Object key;

    DiskDeleteTask(final DiskCache cache, final Object key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void run() {
        try {
            String path = cache.pathFor(key);
            new File(path).delete();
        } catch (Exception e) {
        }
    }
}
