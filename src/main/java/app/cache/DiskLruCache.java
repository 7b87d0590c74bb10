package app.cache;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The files of a DiskCache, one per key. Once a commit passes the size or count limit, the
 * least recently used files are removed until both hold again.
 */
public final class DiskLruCache {
    public final File cacheDir;
    public final long maxSize;
    public final int maxCount;
    private final Map<File, Long> lastUsage = Collections.synchronizedMap(new HashMap<>());
    private long size;

    public DiskLruCache(Object owner, File cacheDir, long maxSize, int maxCount) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
                lastUsage.put(file, file.lastModified());
            }
        }
    }

    /** The key's file, marked as just used; it may not exist. */
    public File getFile(String key) {
        File file = getTempFile(key);
        long now = System.currentTimeMillis();
        if (file.exists()) {
            file.setLastModified(now);
            lastUsage.put(file, now);
        }
        return file;
    }

    /** The file a new value for the key is written to before it is committed. */
    public File getTempFile(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public synchronized void commit(File file) {
        Long previous = lastUsage.put(file, System.currentTimeMillis());
        if (previous == null) {
            size += file.length();
        } else {
            size = 0;
            synchronized (lastUsage) {
                for (File tracked : lastUsage.keySet()) {
                    size += tracked.length();
                }
            }
        }
        while (lastUsage.size() > maxCount || size > maxSize) {
            File oldest = null;
            long oldestUsage = Long.MAX_VALUE;
            synchronized (lastUsage) {
                for (Map.Entry<File, Long> entry : lastUsage.entrySet()) {
                    if (entry.getValue() < oldestUsage) {
                        oldest = entry.getKey();
                        oldestUsage = entry.getValue();
                    }
                }
            }
            if (oldest == null || oldest.equals(file)) {
                break;
            }
            size -= oldest.length();
            oldest.delete();
            lastUsage.remove(oldest);
        }
    }
}
