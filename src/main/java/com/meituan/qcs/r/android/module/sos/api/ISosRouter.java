package com.meituan.qcs.r.android.module.sos.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Opens the SOS help page (registered in ServiceLoader: SosRouter).
 */
public interface ISosRouter {
    void show(@NonNull Context context, String orderId, String naviUuid);

    @NonNull
    Intent getIntent(@NonNull Context context, @NonNull String orderId, String naviUuid);
}
