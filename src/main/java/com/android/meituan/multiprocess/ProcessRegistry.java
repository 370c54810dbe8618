package com.android.meituan.multiprocess;

import android.os.IBinder;

/**
 * Contract for binding services in other processes, dispatching named events, and registering a
 * MultiProcessListener.
 */
public abstract interface ProcessRegistry
{
  public abstract <T extends IBinder, M extends RemoteServiceHolder> void bindService(String paramString1, String paramString2, ServiceFactories.ProxyFactory<M> paramProxyFactory, ServiceFactories.BinderFactory<T> paramBinderFactory);

  public abstract void dispatchEvent(String paramString1, String paramString2);

  public abstract void registerListener(MultiProcessListener paramMultiProcessListener);
}
