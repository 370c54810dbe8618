/*
 * Stand-in for the download-manager library's manager (com.meituan.android.downloadmanager.c_2):
 * copies a URL (http, https or file) into a target file on a worker thread and reports start,
 * progress, completion, failure and timeout to the callback. a(url, callback) drops that
 * callback's download of url; b(url) cancels every download of url.
 */
package com.meituan.android.downloadmanager;

import android.content.Context;

import com.meituan.android.downloadmanager.callback.b;
import com.meituan.android.downloadmanager.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c_2 {
    private static final int TIMEOUT_MS = 15000;
    private static c_2 instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Task> tasks = new ArrayList<>();

    private static final class Task {
        final String url;
        final b callback;
        volatile boolean cancelled;

        Task(String url, b callback) {
            this.url = url;
            this.callback = callback;
        }
    }

    private c_2(Context context) {
    }

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts copying url into destPath; md5 and bizTag are only labels here. */
    public void a(String url, String destPath, String md5, String bizTag, b callback) {
        final Task task = new Task(url, callback);
        synchronized (tasks) {
            tasks.add(task);
        }
        executor.execute(() -> run(task, destPath));
    }

    /** Drops the download of url that reports to callback. */
    public void a(String url, b callback) {
        synchronized (tasks) {
            for (Task t : new ArrayList<>(tasks)) {
                if (t.url.equals(url) && t.callback == callback) {
                    t.cancelled = true;
                    tasks.remove(t);
                }
            }
        }
    }

    /** Cancels every download of url. */
    public void b(String url) {
        if (url == null) {
            return;
        }
        synchronized (tasks) {
            for (Task t : new ArrayList<>(tasks)) {
                if (t.url.equals(url)) {
                    t.cancelled = true;
                    tasks.remove(t);
                }
            }
        }
    }

    private void run(Task task, String destPath) {
        DownloadInfo info = new DownloadInfo();
        info.url = task.url;
        info.destPath = destPath;
        File dest = new File(destPath);
        File part = new File(destPath + ".part");
        try {
            URLConnection conn = new URL(task.url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            info.totalBytes = conn.getContentLengthLong();
            if (task.cancelled) {
                return;
            }
            task.callback.a(info);
            File dir = dest.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (task.cancelled) {
                        part.delete();
                        return;
                    }
                    out.write(buf, 0, n);
                    info.curBytes += n;
                    task.callback.b(info);
                }
            }
            if (task.cancelled || (dest.exists() && !dest.delete()) || !part.renameTo(dest)) {
                part.delete();
                if (!task.cancelled) {
                    task.callback.a(new Exception("cannot write " + destPath));
                }
                return;
            }
            if (info.totalBytes < 0) {
                info.totalBytes = info.curBytes;
            }
            task.callback.c(info);
        } catch (SocketTimeoutException e) {
            part.delete();
            if (!task.cancelled) {
                task.callback.b(e);
            }
        } catch (Exception e) {
            part.delete();
            if (!task.cancelled) {
                task.callback.a(e);
            }
        } finally {
            synchronized (tasks) {
                tasks.remove(task);
            }
        }
    }
}
