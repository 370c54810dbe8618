/*
 * Runs image downloads on a pool of two daemon threads and reports each download's start, bytes or
 * failure to its listener, on the pool thread. loadImage wraps a download in a FutureTask, records
 * it under its listener and under its URL, then queues it. The task's done hook removes both
 * records once it completes, fails or is cancelled. cancelRequest uses the same records to cancel
 * one listener's tasks, all of them when url is null. All access to the two maps is synchronized
 * on the single instance.
 */
package app.navi.image;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Downloads images on a small pool and tells the listener. cancelRequest(null, listener) cancels
 * every request of that listener.
 */
public final class ImageDownloader {
    private static final ImageDownloader INSTANCE = new ImageDownloader();
    /**
     * Daemon threads do not keep the JVM alive; at most two downloads run at once and the rest
     * wait in the pool's queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "navi-image");
        t.setDaemon(true);
        return t;
    });
    /**
     * Listener to its pending tasks; a listener is removed when its list empties, so no key maps
     * to an empty list.
     */
    private final Map<ImageLoadListener, List<Future<?>>> requests = new HashMap<>();
    /**
     * Task to its URL, read by cancelRequest to match a url.
     */
    private final Map<Future<?>, String> urls = new HashMap<>();

    private ImageDownloader() {
    }

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    public synchronized void loadImage(final String url, final ImageLoadListener listener) {
        FutureTask<Void> f = new FutureTask<Void>(() -> {
            listener.onImageLoadStart(url);
            try {
                URLConnection c = new URL(url).openConnection();
                // Ten seconds apply to the connect and to each read, so a stalled server ends in
                // onImageLoadFailed.
                c.setConnectTimeout(10_000);
                c.setReadTimeout(10_000);
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    // onImageLoaded runs inside the try, so an exception thrown by the listener
                    // itself also leads to onImageLoadFailed.
                    listener.onImageLoaded(url, out.toByteArray());
                }
            } catch (Exception e) {
                listener.onImageLoadFailed(url);
            }
        }, null) {
            @Override
            protected void done() {
                // done runs after completion, failure or cancel, so the records never outlive
                // their task.
                forget(listener, this);
            }
        };
        // The records are added before execute, and forget must wait for this synchronized method,
        // so done always finds them.
        requests.computeIfAbsent(listener, k -> new ArrayList<>()).add(f);
        urls.put(f, url);
        pool.execute(f);
    }

    private synchronized void forget(ImageLoadListener listener, Future<?> f) {
        urls.remove(f);
        List<Future<?>> list = requests.get(listener);
        if (list != null && list.remove(f) && list.isEmpty()) {
            requests.remove(listener);
        }
    }

    public synchronized void cancelRequest(String url, ImageLoadListener listener) {
        List<Future<?>> list = requests.get(listener);
        if (list != null) {
            for (Iterator<Future<?>> it = list.iterator(); it.hasNext(); ) {
                Future<?> f = it.next();
                // A null url matches every task of the listener.
                if (url == null || url.equals(urls.get(f))) {
                    it.remove();
                    urls.remove(f);
                    // cancel(true) interrupts a running download; done then calls forget, which
                    // finds the records already removed.
                    f.cancel(true);
                }
            }
            if (list.isEmpty()) {
                requests.remove(listener);
            }
        }
    }
}
