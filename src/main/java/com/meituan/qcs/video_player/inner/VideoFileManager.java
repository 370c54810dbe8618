/*
 * Serves video files by URL from a small on-disk cache, downloading a file when it is absent and
 * posting every result to the caller's callback on the main thread. loadVideo records the URL as
 * the current request and hands the work to a background executor. There, loadFromCacheOrDownload
 * loads the persisted URL-to-path entries once through initCache, then either reports a cached
 * file or starts a download through startDownloadIfCurrent. startDownload wraps the caller's
 * callback so that each event is reposted through mainHandler, and the path of a finished download
 * goes into pathCache and storage. videoUrl and downloadCallback are read and written under the
 * instance's monitor, so a newer loadVideo or a cancelLoad keeps an older request from starting a
 * download that has not begun yet.
 */
package com.meituan.qcs.video_player.inner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.LruCache;

import com.meituan.android.cipstorage.CipChannelStore;
import com.meituan.android.downloadmanager.c_2;
import com.meituan.android.downloadmanager.model.DownloadInfo;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The constructor is private, so the only instance is the one InstanceHolder builds, reached
 * through getInstance.
 */
public final class VideoFileManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String PREFS_NAME = "qcsr-video-player";
    private static final String TAG = "VideoFileManager";
    /**
     * Because sizeOf counts each entry as 1, pathCache holds at most five URLs. Putting a sixth
     * evicts the least recently used entry and queues its file for deletion.
     */
    private static final int CACHE_SIZE = 5;
    /**
     * Holds the URL-to-path pairs that initCache reads back into pathCache. It is created either
     * in initCache or by a finished download, if initCache has not run yet.
     */
    CipChannelStore storage;

    private Executor executor;

    /**
     * Every caller-facing callback is posted here, so it runs on the main looper in posting order.
     */
    Handler mainHandler;
    List<String> loadingUrls;
    LruCache<String, String> pathCache;
    private VideoFileManager() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "f8a8f426d1b10b8e9f8b62c62ac2cc0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "f8a8f426d1b10b8e9f8b62c62ac2cc0d");
            return;
        }
        // A cached pool creates threads on demand and reuses idle ones. Cache loads and file
        // deletions run on these threads, off the caller's thread.
        executor = Executors.newCachedThreadPool(r -> newThread(r));
        mainHandler = new Handler(Looper.getMainLooper());
        loadingUrls = new ArrayList<>();
        // Keys are video URLs and values are local file paths. Android's LruCache synchronizes its
        // own operations, so executor threads and download callbacks can share it.
        pathCache = new LruCache<String, String>(CACHE_SIZE){
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 每个条目计为1
             */
            @Override
            public final int sizeOf(String key, String value) {
                return 1;
            }

            /**
             * 条目被移除或替换时，异步删除旧值对应的缓存文件（与新值相同时保留）
             */
            @Override
            public final void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                Object[] params = {Byte.valueOf(evicted ? (byte) 1 : (byte) 0), key, oldValue, newValue};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "26a62d3d23c47e04857716d5993e0bcd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "26a62d3d23c47e04857716d5993e0bcd");
                    return;
                }
                // This runs on evictions and removals, where newValue is null, and also when a put
                // replaces a URL's path. For example, a sixth URL evicts the least recently used
                // one, and that file is queued for deletion.
                if (oldValue != null && !oldValue.equals(newValue)) {
                    deleteFileAsync(oldValue);
                }
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    /**
     * 为线程池创建以 TAG 命名的线程
     */
    private static Thread newThread(Runnable r) {
        return PatchProxy.isSupport(new Object[]{r}, null, changeQuickRedirect, true, "d8935307257aa2e2485eab3be1e3e8e1", 4611686018427387904L) ? (Thread) PatchProxy.accessDispatch(new Object[]{r}, null, changeQuickRedirect, true, "d8935307257aa2e2485eab3be1e3e8e1") : new Thread(r, TAG);
    }

    public static VideoFileManager getInstance() {
        // Delegates to InstanceHolder, so the instance is created on the first call rather than
        // when this class loads.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "26b37d15296dc8e89d1dcdd983965b82", 4611686018427387904L) ? (VideoFileManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "26b37d15296dc8e89d1dcdd983965b82") : InstanceHolder.getInstance();
    }

    /**
     * 嵌套类,单例的创建
     */
    final static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The JVM initializes InstanceHolder only once, on first use, and does so thread-safely,
         * so concurrent getInstance calls all receive this one object.
         */
        private static VideoFileManager INSTANCE = new VideoFileManager();

        public InstanceHolder() {
        }

        public static VideoFileManager getInstance() {
            return INSTANCE;
        }
    }


    private String cacheDir;
    private String videoUrl;
    private com.meituan.android.downloadmanager.callback.b downloadCallback;

    /**
     * Synchronized, and the body runs only while cacheDir is null. As a result, persisted entries
     * load at most once even when several loads reach this point on different executor threads.
     */
    private synchronized void initCache(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "dc1a332394ae10f3b6aaca1961a5f4a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "dc1a332394ae10f3b6aaca1961a5f4a7");
        } else if (cacheDir == null) {
            storage = CipChannelStore.forChannel(context, PREFS_NAME);
            // The trailing slash matters: startDownload appends the file name directly to this
            // directory.
            cacheDir = context.getApplicationContext().getCacheDir().getPath() + "/ms_video/";
            Map<String, ?> all = storage.getAll();
            for (String key : all.keySet()) {
                String path = (String) all.get(key);
                // Entries whose file no longer exists are skipped but stay in storage. If more
                // than five files exist, the later puts evict earlier entries and queue their
                // files for deletion.
                if (new File(path).exists()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("init cache:");
                    sb.append(key);
                    sb.append(":");
                    sb.append(path);
                    pathCache.put(key, path);
                }
            }
        }
    }

    /**
     * Results arrive on the main thread: first callback.a with a null DownloadInfo, then either
     * the cache-hit result or the events from the download.
     */
    public void loadVideo(Context context, String url, @NonNull final com.meituan.android.downloadmanager.callback.b callback) {
        Object[] params = {context, url, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "e649579ec96a9630e3072f6af2dd517f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "e649579ec96a9630e3072f6af2dd517f");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("loadVideo:");
        sb.append(url);
        QcsLogger.debug(TAG, "~~~~~~~~~~start loadVideo :" + url);
        // A null url or context posts only an exception with message "empty param" to callback.a,
        // and the method returns before touching any state.
        if (url == null || context == null) {
            mainHandler.post(() -> notifyEmptyParam(callback));
            return;
        }
        // This is posted before any executor work starts. Because mainHandler runs posts in order,
        // this callback.a(null) always comes before the cache-hit or download events posted later.
        mainHandler.post(() -> notifyLoadStartNull(callback));
        synchronized (this) {
            // If a download was registered earlier, its url and wrapper are passed to c_2.a(...).a
            // before videoUrl changes. Setting videoUrl also makes any queued
            // startDownloadIfCurrent for an older URL do nothing.
            if (videoUrl != null && downloadCallback != null) {
                c_2.a(context.getApplicationContext()).a(this.videoUrl, this.downloadCallback);
            }
            videoUrl = url;
        }
        // File checks and any download start happen on the executor, so loadVideo returns without
        // blocking on disk access.
        executor.execute(() -> loadFromCacheOrDownload(context, url, callback));
    }

    private static void notifyEmptyParam(@NonNull com.meituan.android.downloadmanager.callback.b callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "ef3a01ca2acccca2824bd85c88f42a98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "ef3a01ca2acccca2824bd85c88f42a98");
        } else {
            callback.a(new Exception("empty param"));
        }
    }

    private static void notifyLoadStartNull(@NonNull com.meituan.android.downloadmanager.callback.b callback) {
        Object[] params = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "f4836da4f7f00424339d3933dcbca8fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "f4836da4f7f00424339d3933dcbca8fc");
        } else {
            callback.a((DownloadInfo) null);
        }
    }

    private void loadFromCacheOrDownload(Context context, String url, @NonNull final com.meituan.android.downloadmanager.callback.b callback) {
        Object[] params = {context, url, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4a1d3fa7bc16f61b4eec65fe5d4d6626", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "4a1d3fa7bc16f61b4eec65fe5d4d6626");
            return;
        }
        // initCache must run first, because it fills pathCache from storage and sets the cacheDir
        // that startDownload writes into.
        initCache(context);
        String path = this.pathCache.get(url);
        if (path != null) {
            File file = new File(path);
            // If a cached path's file no longer exists, the code falls back to a fresh download.
            // The stale entry stays until a finished download puts a new path for this URL.
            if (!file.exists()) {
                startDownloadIfCurrent(context, url, callback);
                return;
            }
            QcsLogger.debug(TAG, "onLoadFromCache :" + path);
            StringBuilder sb = new StringBuilder();
            sb.append("onLoadFromCache :");
            sb.append(path);
            // A cache hit is reported through callback.c, the same method the wrapper calls after
            // a finished download, with totalBytes and curBytes both set to the file's length.
            DownloadInfo info = new DownloadInfo();
            info.destPath = path;
            info.totalBytes = file.length();
            info.curBytes = file.length();
            mainHandler.post(() -> notifyLoadComplete(callback, info));
            return;
        }
        // On a cache miss, the download starts only if url is still the current request.
        startDownloadIfCurrent(context, url, callback);
    }

    /**
     * Starts the download only while url is still the last requested one, so a later loadVideo or
     * cancelLoad supersedes it.
     */
    private synchronized void startDownloadIfCurrent(Context context, String url, @NonNull final com.meituan.android.downloadmanager.callback.b callback) {
        if (url.equals(videoUrl)) {
            // startDownload is synchronized on the same instance, and the monitor is reentrant.
            // The check and the start therefore happen under one hold, and a concurrent loadVideo
            // or cancelLoad cannot slip between them.
            startDownload(context, url, this.cacheDir, callback);
        }
    }

    private static void notifyLoadComplete(com.meituan.android.downloadmanager.callback.b callback, DownloadInfo info) {
        Object[] params = {callback, info};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "7c508af34fc79b3880ae9817aadcbc5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "7c508af34fc79b3880ae9817aadcbc5f");
        } else {
            // Reached only through mainHandler, so this runs on the main thread.
            callback.c(info);
        }
    }

    public synchronized void cancelLoad(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "15995c3ba51b256e03be1f1b5ce4b7e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "15995c3ba51b256e03be1f1b5ce4b7e1");
            return;
        }
        // The last registered url and wrapper are passed to c_2.a(...).a. Clearing videoUrl then
        // makes any startDownloadIfCurrent still queued for that URL skip its download.
        if (videoUrl != null && downloadCallback != null) {
            c_2.a(context.getApplicationContext()).a(this.videoUrl, this.downloadCallback);
        }
        videoUrl = null;
    }

    /**
     * dir must end with a separator, because the destination is dir followed directly by the last
     * URL segment.
     */
    public synchronized void startDownload(Context context, String url, String dir, @NonNull final com.meituan.android.downloadmanager.callback.b callback) {
        Object[] params = {context, url, dir, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "ad5fffa20ea3e54be6173a9cec85afe7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "ad5fffa20ea3e54be6173a9cec85afe7");
            return;
        }
        String fileName = "";
        // Takes the text after the last '/', so ".../a/clip.mp4" gives "clip.mp4". A URL with no
        // '/' or ending in '/' leaves fileName empty, and the destination is then dir itself.
        int index = url.lastIndexOf("/");
        if (index >= 0 && index + 1 < url.length()) {
            fileName = url.substring(index + 1);
        }
        // Same hand-back as in loadVideo: the earlier url and wrapper go to c_2.a(...).a before
        // this monitor's holder replaces both fields.
        if (videoUrl != null && downloadCallback != null) {
            c_2.a(context.getApplicationContext()).a(this.videoUrl, this.downloadCallback);
        }
        this.videoUrl = url;
        // The wrapper captures url, callback and context. Each of its five event methods reposts
        // to mainHandler, so the caller's callback runs on the main looper no matter which thread
        // delivers the event.
        this.downloadCallback = new com.meituan.android.downloadmanager.callback.b() {

            @Override
            public void a(@NonNull DownloadInfo info) {
                Object[] params = {info};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "65d80191ee502aa9c418a4c69171d0c1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "65d80191ee502aa9c418a4c69171d0c1");
                    return;
                }
                QcsLogger.debug(TAG, "onLoadStart :" + url);
                StringBuilder sb = new StringBuilder();
                sb.append("onLoadStart :");
                sb.append(url);
                mainHandler.post(() -> forwardStart(callback, info));
                // This runs after the post, so the URL leaves loadingUrls even though the
                // forwarded event is still queued.
                loadingUrls.remove(url);
            }

            private static void forwardStart(com.meituan.android.downloadmanager.callback.b callback, DownloadInfo info) {
                Object[] params = {callback, info};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, null, redirect, true, "108547421383efc835cd224df46c776d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, null, redirect, true, "108547421383efc835cd224df46c776d");
                } else {
                    callback.a(info);
                }
            }

            @Override
            public void b(@NonNull DownloadInfo info) {
                Object[] params = {info};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "e680ca279d1b3060789a8ba2fcaccaff", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "e680ca279d1b3060789a8ba2fcaccaff");
                    return;
                }
                loadingUrls.remove(url);
                mainHandler.post(() -> forwardInfo(callback, info));
            }

            private static void forwardInfo(com.meituan.android.downloadmanager.callback.b callback, DownloadInfo info) {
                Object[] params = {callback, info};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, null, redirect, true, "59510540493e322d67458caf62d570f0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, null, redirect, true, "59510540493e322d67458caf62d570f0");
                } else {
                    callback.b(info);
                }
            }

            @Override
            public void c(@NonNull DownloadInfo info) {
                Object[] params = {info};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "a307e81b66d3e46053e9e0454f3e992b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "a307e81b66d3e46053e9e0454f3e992b");
                    return;
                }
                QcsLogger.debug(TAG, "onLoadComplete :" + info.destPath);
                StringBuilder sb = new StringBuilder();
                sb.append("onLoadComplete :");
                sb.append(info.destPath);
                loadingUrls.remove(url);
                mainHandler.post(() -> forwardComplete(callback, info));
                // A null destPath is still forwarded but is not cached. The put may evict another
                // URL and delete that file. storage is created here if initCache never ran, so the
                // next initCache can read this path back.
                if (info.destPath != null) {
                    pathCache.put(url, info.destPath);
                    if (storage == null) {
                        storage = CipChannelStore.forChannel(context, PREFS_NAME);
                    }
                    storage.put(url, info.destPath);
                }
            }

            private static void forwardComplete(com.meituan.android.downloadmanager.callback.b callback, DownloadInfo info) {
                Object[] params = {callback, info};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, null, redirect, true, "b2b39a45bbb1eabf7eea32d2fa96063b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, null, redirect, true, "b2b39a45bbb1eabf7eea32d2fa96063b");
                } else {
                    callback.c(info);
                }
            }

            @Override
            public void a(Exception e) {
                Object[] params = {e};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "4e1eb62d3bff6111e55e53d8681d8644", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "4e1eb62d3bff6111e55e53d8681d8644");
                    return;
                }
                QcsLogger.e(TAG, "onLoadFailure :" + url, e);
                StringBuilder sb = new StringBuilder();
                sb.append("onLoadFailure :");
                sb.append(e);
                // The exception is logged with the URL and forwarded unchanged to callback.a on
                // the main thread. Nothing is cached, and loadingUrls is left as it is.
                mainHandler.post(() -> forwardFailure(callback, e));
            }

            private static void forwardFailure(com.meituan.android.downloadmanager.callback.b callback, Exception e) {
                Object[] params = {callback, e};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, null, redirect, true, "42a97916c4ea057c2f16e3381dcfe995", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, null, redirect, true, "42a97916c4ea057c2f16e3381dcfe995");
                } else {
                    callback.a(e);
                }
            }

            @Override
            public void b(Exception e) {
                Object[] params = {e};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "6d64e0de94f59f69fd4332cfa0ef1fba", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "6d64e0de94f59f69fd4332cfa0ef1fba");
                    return;
                }
                QcsLogger.e(TAG, "onLoadTimeOut :" + url, e);
                StringBuilder sb = new StringBuilder();
                sb.append("onLoadTimeOut :");
                sb.append(e);
                // Forwarded to callback.b on the main thread. As with the failure path, pathCache
                // and storage are left untouched.
                mainHandler.post(() -> forwardTimeout(callback, e));
            }

            private static void forwardTimeout(com.meituan.android.downloadmanager.callback.b callback, Exception e) {
                Object[] params = {callback, e};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, null, redirect, true, "4a1ec7200b86e48dd0b0a44d6b23b201", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, null, redirect, true, "4a1ec7200b86e48dd0b0a44d6b23b201");
                } else {
                    callback.b(e);
                }
            }
        };
        StringBuilder sb = new StringBuilder();
        sb.append("start download :");
        sb.append(url);
        // The caller's callback is not passed here. Only this.downloadCallback is given to
        // c_2.a(...).a, together with the url and the destination dir + fileName.
        c_2.a(context.getApplicationContext()).a(url, dir + fileName, "", "ms", this.downloadCallback);
    }

    private void deleteFileAsync(String filePath) {
        Object[] params = {filePath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "8ff462be5186f72226ebad0bbb81fc8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "8ff462be5186f72226ebad0bbb81fc8a");
        } else {
            // Deletion is queued on the executor, so the file I/O does not run on whichever thread
            // caused pathCache to drop the entry.
            this.executor.execute(() -> deleteFile(filePath));
        }
    }

    private static void deleteFile(String filePath) {
        Object[] params = {filePath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "72c09c194deb698e39fa6d1779a9f907", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "72c09c194deb698e39fa6d1779a9f907");
            return;
        }
        File file = new File(filePath);
        QcsLogger.debug(TAG, "delete cache :" + file);
        StringBuilder sb = new StringBuilder();
        sb.append("deleteFile :");
        sb.append(file);
        // A missing file is skipped, and the boolean returned by delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }
}
