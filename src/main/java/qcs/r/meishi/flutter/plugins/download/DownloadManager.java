/*
 * Runs each download on a cached thread pool, using one shared OkHttp client and a map from URL to
 * its in-flight Call. download registers the Call before the task starts, so a second request for
 * the same URL is dropped until the first finishes or is cancelled. The task streams the body into
 * a temporary file in the target directory and then renames it onto the final name. A cancel makes
 * the pending Call fail with an IOException, which deletes the temporary file.
 */
package qcs.r.meishi.flutter.plugins.download;

import com.meituan.qcs.logger.QcsLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file from the device into {@code path/name} in the background; one download per
 * URL at a time, cancel(url) stops it. The file is written under a temporary name and renamed
 * when complete, so a cancelled or failed download leaves no partial file.
 */
public final class DownloadManager {
    private static final String TAG = "MeishiDownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Keyed by URL; an entry exists from the moment download accepts a URL until its task ends or
     * cancel removes it.
     */
    private final Map<String, Call> running = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(final String path, final String name, final String url) {
        // A null argument or a URL already in flight makes the call a no-op, with no log and no
        // callback.
        if (url == null || path == null || name == null || running.containsKey(url)) {
            return;
        }
        final Call call = client.newCall(new Request.Builder().url(url).build());
        // Registered before the task is queued, so a repeat call made before the worker thread
        // starts is already rejected.
        running.put(url, call);
        executor.execute(() -> {
            File target = new File(path, name);
            // Two tasks for the same target running at once, such as one after a cancel, run on
            // different threads and so get different temporary files.
            File tmp = new File(path, name + "." + Thread.currentThread().getId() + ".download");
            try (Response response = call.execute()) {
                // A non-success status or a missing body becomes an IOException, so it takes the
                // same cleanup path as a network error.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                File dir = target.getParentFile();
                // Creates missing parent directories; an existing directory skips mkdirs.
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                // The target appears only after every byte is written; if the rename fails, the
                // temporary file is deleted below.
                if (!tmp.renameTo(target)) {
                    throw new IOException("cannot rename to " + target);
                }
                QcsLogger.info(TAG, "downloaded " + url + " -> " + target);
            } catch (IOException e) {
                // Deletes whatever part was written; if the failure came before the file was
                // opened, there is nothing to delete and the result is ignored.
                tmp.delete();
                QcsLogger.error(TAG, "download failed " + url + ": " + e.getMessage());
            } finally {
                // The two-argument remove drops the entry only if it still maps to this Call, so a
                // newer download of the same URL, started after a cancel, keeps its entry.
                running.remove(url, call);
            }
        });
    }

    public void cancel(String url) {
        // Removing first frees the URL at once for a new download, even while the old task is
        // still unwinding.
        Call call = url == null ? null : running.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
