package com.dianping.networklog;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** Text helpers of the network log: request encoding and small text files. */
public final class StringCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private StringCodec() {
    }

    /** The request text as Base64 of its UTF-8 bytes (no line breaks); "" for null. */
    public static String convert(String raw) {
        return raw == null ? "" : Base64.encodeToString(raw.getBytes(UTF8), Base64.NO_WRAP);
    }

    /** The file's text, or null when it can not be read. */
    public static String readString(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] b = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < b.length && (n = in.read(b, off, b.length - off)) > 0) {
                off += n;
            }
            return new String(b, 0, off, UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeString(File file, String text) {
        if (file == null || text == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(UTF8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
