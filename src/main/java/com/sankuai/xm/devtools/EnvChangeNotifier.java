package com.sankuai.xm.devtools;

import com.sankuai.xm.network.setting.EnvType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Who hears that the developer screen switched the IM environment. */
public final class EnvChangeNotifier {
    /** Told the environment the developer screen switched to. */
    public interface EnvChangeListener {
        void onEnvChanged(EnvType envType);
    }

    private static final EnvChangeNotifier INSTANCE = new EnvChangeNotifier();
    private final List<EnvChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static EnvChangeNotifier getInstance() {
        return INSTANCE;
    }

    public List<EnvChangeListener> getListeners() {
        return listeners;
    }

    public void addListener(EnvChangeListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(EnvChangeListener l) {
        listeners.remove(l);
    }
}
