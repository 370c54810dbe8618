package com.meituan.banma.permission;

import android.Manifest;

/** Permission groups asked for together. */
public final class Permissions {
    public static final class Group {
        public static final String[] CAMERA = {Manifest.permission.CAMERA};
    }
}
