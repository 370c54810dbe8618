/*
 * Declares how a process registry binds a named service through a proxy factory and a binder
 * factory, dispatches named events, and registers a listener.
 */
package com.android.meituan.multiprocess;

import android.os.IBinder;

public abstract interface ProcessRegistry
{
  public abstract <T extends IBinder, M extends RemoteServiceHolder> void bindService(String processName, String serviceName, ServiceFactories.ProxyFactory<M> proxyFactory, ServiceFactories.BinderFactory<T> binderFactory);

  public abstract void dispatchEvent(String processName, String eventName);

  public abstract void registerListener(MultiProcessListener listener);
}
