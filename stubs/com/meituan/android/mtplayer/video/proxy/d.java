/*
 * Stand-in for the player SDK's caching proxy com.meituan.android.mtplayer.video.proxy.d (built by
 * its builder a_2): a cached copy of a video is played when present; otherwise the URL is played
 * and copied into the cache dir in the background for next time, trimmed by the size policy g.
 */
package com.meituan.android.mtplayer.video.proxy;

import android.content.Context;

import com.meituan.android.mtplayer.video.proxy.file.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class d {
    private final File dir;
    private final g policy;

    d(File dir, g policy) {
        this.dir = dir;
        this.policy = policy;
    }

    /** The source to play for url: the cached file named name if present, else url itself. */
    public String a(String url, String name) {
        File file = new File(dir, name);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return file.getPath();
        }
        new Thread(() -> copy(url, file), "video-cache").start();
        return url;
    }

    private void copy(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try {
            dir.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            if (part.renameTo(file)) {
                policy.a(dir);
            }
        } catch (Exception e) {
            android.util.Log.w("VideoCacheProxy", "cache " + url + " failed: " + e);
        } finally {
            part.delete();
        }
    }

    public static final class a_2 {
        /** The cache dir used; c is the default one. */
        public File b;
        public File c;
        public g d_3;

        public a_2(Context context) {
            c = new File(context.getCacheDir(), "video-cache");
        }

        public d a() {
            return new d(b != null ? b : c, d_3 != null ? d_3 : new g(Integer.MAX_VALUE));
        }
    }
}
