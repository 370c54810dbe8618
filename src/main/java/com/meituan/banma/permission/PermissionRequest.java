package com.meituan.banma.permission;

/** A permission request being built: the permissions, the callback, then start. */
public interface PermissionRequest {
    PermissionRequest permission(String... permissions);

    PermissionRequest callback(PermissionCallback callback);

    void start();
}
