package com.dianping.networklog;

import android.content.Context;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The network log's working folders and the whitelist of device ids that log in full. */
public final class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    public final FileManager fileManager = new FileManager();
    public final Set<String> whitelist = new CopyOnWriteArraySet<>();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    /** Folders under the app's files dir. */
    public static final class FileManager {
        /** The folder, created when missing; null before the network log knows its context. */
        public File getDir(String name) {
            Context ctx = CrashReport.getContext();
            if (ctx == null) {
                return null;
            }
            File dir = new File(ctx.getFilesDir(), name);
            dir.mkdirs();
            return dir;
        }
    }
}
