package com.meituan.banma.permission.helper;

import android.content.Context;
import android.content.Intent;

/** What a permission request needs from the screen (or context) it runs in. */
public interface PermissionHost {
    Context getContext();

    boolean shouldShowRationale(String... permissions);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
}
