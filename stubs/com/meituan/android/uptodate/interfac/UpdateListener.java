// Stand-in for the app-update SDK's listener of update events (2 start download, 3 optional
// update, 4 download started, 5 download finished, 8 download error, 9 timeout, 10-12 install
// errors) and download progress.
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

public interface UpdateListener {
    boolean isPauseSupported();

    void onUpdateEvent(int loadEvent, VersionInfo versionInfo);

    void onProgress(long sofar, long total);
}
