/*
 * Holds the settings of a cache directory with one file per key, and maps keys to file paths in
 * it. Its fields are set outside this class. trim deletes files in the order FileAgeComparator
 * gives until the directory fits its limits.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class DiskCache {
    public DiskCache() {
    }

    // Deletes the oldest files until the cache fits its size and file count limits.
    static void trim(final DiskCache cache) {
        File[] files = cache.directory.listFiles();
        if (files != null) {
            Map lastModified = new HashMap();
            List list = new ArrayList(Arrays.asList(files));
            long totalBytes = 0L;
            for (Object o : list) {
                File file = (File) o;
                totalBytes += file.length();
                lastModified.put(file, file.lastModified());
            }
            int size = list.size();
            Collections.sort(list, new FileAgeComparator(cache, lastModified));
            // Stops once both limits hold: total bytes are at most maxBytes and, when maxFileCount
            // is positive, at most maxFileCount minus 10 files remain. Example: with 100 files,
            // maxFileCount 50 and bytes already within the limit, files are deleted until 40
            // remain.
            for (int i = 0; i < size && (totalBytes > cache.maxBytes || cache.maxFileCount > 0 && size - i > cache.maxFileCount - 10); i++) {
                totalBytes -= ((File) list.get(i)).length();
                ((File) list.get(i)).delete();
            }
        }
    }

    public final String pathFor(final Object key) {
        // Keys with equal hashCode share a file. DiskReadTask compares the stored key to tell them
        // apart.
        return (new File(this.directory, "" + key.hashCode())).getAbsolutePath();
    }

    ExecutorService executor;
    int minFileCount;
    int maxFileCount;
    int maxBytes;
    int maxAgeDays;
    File directory;
}
