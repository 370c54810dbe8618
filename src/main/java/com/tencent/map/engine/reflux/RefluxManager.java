/*
 * Keeps navigation recordings as files in a "reflux" directory and uploads them. recordHead,
 * recordData and upload each start an AsyncTask that is given this manager and the head. saveHead
 * writes the encoded head as a file's first line, appendData adds raw bytes after it, preUpload
 * announces the file's name and size, and uploadFile sends its bytes to the URL that came back.
 */
package com.tencent.map.engine.reflux;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import navi.sdk.common.util.FileUtil;
import standin.upload.FileUploadServer;

/**
 * Writes recordings (head, then data appended) under the reflux directory and uploads finished
 * ones to the upload service: pre-upload, then the file.
 */
public class RefluxManager {
    public interface RefluxListener {
        void onUploadFailed();

        void onFinish();

        void onSuspend();
    }

    final Context context;
    final RefluxListener callback;
    /**
     * The most recent task from recordHead, recordData or the what-3 message; each new one
     * replaces the last.
     */
    AsyncTask mTask;
    AsyncTask preUploadTask;
    final Handler uiHandler;

    public RefluxManager(Context context, RefluxListener callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
        this.uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A message with what 3 carries {pre-upload response, head}; the finish task it
                // builds replaces mTask and is started from the main thread.
                if (msg.what == 3) {
                    Object[] args = (Object[]) msg.obj;
                    RefluxFinishTask task = new RefluxFinishTask(RefluxManager.this, (SCFilePreUploadV02Rsp) args[0], (RefluxHead) args[1]);
                    mTask = task;
                    task.execute();
                }
            }
        };
    }

    private File fileOf(String fileName) {
        return FileUtil.getFile(context, "reflux" + File.separator + fileName);
    }

    public void recordHead(RefluxHead head) {
        RefluxSaveTask task = new RefluxSaveTask(this, head);
        mTask = task;
        task.execute();
    }

    public void recordData(byte[] data, RefluxHead head) {
        RefluxWriteTask task = new RefluxWriteTask(this, data, head);
        mTask = task;
        task.execute();
    }

    public void upload(RefluxHead head) {
        // A null head is ignored, and while preUploadTask holds a task, further calls return
        // without starting another.
        if (head == null || preUploadTask != null) {
            return;
        }
        preUploadTask = new RefluxPreUploadTask(this, head);
        // the task takes Void params; a Void[] keeps its raw doInBackground cast valid
        preUploadTask.execute(new Void[0]);
    }

    /** Starts the recording file with its head line. */
    void saveHead(RefluxHead head) throws IOException {
        File f = fileOf(head.fileName);
        f.getParentFile().mkdirs();
        // The false flag truncates, so an existing file of that name is replaced and the head is
        // always its first line.
        try (FileOutputStream out = new FileOutputStream(f, false)) {
            out.write((head.encode() + "\n").getBytes("UTF-8"));
        }
    }

    void appendData(byte[] data, String fileName) throws IOException {
        // Null data writes nothing; because this only appends, the head must have been saved first
        // for the file to start with it.
        if (data == null) {
            return;
        }
        File f = fileOf(fileName);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f, true)) {
            out.write(data);
        }
    }

    SCFilePreUploadV02Rsp preUpload(Context context, RefluxHead head) throws IOException {
        File f = fileOf(head.fileName);
        if (!f.isFile()) {
            throw new IOException("no recording " + head.fileName);
        }
        SCFilePreUploadV02Rsp rsp = FileUploadServer.getInstance().preUpload(head.fileName, f.length());
        // A non-zero iRet becomes an IOException, as does a missing file, so a response returned
        // here always has iRet 0.
        if (rsp.iRet != 0) {
            throw new IOException("pre-upload refused: " + rsp.iRet);
        }
        return rsp;
    }

    void uploadFile(SCFilePreUploadV02Rsp rsp, RefluxHead head) throws IOException {
        // The whole recording is read into memory before it is sent to the URL the pre-upload
        // returned.
        FileUploadServer.getInstance().upload(rsp.strUploadUrl, Files.readAllBytes(fileOf(head.fileName).toPath()));
    }
}
