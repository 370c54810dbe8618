/*
 * A singleton that keeps one Task per URL in a concurrent map. download registers the task with
 * putIfAbsent, reports WAITING on the caller's thread and starts a new thread for it. That thread
 * reports DOWNLOADING and streams the URL into a temp file beside the target. It then renames the
 * file and reports SUCCESS, FAILED or CANCELLED. stop removes the map entry at once and sets the
 * task's volatile flag, which the copy loop checks between reads.
 */
package com.sankuai.xm.im.transfer.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads media files of messages, one thread per URL. A running download of a URL can be
 * stopped; listeners see each state change.
 */
public final class DownloadManager {
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELLED = 4;

    /** Told about every state change of a download. */
    public interface Listener {
        void onStateChanged(String url, String path, int state);
    }

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener l) {
        // A listener already in the list (by equals) is not added again.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    private void notify(String url, String path, int state) {
        for (Listener l : listeners) {
            l.onStateChanged(url, path, state);
        }
    }

    /** Starts downloading url into path; false when that url is already being downloaded. */
    public boolean download(String url, String path) {
        Task task = new Task(url, path);
        // putIfAbsent makes the check and the insert one step, so concurrent calls for one URL
        // start only one thread. A null url throws here, since ConcurrentHashMap rejects null
        // keys.
        if (tasks.putIfAbsent(url, task) != null) {
            return false;
        }
        notify(url, path, STATE_WAITING);
        new Thread(task, "xm-download").start();
        return true;
    }

    public boolean isDownloading(String url) {
        return url != null && tasks.containsKey(url);
    }

    /** Stops the download of url; false when none is running. */
    public boolean stop(String url) {
        // Removing the entry first lets download start a fresh task for the same URL immediately,
        // while the old thread winds down and reports CANCELLED.
        Task task = url == null ? null : tasks.remove(url);
        if (task == null) {
            return false;
        }
        task.cancelled = true;
        return true;
    }

    final class Task implements Runnable {
        final String url;
        final String path;
        volatile boolean cancelled;

        Task(String url, String path) {
            this.url = url;
            this.path = path;
        }

        @Override
        public void run() {
            DownloadManager.this.notify(url, path, STATE_DOWNLOADING);
            File out = new File(path);
            // The thread id in the name keeps an old and a new thread for one path apart;
            // "/a/b.jpg" on thread 42 writes "/a/b.jpg.42.tmp".
            File tmp = new File(path + "." + Thread.currentThread().getId() + ".tmp");
            int state;
            try {
                // A bare file name has no parent. If mkdirs fails, the failure surfaces when the
                // temp file is opened.
                if (out.getParentFile() != null) {
                    out.getParentFile().mkdirs();
                }
                URLConnection c = new URL(url).openConnection();
                // Each limit is 15 seconds, one for connecting and one for each read.
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // The flag is tested before each read, so a stop takes effect only after the
                    // current read returns; -1 at end of stream also ends the loop.
                    while (!cancelled && (n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
                if (cancelled) {
                    tmp.delete();
                    state = STATE_CANCELLED;
                } else {
                    // A failed rename is reported as FAILED even though all bytes arrived.
                    state = tmp.renameTo(out) ? STATE_SUCCESS : STATE_FAILED;
                }
            } catch (Exception e) {
                tmp.delete();
                // An exception after stop, such as one caused by the interrupted stream, is
                // reported as CANCELLED rather than FAILED.
                state = cancelled ? STATE_CANCELLED : STATE_FAILED;
            }
            // The two-argument remove deletes the entry only if it still maps to this task, so a
            // newer task started after stop stays registered.
            tasks.remove(url, this);
            DownloadManager.this.notify(url, path, state);
        }
    }
}
