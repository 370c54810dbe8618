package com.meituan.mss;

import com.meituan.mss.net.UploadRequest;
import com.meituan.robust.ChangeQuickRedirect;

import standin.storage.ObjectStore;

/**
 * Files the URL of each uploaded segment with the storage service. A record that still fails after
 * urlRetryCount attempts is kept in the stream's url cache file under dirPath for a later run.
 */
public final class MssRecordManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final MssRecordManager INSTANCE = new MssRecordManager();
    public String dirPath;
    public int urlRetryCount = 1;

    public static MssRecordManager getInstance() {
        return INSTANCE;
    }

    public void submitRequest(UploadRequest request, boolean isRecover) {
        if (request == null || request.items == null) {
            return;
        }
        int attempts = Math.max(1, urlRetryCount);
        boolean failed = false;
        for (UploadRequest.UploadRequestItem item : request.items) {
            ObjectStore.Refused last = null;
            for (int i = 0; i < attempts; i++) {
                try {
                    ObjectStore.getInstance().addRecord(request.streamId, item.url, item.startTime, item.endTime);
                    last = null;
                    break;
                } catch (ObjectStore.Refused e) {
                    last = e;
                }
            }
            if (last != null) {
                MssReporter.reportMssUrlFail(last, isRecover, request);
                UrlCacheFiles.appendUrlRecord(dirPath, request.streamId, item.url, item.startTime, item.endTime);
                failed = true;
            }
        }
        if (!failed) {
            MssReporter.reportMssUrlSuccess(request);
        }
    }
}
