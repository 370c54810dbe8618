/*
 * Records a navigation data stream into a reflux file and uploads finished or leftover files
 * through RefluxManager, which reports back through onFinish, onUploadFailed and onSuspend. The
 * constructor names the file after the current time, caches its head and starts a HandlerThread.
 * Its RefluxHandler takes two messages: message 0 uploads the current recording and quits the
 * thread, and message 1 uploads a leftover file named in msg.obj. startScan finds leftover .dat
 * files on an AsyncTask and posts them as message 1. The callbacks and the handler's work change
 * suspended, retryCount, currentFileName and scanTask under the static lock.
 */
package com.tencent.map.engine.reflux;

import navi.sdk.common.util.FileUtil;
import navi.sdk.common.util.StorageUtil;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.fileutils.FileListUtil;
import com.tencent.navi.surport.logutil.TLog;

import java.io.File;
import java.util.Collection;

public class RefluxRecorder
implements RefluxControl,
RefluxManager.RefluxListener {
    private Context context;
    private RefluxHead head;
    /**
     * Name of the file whose upload is in flight; onFinish and onUploadFailed delete or retry this
     * name, and it is cleared once that file is done.
     */
    private String currentFileName;
    private HandlerThread workerThread;
    private RefluxHandler workerHandler;
    private RefluxManager manager;
    private RefluxCache cache;
    private AsyncTask<Void, Void, Void> scanTask;
    /**
     * Static, so every recorder instance shares this one monitor.
     */
    private static final byte[] lock = new byte[0];
    /**
     * While true, onFileReady and stopWorker start no upload; onFinish and onUploadFailed clear it
     * again.
     */
    private boolean suspended = false;
    /**
     * Failed attempts for currentFileName; reset to 0 after a success or after the file is
     * dropped.
     */
    private int retryCount = 0;

    /**
     * Returns the first cached .dat file in the reflux directory that is not the recording in
     * progress. Returns null if the directory is missing or empty, if head is null, or if no file
     * qualifies.
     */
    private String findPendingFile(Context context) {
        File dir = new File(StorageUtil.getRefluxDirPath(context));
        if (!dir.isDirectory()) {
            return null;
        }
        Collection<File> files = FileListUtil.listFiles(dir, FileListUtil.suffixFilter("dat"), null);
        if (files == null || files.size() == 0) {
            return null;
        }
        for (File file : files) {
            // Skipping head.fileName keeps the active recording from being uploaded as a leftover;
            // with a null head every file is skipped.
            if (file.getName() == null || this.head == null || file.getName().equals(this.head.fileName)) continue;
            // files without a cached head are dropped
            if (this.cache.getHead(file.getName()) == null) {
                // Without a cached head the file cannot be uploaded, so the scan deletes it as a
                // side effect.
                FileUtil.delete(FileUtil.getFile(context, "reflux" + File.separator + file.getName()));
                continue;
            }
            return file.getName();
        }
        return null;
    }

    @Override
    public void scheduleScan() {
        // onFinish and stopWorker null the handler when they quit the thread, so a fresh thread is
        // started here.
        if (this.workerHandler == null) {
            this.startWorkerThread();
        }
        // Removing a queued message 0 first collapses repeated calls into one stop-and-upload.
        this.workerHandler.removeMessages(0);
        this.workerHandler.sendEmptyMessageDelayed(0, 0L);
    }

    @Override
    public void startScan() {
        byte[] byArray = lock;
        synchronized (byArray) {
            // A non-null scanTask means a scan is still running, and onPostExecute clears it under
            // the same lock, so only one scan runs at a time.
            if (this.scanTask == null) {
                this.scanTask = new RefluxScanTask();
                ((RefluxScanTask)this.scanTask).setContext(this.context);
                this.scanTask.execute(new Void[0]);
            }
        }
    }

    @Override
    public void startRecording() {
        // manager and head are set only when the constructor got a non-null head.
        if (this.manager != null && this.head != null) {
            this.manager.recordHead(this.head);
        } else {
            TLog.e("navi", 1, "engine record reflux: no head info of reflux");
        }
    }

    @Override
    public void onData(byte[] data) {
        if (this.manager != null && this.head != null) {
            this.manager.recordData(data, this.head);
        } else {
            TLog.e("navi", 1, "engine record reflux: no head file of reflux");
        }
    }

    @Override
    public void onUploadFailed() {
        byte[] byArray = lock;
        synchronized (byArray) {
            this.suspended = false;
            // retry up to three times, then drop the file
            if (this.retryCount < 3) {
                ++this.retryCount;
                if (this.workerHandler == null) {
                    this.startWorkerThread();
                }
                // The current recording is retried through message 0, which uploads this.head. A
                // leftover file must carry its name in message 1, because onFileReady looks its
                // head up by name.
                if (this.head != null && this.head.fileName.equals(this.currentFileName)) {
                    this.workerHandler.removeMessages(0);
                    this.workerHandler.sendEmptyMessageDelayed(0, 3000L);
                } else {
                    // A pending file is retried as message 1 with its own name.
                    this.workerHandler.sendMessageDelayed(Message.obtain(this.workerHandler, 1, this.currentFileName), 3000L);
                }
            } else {
                this.retryCount = 0;
                FileUtil.delete(FileUtil.getFile(this.context, "reflux" + File.separator + this.currentFileName));
                if (this.cache != null) {
                    this.cache.removeHead(this.currentFileName);
                }
                this.currentFileName = "";
            }
        }
    }

    @Override
    public void onFinish() {
        byte[] byArray = lock;
        synchronized (byArray) {
            // The upload succeeded, so the file and its cached head are removed and the worker
            // thread is shut down; a later scheduleScan or retry starts a new one.
            FileUtil.delete(FileUtil.getFile(this.context, "reflux" + File.separator + this.currentFileName));
            if (this.cache != null) {
                this.cache.removeHead(this.currentFileName);
            }
            this.suspended = false;
            this.retryCount = 0;
            this.currentFileName = "";
            if (this.workerHandler != null) {
                // Clearing the queue before quitting discards any pending scan result or retry.
                this.workerHandler.removeCallbacksAndMessages(null);
                this.workerHandler.getLooper().quit();
                this.workerHandler = null;
            }
        }
    }

    @Override
    public void onSuspend() {
        byte[] byArray = lock;
        synchronized (byArray) {
            this.suspended = true;
        }
    }

    public RefluxRecorder(Context context, RefluxHead headInfo) {
        this.context = context.getApplicationContext();
        if (headInfo != null) {
            // workerThread is always null at this point, so a worker thread starts whenever
            // headInfo is non-null.
            if (this.workerThread == null) {
                this.startWorkerThread();
            }
            this.manager = new RefluxManager(context, this);
            long time = System.currentTimeMillis();
            // Example: a time of 1000 gives "reflux1000.dat", and createTime holds that same 1000.
            // Caching the head lets findPendingFile later upload the file if this session never
            // does.
            headInfo.fileName = "reflux" + time + ".dat";
            headInfo.createTime = time;
            this.head = headInfo;
            this.cache = new RefluxCache(context);
            this.cache.saveHead(headInfo);
        } else {
            // With a null headInfo, manager, head and cache stay null, so recording calls only log
            // and no upload is started.
            TLog.e("navi", 1, "engine record reflux: no head of reflux");
        }
    }

    private void startWorkerThread() {
        // Each call creates a new thread; callers first check that workerHandler is null.
        this.workerThread = new HandlerThread("update_cache_of_reflux_list");
        this.workerThread.start();
        this.workerHandler = new RefluxHandler(this.workerThread.getLooper());
    }

    private void onFileReady(String fileName) {
        RefluxHead fileHead;
        byte[] byArray = lock;
        synchronized (byArray) {
            if (!this.suspended && this.manager != null) {
                this.currentFileName = fileName;
                // A leftover file is described by its cached head, not by this.head.
                fileHead = this.cache.getHead(this.currentFileName);
                this.manager.upload(fileHead);
            }
            // Message 1 is removed even when the upload was skipped while suspended, so the
            // skipped file waits for a later scan.
            if (this.workerHandler != null) {
                this.workerHandler.removeMessages(1);
            }
        }
    }

    private void stopWorker() {
        RefluxHead fileHead;
        byte[] byArray = lock;
        synchronized (byArray) {
            // The result arrives later through onFinish or onUploadFailed; the thread is quit here
            // without waiting for it.
            if (!this.suspended && this.manager != null && (fileHead = this.head) != null) {
                this.currentFileName = fileHead.fileName;
                this.manager.upload(fileHead);
            }
            if (this.workerHandler != null) {
                this.workerHandler.removeMessages(0);
                this.workerHandler.removeCallbacksAndMessages(null);
                this.workerHandler.getLooper().quit();
                this.workerHandler = null;
            }
        }
    }

    /**
     * Finds one leftover file off the main thread and hands it to the worker thread; this lookup
     * can delete uncached files.
     */
    class RefluxScanTask
    extends AsyncTask<Void, Void, Void> {
        Context context;

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void ... params) {
            String fileName = RefluxRecorder.this.findPendingFile(this.context);
            if (fileName == null || fileName.isEmpty()) {
                return null;
            }
            try {
                // If the worker thread has already been quit, the found file is not posted and
                // waits for another scan.
                if (RefluxRecorder.this.workerHandler != null) {
                    Message msg = Message.obtain();
                    msg.obj = fileName;
                    msg.what = 1;
                    RefluxRecorder.this.workerHandler.sendMessageDelayed(msg, 1500L);
                }
            }
            catch (Exception e) {
                // Clearing scanTask lets a new scan start; onPostExecute clears it again under the
                // lock.
                RefluxRecorder.this.scanTask = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            byte[] byArray = lock;
            synchronized (byArray) {
                RefluxRecorder.this.scanTask = null;
            }
        }
    }

    /**
     * Runs on the worker thread; any exception from an upload is caught and logged so the looper
     * stays alive.
     */
    class RefluxHandler
    extends Handler {
        public RefluxHandler(Looper looper) {
            super(looper);
        }

        // 0: upload the current recording and stop; 1: upload a pending file
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                int what = msg.what;
                if (what == 0) {
                    RefluxRecorder.this.stopWorker();
                    return;
                }
                if (what == 1) {
                    String fileName = (String)msg.obj;
                    RefluxRecorder.this.onFileReady(fileName);
                    return;
                }
            }
            catch (Exception e) {
                TLog.e("navi", 1, "engine record reflux: update cache of reflux list" + e.getMessage());
            }
        }
    }

}
