package com.sankuai.xm.extendwrapper;

import com.sankuai.xm.extend.ConfigReloadable;
import com.sankuai.xm.im.IMClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's access to its local configuration files: each key names a file under files/xm_config
 * of the app. Registered listeners are reloaded by {@link #reloadAll()} when the files change.
 */
public final class ConfigWrapper {
    private static final ConfigWrapper INSTANCE = new ConfigWrapper();
    private final List<ConfigReloadable> listeners = new CopyOnWriteArrayList<>();

    public static ConfigWrapper getInstance() {
        return INSTANCE;
    }

    public void registerListener(ConfigReloadable l) {
        listeners.add(l);
    }

    public void unregisterListener(ConfigReloadable l) {
        listeners.remove(l);
    }

    public void reloadAll() {
        for (ConfigReloadable l : listeners) {
            l.reload();
        }
    }

    /** The content of the config file for key, or "" when there is none. */
    public String getConfig(String key) throws IOException {
        if (key == null || key.isEmpty() || IMClient.getInstance().isUninitialized()) {
            return "";
        }
        File file = new File(new File(IMClient.getInstance().getContext().getFilesDir(), "xm_config"), key);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
