// Stands in for the IM file server: takes uploads in chunks and answers each finished upload with a
// URL made from the content's SHA-1 and the file name; the base URL is a setting (default this
// machine).
package com.sankuai.xm.file.backend;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public final class FileServer {
    private static final FileServer INSTANCE = new FileServer();
    private final Map<String, ByteArrayOutputStream> open = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private String baseUrl = "http://127.0.0.1/xm/file/";
    private int next;

    public static FileServer get() {
        return INSTANCE;
    }

    public synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }

    public synchronized String begin(String name) {
        String id = "u" + (++next);
        open.put(id, new ByteArrayOutputStream());
        names.put(id, name);
        return id;
    }

    public synchronized void append(String id, byte[] data, int len) {
        ByteArrayOutputStream out = open.get(id);
        if (out == null) {
            throw new IllegalStateException("no upload " + id);
        }
        out.write(data, 0, len);
    }

    public synchronized String finish(String id) {
        ByteArrayOutputStream out = open.remove(id);
        if (out == null) {
            throw new IllegalStateException("no upload " + id);
        }
        byte[] content = out.toByteArray();
        String url = baseUrl + sha1(content) + "/" + names.remove(id);
        stored.put(url, content);
        return url;
    }

    /** The content stored under url, or null. */
    public synchronized byte[] download(String url) {
        return stored.get(url);
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
