package com.meituan.qcs.android.location.client;

import android.support.annotation.NonNull;

/** Receives location results; never null (a failed fix is an unusable QcsLocation). */
public interface LocationCallback {
    void onLocationResult(@NonNull QcsLocation location);
}
