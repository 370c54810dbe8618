/*
 * Stand-in for the download-manager library's download callback (com.meituan.android.downloadmanager.callback.b):
 * a(info) start, b(info) progress, c(info) complete, a(e) failure, b(e) timeout.
 */
package com.meituan.android.downloadmanager.callback;

import com.meituan.android.downloadmanager.model.DownloadInfo;

public interface b {
    void a(DownloadInfo info);

    void b(DownloadInfo info);

    void c(DownloadInfo info);

    void a(Exception e);

    void b(Exception e);
}
