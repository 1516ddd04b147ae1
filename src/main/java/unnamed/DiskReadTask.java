/*
 * Reads one disk cache entry and passes the result to the callback. The file holds the key object,
 * then a long time stamp, then the value. The value is passed only when the stored key equals the
 * requested key and the entry is within maxAgeDays.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

final class DiskReadTask implements Runnable {
    final DiskCache cache;
    final Object key;
    final Callback callback;

    DiskReadTask(final DiskCache cache, final Object key, final Callback callback) {
        this.cache = cache;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            String path = cache.pathFor(key);
            FileInputStream file = new FileInputStream(path);
            try {
                // A missing or broken stream header throws here; the finally still closes the file.
                ObjectInputStream stream = new ObjectInputStream(file);
                Object diskKey = stream.readObject();
                if (!diskKey.equals(key)) {
                    callback.a(null);
                    return;
                }
                long expiration = stream.readLong();
                // 86400000 ms is one day. Example: with maxAgeDays 7, entries stamped more than
                // seven days before now are deleted through the executor and reported as null.
                // With maxAgeDays 0 or less, entries never expire.
                if (cache.maxAgeDays > 0 && expiration < System.currentTimeMillis() - 86400000L * cache.maxAgeDays) {
                    cache.executor.execute(new DiskDeleteTask(cache, key));
                    callback.a(null);
                    return;
                }

                Object value = stream.readObject();
                new StringBuilder().append("Diskcache hit saved ").append(new File(cache.pathFor(key)).length()).append(" bytes for ").append(key);
                callback.a(value);
            } finally {
                file.close();
            }
        } catch (Exception e) {
            // Any failure, including a missing file, passes null to the callback.
            callback.a(null);
        }
    }
}
