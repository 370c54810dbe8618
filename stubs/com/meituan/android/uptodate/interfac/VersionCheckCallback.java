// Stand-in for the app-update SDK's check callback.
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

public interface VersionCheckCallback {
    void onSuccess(VersionInfo info);

    void onError(Exception exception);
}
