package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;

/**
 * CIP storage paths: b(ctx, channel, name, scope) is the file "name" of storage channel
 * "channel" in the given scope (the file need not exist).
 */
public final class q {
    private q() {
    }

    public static File b(Context context, String channel, String name, u scope) {
        File root = new File(context.getFilesDir().getParentFile(), "cips");
        File dir = new File(new File(root, scope == null ? u.e.dir : scope.dir), channel);
        return new File(dir, name);
    }
}
