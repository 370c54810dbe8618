package com.tencent.map.engine.reflux;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The heads of recordings not yet uploaded, by file name (kept in SharedPreferences so they
 * survive a restart).
 */
public class RefluxCache {
    private final SharedPreferences prefs;

    public RefluxCache(Context context) {
        prefs = context.getSharedPreferences("navi_reflux_heads", Context.MODE_PRIVATE);
    }

    public void saveHead(RefluxHead head) {
        if (head != null && head.fileName != null) {
            prefs.edit().putString(head.fileName, head.encode()).commit();
        }
    }

    public RefluxHead getHead(String fileName) {
        return fileName == null ? null : RefluxHead.decode(prefs.getString(fileName, null));
    }

    public void removeHead(String fileName) {
        if (fileName != null) {
            prefs.edit().remove(fileName).commit();
        }
    }
}
