package com.meituan.android.common.locate.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Deferred write of one formatted log line. It runs on TaskExecutor, so storeLog returns before
 * the file is touched.
 */
public final class LogUploader$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LogUploader logUploader;
    public final String logContent;
    public final int type;

    public LogUploader$1(LogUploader logUploader, String str, int i) {
        this.logUploader = logUploader;
        this.logContent = str;
        this.type = i;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "27090d5a03a6dd97d860a8b88e5f785a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "27090d5a03a6dd97d860a8b88e5f785a");
        } else {
            // The context is read through LogUploader's static accessor because the field is
            // private.
            LogFileWriter.write(LogUploader.getContext(this.logUploader), this.logContent, this.type);
        }
    }
}
