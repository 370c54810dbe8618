package com.android.meituan.multiprocess;

import android.os.IBinder;

/** How a process builds the service binders it publishes and the proxies callers use. */
public final class ServiceFactories {
    private ServiceFactories() {
    }

    public interface ProxyFactory<M extends RemoteServiceHolder> {
        M create(String processName, String serviceName);
    }

    public interface BinderFactory<T extends IBinder> {
        T create();
    }
}
