/*
 * Caches image bytes by URL in two places: an access-ordered memory map capped at memoryCount
 * entries, and files under dir capped at maxBytes in total. put stores the bytes in both, clears
 * the URL's flag, then trims the directory. getBytes checks memory, then the file named by
 * getFileName, and puts a disk hit back into memory. getEntry layers the pending flags over that
 * lookup.
 */
package app.navi.intersection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Downloaded intersection images by URL: the last few in memory, all of them on disk under
 * dir, the disk part kept under maxBytes (oldest files removed first). A flag per URL records a
 * pending request (true: pattern-only picture).
 */
public final class ImageCache {
    private final File dir;
    private final long maxBytes;
    private final LinkedHashMap<String, byte[]> memory;
    private final Map<String, Boolean> flags = new HashMap<>();

    public ImageCache(String dir, final int memoryCount, long maxBytes) {
        this.dir = new File(dir);
        this.maxBytes = maxBytes;
        // Access order makes each get move an entry to the end: with memoryCount 3 and keys a, b,
        // c, reading a and then putting d evicts b.
        this.memory = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
                return size() > memoryCount;
            }
        };
    }

    /** File name for a URL. */
    public String getFileName(String key) {
        return Integer.toHexString(key.hashCode()) + "_" + key.length();
    }

    /**
     * getBytes looks only for getFileName(key), so a file written under another fileName is found
     * again only while it stays in memory.
     */
    public synchronized void put(String key, byte[] data, String fileName) {
        memory.put(key, data);
        flags.remove(key);
        // A disk failure is swallowed after the memory entry is stored, so the bytes are still
        // served from memory.
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
                out.write(data);
            }
            trim();
        } catch (Exception ignored) {
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Files are sorted oldest first and deleted in that order while the total exceeds
        // maxBytes. With files of 50, 40 and 30 KB, oldest first, and a 100 KB cap, the total of
        // 120 KB drops the 50 KB file and leaves 70 KB.
        java.util.Arrays.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        for (int i = 0; total > maxBytes && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public synchronized byte[] getBytes(String key) {
        if (key == null) {
            return null;
        }
        byte[] b = memory.get(key);
        if (b == null) {
            File f = new File(dir, getFileName(key));
            if (f.isFile()) {
                try {
                    b = Files.readAllBytes(f.toPath());
                    memory.put(key, b);
                } catch (Exception ignored) {
                }
            }
        }
        return b;
    }

    public Bitmap getBitmap(String key) {
        byte[] b = getBytes(key);
        return b == null ? null : BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /** What is known about a URL: its bytes, else its pending-request flag, else null. */
    public synchronized Object getEntry(String key) {
        byte[] b = getBytes(key);
        // Bytes win over a flag; the caller tells a byte array from a Boolean by its type.
        return b != null ? b : flags.get(key);
    }

    public synchronized void putFlag(String key, Boolean flag) {
        flags.put(key, flag);
    }

    public synchronized void clear() {
        // Files on disk stay, so getBytes still finds them afterwards.
        memory.clear();
        flags.clear();
    }
}
