/*
 * Lazily creates one shared holder of four JarvisExecutors pools and a main-looper Handler, and
 * routes submitted work to them. getInstance builds the instance and runs init on first use, each
 * step double-checked under a lock on the class. The initialized flag is the shared state: the
 * pool execute methods drop work silently while it is false, and shutdown clears it before
 * stopping the pools. release shuts down and discards the singleton, so the next getInstance
 * builds fresh pools.
 */
package com.sankuai.ehcore.util.thread;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ExecutorService;

public class ThreadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the unlocked null check in getInstance sees a fully constructed instance.
     */
    private static volatile ThreadManager instance;
    private ExecutorService commonThreadPool;
    private ExecutorService ioThreadPool;
    private Handler mainHandler;
    public ExecutorService multiThreadPool;
    private ExecutorService netThreadPool;
    /**
     * Set true only at the end of init and false by the constructor and shutdown; volatile so the
     * unlocked checks in getInstance and the execute methods see the latest value.
     */
    public volatile boolean initialized;

    public ThreadManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bbee4b30ca924f209e013a290302d489", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bbee4b30ca924f209e013a290302d489");
            return;
        }
        this.initialized = false;
    }

    public final void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53e2fb4ec5c31c8085f5eca4eb4c2042", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53e2fb4ec5c31c8085f5eca4eb4c2042");
            return;
        }
        // Pools and handler are created here rather than in the constructor, and initialized is
        // written last so a thread that reads it as true also sees every field assigned.
        this.netThreadPool = JarvisExecutors.newExecutor("eh-netThreadPool");
        this.ioThreadPool = JarvisExecutors.newExecutor("eh-ioThreadPool");
        this.commonThreadPool = JarvisExecutors.newCommonExecutor("eh-commonThreadPool");
        this.multiThreadPool = JarvisExecutors.newExecutor("eh-multiThreadPool");
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.initialized = true;
    }

    public static ThreadManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "beb0f962ce915f3ec72e5b749011528b", 4611686018427387904L)) {
            return (ThreadManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "beb0f962ce915f3ec72e5b749011528b");
        }
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        // This second locked check also re-runs init on an instance that was shut down without
        // release, because shutdown clears initialized.
        if (!instance.initialized) {
            synchronized (ThreadManager.class) {
                if (!instance.initialized) {
                    instance.init();
                }
            }
        }
        return instance;
    }

    public static void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e2045c1322341418a7437ff509c0aad5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e2045c1322341418a7437ff509c0aad5");
            return;
        }
        // Pools are stopped before the reference is dropped; a later getInstance then creates a
        // new manager with new pools.
        if (instance != null) {
            instance.shutdown();
        }
        instance = null;
    }

    public final void executeOnCommonPool(TaskRunnable.Task task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "69679c950366668f4add4edace80d6f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "69679c950366668f4add4edace80d6f3");
        } else if (this.initialized) {
            this.commonThreadPool.execute(new TaskRunnable(task));
        }
    }

    public final void executeOnMultiPool(TaskRunnable.Task task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "59c588614cf4128c5e9f8e528e1ee7e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "59c588614cf4128c5e9f8e528e1ee7e6");
        } else if (this.initialized) {
            this.multiThreadPool.execute(new TaskRunnable(task));
        }
    }

    /**
     * Unlike the common and multi methods, this takes a ready TaskRunnable and also checks that
     * the pool exists and is not shut down before submitting.
     */
    public final void executeOnIoPool(TaskRunnable taskRunnable) {
        Object[] objArr = {taskRunnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7f0b3c1e372861f598cc8a2b82eace7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7f0b3c1e372861f598cc8a2b82eace7b");
        } else if (this.initialized && this.ioThreadPool != null && !this.ioThreadPool.isShutdown()) {
            try {
                this.ioThreadPool.execute(taskRunnable);
            } catch (OutOfMemoryError e) {
                // Thread creation can fail under memory pressure; the task is dropped
                e.printStackTrace();
            }
        }
    }

    public final void postToMainThread(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0af1580cd57cc57560a41857c22cc5c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0af1580cd57cc57560a41857c22cc5c7");
            return;
        }
        // The runnable runs asynchronously on the main looper's thread, after messages already
        // queued there.
        this.mainHandler.post(runnable);
    }

    public final void shutdown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d7ff8a2c27abe5bb2e58061d7e0cffcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d7ff8a2c27abe5bb2e58061d7e0cffcb");
            return;
        }
        // Clearing the flag first makes later execute calls drop work instead of submitting to
        // stopped pools; each shutdown lets already queued tasks finish but accepts no new ones.
        this.initialized = false;
        this.ioThreadPool.shutdown();
        this.netThreadPool.shutdown();
        this.commonThreadPool.shutdown();
        this.multiThreadPool.shutdown();
    }
}
