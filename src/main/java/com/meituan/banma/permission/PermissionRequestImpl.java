package com.meituan.banma.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.meituan.banma.permission.helper.PermissionHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the asked permissions on start: all granted gives onGranted; otherwise the refused ones go
 * to onDenied and, when the host is an Activity, the system dialog is shown so that a later request
 * can succeed. onComplete follows either way.
 */
public class PermissionRequestImpl implements PermissionRequest {
    static final int REQUEST_CODE = 0x5e1;
    private final PermissionHost host;
    private final List<String> permissions = new ArrayList<>();
    private PermissionCallback callback;

    public PermissionRequestImpl(PermissionHost host) {
        this.host = host;
    }

    @Override
    public PermissionRequest permission(String... perms) {
        permissions.addAll(Arrays.asList(perms));
        return this;
    }

    @Override
    public PermissionRequest callback(PermissionCallback cb) {
        this.callback = cb;
        return this;
    }

    @Override
    public void start() {
        Context context = host.getContext();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onGranted(0, new ArrayList<>(permissions));
            }
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), REQUEST_CODE);
            }
            if (callback != null) {
                callback.onDenied(0, denied);
            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
