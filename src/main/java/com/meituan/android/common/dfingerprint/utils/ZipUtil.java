/*
 * Compresses and expands byte arrays with GZIP in memory; null passes through as null and any I/O
 * failure becomes an IllegalStateException.
 */
package com.meituan.android.common.dfingerprint.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** GZIP compression of stored data. */
public final class ZipUtil {
    private ZipUtil() {
    }

    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIP stream in the try-with-resources writes its trailer before toByteArray
        // runs, so the bytes are read only after the block ends.
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buf = new byte[1024];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = gz.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // corrupt data: the caller treats this like any other unreadable content
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
