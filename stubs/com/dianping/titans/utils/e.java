// Stand-in for the web container's file helper: b(ref) gives the local file a page refers to
// (a plain path or a file:// URI), or null when there is none.
package com.dianping.titans.utils;

import java.io.File;

public final class e {
    private e() {
    }

    public static File b(String ref) {
        if (ref == null || ref.isEmpty()) {
            return null;
        }
        String path = ref.startsWith("file://") ? ref.substring("file://".length()) : ref;
        File file = new File(path);
        return file.isFile() ? file : null;
    }
}
