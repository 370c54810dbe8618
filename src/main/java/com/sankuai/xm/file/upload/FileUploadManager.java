/*
 * Uploads files to the file server on one background thread, so queued uploads run strictly one
 * after another. Each upload gets an upload id from the server, appends the file chunk by chunk,
 * then finishes to get the remote URL, telling every listener of state changes, progress and
 * errors along the way.
 */
package com.sankuai.xm.file.upload;

import com.sankuai.xm.file.backend.FileServer;
import com.sankuai.xm.file.bean.FileTransferTask;
import com.sankuai.xm.file.transfer.FileTransferListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Uploads files to the IM file server in chunks, one at a time, telling listeners how it goes. */
public final class FileUploadManager {
    public static final int STATE_PREPARED = 3;
    public static final int STATE_TRANSFERRING = 5;
    public static final int STATE_DONE = 7;
    public static final int STATE_FAILED = 8;
    public static final int ERROR_NO_FILE = 1;
    public static final int ERROR_IO = 2;
    /**
     * Read buffer of 65536 bytes; a read may return fewer, and only the bytes read are appended.
     */
    private static final int CHUNK = 64 * 1024;

    public static final class Holder {
        public static final FileUploadManager INSTANCE = new FileUploadManager();
    }

    private final List<FileTransferListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void addListener(FileTransferListener l) {
        // A listener already present is not added again, so it hears each event once.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(FileTransferListener l) {
        listeners.remove(l);
    }

    /** Queues the upload of path under name; the task is returned at once. */
    public FileTransferTask uploadFile(String path, String name, int tag) {
        final FileTransferTask task = new FileTransferTask(path, name, FileTransferTask.TYPE_UPLOAD, tag);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(task);
            }
        });
        return task;
    }

    void upload(FileTransferTask task) {
        File file = new File(task.localPath);
        // A missing path or a directory fails at once, before any server call.
        if (!file.isFile()) {
            state(task, STATE_FAILED);
            for (FileTransferListener l : listeners) {
                l.onError(task, ERROR_NO_FILE, "file not found: " + task.localPath);
            }
            return;
        }
        state(task, STATE_PREPARED);
        // Begin and finish lie outside the try, so only reading and appending are reported as
        // ERROR_IO.
        String uploadId = FileServer.get().begin(task.name);
        long total = file.length();
        long sent = 0;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[CHUNK];
            int n;
            state(task, STATE_TRANSFERRING);
            // A 150000-byte file goes up as 65536, 65536 and 18928 bytes, with progress at 65536,
            // 131072 and 150000; an empty file sends nothing and goes straight to finish.
            while ((n = in.read(buf)) > 0) {
                FileServer.get().append(uploadId, buf, n);
                sent += n;
                for (FileTransferListener l : listeners) {
                    l.onProgress(task, sent, total);
                }
            }
        } catch (Exception e) {
            state(task, STATE_FAILED);
            for (FileTransferListener l : listeners) {
                // String.valueOf turns a null exception message into "null".
                l.onError(task, ERROR_IO, String.valueOf(e.getMessage()));
            }
            return;
        }
        // The URL is stored before STATE_DONE so listeners can read it when told.
        task.remoteInfo.url = FileServer.get().finish(uploadId);
        state(task, STATE_DONE);
    }

    private void state(FileTransferTask task, int state) {
        for (FileTransferListener l : listeners) {
            l.onStateChanged(task, state);
        }
    }
}
