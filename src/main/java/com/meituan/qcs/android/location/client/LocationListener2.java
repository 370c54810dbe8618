package com.meituan.qcs.android.location.client;

import android.support.annotation.NonNull;

/** A step every location fix passes through on its way to the caller; it may change or replace it. */
public interface LocationListener2 {
    QcsLocation process(@NonNull QcsLocation location, @NonNull LocationOptions options);
}
