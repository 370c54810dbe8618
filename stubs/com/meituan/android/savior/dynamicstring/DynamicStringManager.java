// Stand-in for the dynamic-string SDK: it keeps the app's identity values; with no string server
// here no string is replaced.
package com.meituan.android.savior.dynamicstring;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class DynamicStringManager {
    private static final DynamicStringManager INSTANCE = new DynamicStringManager();
    private final Map<String, Object> info = new HashMap<>();

    public static DynamicStringManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String packageName, Map<String, Object> appInfo) {
        info.clear();
        info.putAll(appInfo);
    }
}
