package com.sankuai.xm.file.transfer;

import com.sankuai.xm.file.bean.FileTransferTask;

/** Hears a transfer's states (3 prepared, 5 transferring, 7 done, 8 failed), progress and errors. */
public interface FileTransferListener {
    void onStateChanged(FileTransferTask task, int state);

    void onProgress(FileTransferTask task, double current, double total);

    void onError(FileTransferTask task, int errorCode, String errorMsg);
}
