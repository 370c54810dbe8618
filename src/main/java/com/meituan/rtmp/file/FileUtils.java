package com.meituan.rtmp.file;

import android.content.Context;

import java.io.File;

/** Where the pipeline keeps its files: &lt;filesDir&gt;/xvoice (the directory the uploader scans). */
public final class FileUtils {
    public static String getCacheFolder(Context context) {
        File dir = new File(context.getFilesDir(), "xvoice");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
