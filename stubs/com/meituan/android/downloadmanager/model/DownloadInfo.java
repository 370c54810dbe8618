/* Stand-in for the download-manager library's com.meituan.android.downloadmanager.model.DownloadInfo: one download's target file and byte counts. */
package com.meituan.android.downloadmanager.model;

public class DownloadInfo {
    public String url;
    public String destPath;
    public long totalBytes;
    public long curBytes;
}
