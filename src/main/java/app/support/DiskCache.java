/*
 * Key-value cache on disk over a DiskLruCache, holding strings, raw bytes and serialized numbers.
 * Instances are shared through get, which keeps one per directory and process id under a static
 * lock. Bytes may carry a text header written by writeBytesWithExpiry. On read, ToastUtil helpers
 * test the stored bytes: when the test reports true the entry is deleted and null is returned,
 * otherwise any header is stripped. Failures mostly end in null or a silent no-op rather than an
 * exception.
 */
package app.support;

import kotlin.io.CloseableKt;

import app.cache.DiskLruCache;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public final class DiskCache {

    /**
     * Null when construction failed; every read then returns null and every write or remove does
     * nothing.
     */
    public final DiskLruCache store;

    /**
     * Guards instances; within this class only get reads or fills the map.
     */
    public static final Object lock = new Object();

    /**
     * Maps the directory's absolute path plus "_" plus the process id to the cache made for it.
     */
    public static final HashMap instances = new HashMap();

    public DiskCache(File cacheDir, long maxSize, int maxCount) {
        DiskLruCache diskLruCache;
        // Any exception while making the directory or opening the DiskLruCache leaves store null
        // instead of failing construction.
        try {
            // A failed mkdirs does not stop construction, which still goes on to open the
            // DiskLruCache on the path.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                Intrinsics.checkNotNullParameter("can't make dirs in %s" + cacheDir.getAbsolutePath(), "msg");
            }
            // The DiskLruCache receives this instance as well as the directory and both limits.
            diskLruCache = new DiskLruCache(this, cacheDir, maxSize, maxCount);
        } catch (Exception unused) {
            diskLruCache = null;
        }
        this.store = diskLruCache;
    }

    /**
     * Returns the stored bytes with any header removed, or null when the store is absent, the file
     * is missing or reading throws.
     */
    public final byte[] readBytes(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        DiskLruCache diskLruCache = this.store;
        if (diskLruCache == null) {
            return null;
        }
        byte[] result = null;
        boolean expired;
        try {
            File file = diskLruCache.getFile(key);
            if (!file.exists()) {
                return null;
            }
            byte[] fileBytes = FilesKt.readBytes(file);
            // A true result marks the entry for removal; the removal runs only after the try, so a
            // read that throws returns null without deleting the file.
            expired = ToastUtil.isEntryEmpty(fileBytes);
            if (!expired) {
                // Strips the stored header when one is present.
                result = ToastUtil.hasHeader(fileBytes)
                        ? ToastUtil.copyRange(ToastUtil.headerLength(fileBytes) + 1, fileBytes.length, fileBytes)
                        : fileBytes;
            }
        } catch (Exception unused) {
            return null;
        }
        if (expired) {
            remove(key);
        }
        return result;
    }

    /**
     * Deserializes with Java serialization the bytes from readBytes, so the header and removal
     * rules apply first; any exception during deserialization yields null.
     */
    public final Object readObject(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        byte[] bytes = readBytes(key);
        if (bytes == null) {
            return null;
        }
        ByteArrayInputStream byteStream = null;
        ObjectInputStream objectStream = null;
        try {
            byteStream = new ByteArrayInputStream(bytes);
            objectStream = new ObjectInputStream(byteStream);
            return objectStream.readObject();
        } catch (Exception unused) {
            return null;
        } finally {
            // Both streams are closed whatever happened, and errors while closing are ignored.
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException ignored) {
                }
            }
            if (objectStream != null) {
                try {
                    objectStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Same out-of-date rule as readBytes, read as text; a failed read yields null.
     */
    public final String readString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        DiskLruCache diskLruCache = this.store;
        if (diskLruCache == null) {
            return null;
        }
        File file = diskLruCache.getFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            String text = FilesKt.readText(file, Charsets.UTF_8);
            // The text is re-encoded as UTF-8 only to run the same byte check that readBytes uses.
            byte[] bytes = text.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            if (!ToastUtil.isEntryEmpty(bytes)) {
                // Text that passes the check goes through ToastUtil.unwrap before it is returned.
                return ToastUtil.unwrap(text);
            }
        } catch (Exception unused) {
            return null;
        }
        // Reached only when the check reported true, so the entry is deleted and null is returned.
        remove(key);
        return null;
    }

    /**
     * Writes the bytes to the file from getTempFile and hands that file to commit; unlike
     * writeString, an I/O exception is not caught here.
     */
    public final void writeBytes(String key, byte[] value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        if (this.store == null) {
            return;
        }
        File tempFile = store.getTempFile(key);
        FilesKt.writeBytes(tempFile, value);
        store.commit(tempFile);
    }

    /**
     * An expiry of 0 stores the bytes bare, with no header.
     */
    public final void writeBytesWithExpiry(String key, byte[] value, int expiry) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        if (expiry == 0) {
            writeBytes(key, value);
            return;
        }
        // Header: zero-padded 13-digit timestamp, '-', the expiry value and a space.
        StringBuilder sb = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        // A 12-digit time such as 999999999999 becomes 0999999999999; with expiry 60 the header is
        // 0999999999999-60 followed by a space, 17 bytes placed in front of the value.
        while (sb.length() < 13) {
            sb.insert(0, "0");
        }
        sb.append("-" + expiry + " ");
        String header = sb.toString();
        byte[] headerBytes = header.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(headerBytes, "getBytes(...)");
        // One array holds the header bytes first and then the value.
        byte[] combined = new byte[headerBytes.length + value.length];
        System.arraycopy(headerBytes, 0, combined, 0, headerBytes.length);
        System.arraycopy(value, 0, combined, headerBytes.length, value.length);
        writeBytes(key, combined);
    }

    /**
     * Stores the text as UTF-8 with no header; any exception is swallowed, so a failed write is
     * silent.
     */
    public final void writeString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        if (this.store == null) {
            return;
        }
        try {
            File tempFile = store.getTempFile(key);
            FilesKt.writeText(tempFile, value, Charsets.UTF_8);
            store.commit(tempFile);
        } catch (Exception unused) {
        }
    }

    /**
     * Deletes the entry's file directly, and the result of delete is ignored.
     */
    public final void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        DiskLruCache diskLruCache = this.store;
        if (diskLruCache != null) {
            diskLruCache.getFile(key).delete();
        }
    }

    /**
     * Serializes the Number with Java serialization; expiry -1 writes bare bytes, and any other
     * value goes through writeBytesWithExpiry, where 0 also means no header. Every exception is
     * swallowed.
     */
    public final void writeNumber(String key, Number number, int expiry) {
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            Throwable failure = null;
            try {
                objectStream.writeObject(number);
                byte[] bytes = byteStream.toByteArray();
                if (expiry != -1) {
                    Intrinsics.checkNotNull(bytes);
                    writeBytesWithExpiry(key, bytes, expiry);
                } else {
                    Intrinsics.checkNotNull(bytes);
                    writeBytes(key, bytes);
                }
            } catch (Throwable th) {
                failure = th;
                throw th;
            } finally {
                // closeFinally closes the object stream and, if closing also throws after an
                // earlier failure, keeps that first throwable as the primary one.
                CloseableKt.closeFinally(objectStream, failure);
            }
        } catch (Exception unused) {
        }
    }

    /** The app's cache in the files directory's "ACache" folder. */
    public static DiskCache get() {
        // 15 has the 8 bit set, so this call resolves to the cache directory.
        return get(15);
    }

    /**
     * Bit 8 of flags picks the cache directory, which the system may clear, over the files
     * directory. Both use the "ACache" subfolder; one cache per directory and process.
     */
    public static DiskCache get(int flags) {
        File file = new File((flags & 8) != 0 ? app.context.AppContextKt.getAppContext().getCacheDir()
                : app.context.AppContextKt.getAppContext().getFilesDir(), "ACache");
        // Because the process id is part of the key, each process keeps its own instance for the
        // same path.
        String key = file.getAbsolutePath() + "_" + android.os.Process.myPid();
        synchronized (lock) {
            DiskCache cache = (DiskCache) instances.get(key);
            if (cache == null) {
                // The limits passed are 50,000,000 for size and Integer.MAX_VALUE for count.
                cache = new DiskCache(file, 50000000L, Integer.MAX_VALUE);
                instances.put(key, cache);
            }
            return cache;
        }
    }

    /**
     * Alias of writeString.
     */
    public final void put(String key, String value) {
        writeString(key, value);
    }

    /**
     * Alias of readString.
     */
    public final String getString(String key) {
        return readString(key);
    }
}
