package com.sankuai.xm.file.transfer;

import com.sankuai.xm.file.bean.FileTransferTask;
import com.sankuai.xm.file.upload.FileUploadManager;

/** The SDK's transfers; log uploads go through the upload manager tagged with their upload type. */
public final class FileTransferManager {
    public static final class Holder {
        public static final FileTransferManager INSTANCE = new FileTransferManager();
    }

    public FileTransferTask uploadLog(String path, String name, int uptype) {
        return FileUploadManager.Holder.INSTANCE.uploadFile(path, name, uptype);
    }
}
