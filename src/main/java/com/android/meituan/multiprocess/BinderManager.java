/*
 * Obtains IBinder handles from other processes by calling each process's registered content
 * provider, and caches them per process and method. fetchBinder checks the cache, takes the
 * authority from AuthorityRegistry, issues ContentResolver.call, extracts the binder from the
 * returned Bundle and logs the outcome and duration through MultiProcessConfig.logValues.
 * getInvoker, preloadBinder and RemoteServiceHolder all go through fetchBinder. sendEvent uses the
 * same provider to deliver an event and reports whether the provider accepted it. Cache entries
 * drop their binder when the remote process dies, so the next use fetches a new one.
 */
package com.android.meituan.multiprocess;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.meituan.multiprocess.exception.TypeTransferExecption;

import java.util.HashMap;
import java.util.Map;

public class BinderManager
{
  private static volatile BinderManager instance;
  /**
   * Guarded by synchronizing on the map itself. The lock is not held during the provider call, so
   * slow IPC does not block other lookups.
   */
  private Map<String, BinderEntry> holders = null;

  private BinderManager()
  {
    this.holders = new HashMap();
  }

  /**
   * For process "shop" and method "binder_invoker" this gives "shop_binder_invoker"; it gives null
   * when either part is empty.
   */
  private String buildKey(String processName, String method)
  {
    if ((TextUtils.isEmpty(processName)) || (TextUtils.isEmpty(method)))
      return null;
    String[] arrayOfString = new String[2];
    arrayOfString[0] = processName;
    arrayOfString[1] = method;
    return String.format("%s_%s", arrayOfString);
  }

  static BinderManager getInstance()
  {
    if (instance == null)
    {
      synchronized (BinderManager.class)
      {
        if (instance == null)
          instance = new BinderManager();
      }
    }
    return instance;
  }

  final IBinder fetchBinder(String processName, String method, String arg, Context context)
  {
    IBinder localIBinder = null;
    // cache key is "<process>_<method>"
    String cacheKey;
    if ((TextUtils.isEmpty(processName)) || (TextUtils.isEmpty(method)))
      cacheKey = null;
    else
      cacheKey = String.format("%s_%s", new Object[] { processName, method });
    if (TextUtils.isEmpty(cacheKey))
      return null;
    synchronized (this.holders)
    {
      BinderEntry localBinderEntry = (BinderEntry)this.holders.get(cacheKey);
      // A cached binder is reused only while it is alive. An entry whose binder was nulled by a
      // death notification, or is no longer alive, is removed before a fresh fetch.
      if ((localBinderEntry != null) && (localBinderEntry.binder != null) && (localBinderEntry.binder.isBinderAlive()))
        return localBinderEntry.binder;
      if (localBinderEntry != null)
        this.holders.remove(cacheKey);
    }
    String authority = AuthorityRegistry.getInstance().getAuthority(processName);
    // Without a registered authority or a Context there is nothing to call, so null is returned
    // and nothing is logged.
    if ((TextUtils.isEmpty(authority)) || (context == null))
      return null;
    long startTime = System.currentTimeMillis();
    HashMap localHashMap = new HashMap();
    localHashMap.put("authorities", authority);
    localHashMap.put("process", processName);
    // The registered authority string is used directly as the URI for the call.
    Uri localUri = Uri.parse(authority);
    // The provider receives the method name, for example "binder_invoker" or "binder_service",
    // along with arg. Any exception thrown here propagates out of fetchBinder.
    Bundle localBundle = context.getContentResolver().call(localUri, method, arg, null);
    if (localBundle != null)
    {
      // Bundle.getBinder exists from API 18. Older releases receive the binder wrapped in
      // BinderParcelable, which needs this class loader set before unparcelling.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
      {
        localIBinder = localBundle.getBinder("binder");
      }
      else
      {
        localBundle.setClassLoader(BinderParcelable.class.getClassLoader());
        BinderParcelable localBinderParcelable = (BinderParcelable)localBundle.getParcelable("binder");
        if (localBinderParcelable != null)
          localIBinder = localBinderParcelable.binder;
      }
      // Only a non-null binder is cached, so a failed fetch is retried on the next call.
      if (localIBinder != null)
        synchronized (this.holders)
        {
          BinderEntry newEntry = new BinderEntry(localIBinder);
          this.holders.put(cacheKey, newEntry);
        }
    }
    if (localIBinder == null)
      localHashMap.put("result", "false");
    else
      localHashMap.put("result", "true");
    localHashMap.put("time", String.valueOf(System.currentTimeMillis() - startTime));
    MultiProcessConfig.logValues("binder", localHashMap);
    return localIBinder;
  }

  final IIPCBrige getInvoker(String processName)
  {
    // Returns an IIPCBrige proxy over the process's "binder_invoker" binder, or null when that
    // binder cannot be obtained.
    IBinder localIBinder = fetchBinder(processName, "binder_invoker", null, AppContextHolder.getContext());
    if (localIBinder != null)
      return IIPCBrige.Stub.asInterface(localIBinder);
    return null;
  }

  final void preloadBinder(final String processName)
  {
    // Fetches the binder on a background task so a later getInvoker for the process can be served
    // from the cache.
    TaskExecutor.execute(new Runnable()
    {
      public final void run()
      {
        BinderManager.this.fetchBinder(processName, "binder_invoker", null, AppContextHolder.getContext());
      }
    });
  }

  final boolean sendEvent(String processName, String eventName, Bundle extras)
    throws TypeTransferExecption
  {
    String authority = AuthorityRegistry.getInstance().getAuthority(processName);
    if (TextUtils.isEmpty(authority))
      return false;
    Context localContext = AppContextHolder.getContext();
    if (localContext == null)
      return false;
    Uri localUri = Uri.parse(authority);
    try
    {
      Bundle localBundle = localContext.getContentResolver().call(localUri, "event", eventName, extras);
      boolean bool = false;
      if (localBundle != null)
      {
        // Returns true only when the provider answers with an int "result" of 1. A null Bundle, a
        // missing key (read as 0) or any other value gives false.
        int i = localBundle.getInt("result");
        bool = false;
        if (i == 1)
          bool = true;
      }
      return bool;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // Rethrows an IllegalArgumentException from the call as the library's checked exception,
      // keeping the message.
      throw new TypeTransferExecption(localIllegalArgumentException.getMessage());
    }
  }

  /**
   * Holds one cached binder and links a death recipient that sets the field to null, which
   * fetchBinder then treats as a stale entry.
   */
  static final class BinderEntry
  {
    /**
     * Volatile because binderDied writes it on a binder thread while fetchBinder reads it.
     */
    public volatile IBinder binder;

    public BinderEntry(IBinder binder)
    {
      this.binder = binder;
      if (this.binder != null)
      {
        try
        {
          this.binder.linkToDeath(new IBinder.DeathRecipient()
          {
            public final void binderDied()
            {
              BinderManager.BinderEntry.this.binder = null;
            }
          }
          , 0);
          return;
        }
        catch (RemoteException localRemoteException)
        {
          // If linking fails, the entry keeps the binder and relies on the isBinderAlive check in
          // fetchBinder.
          localRemoteException.printStackTrace();
        }
      }
    }

    private void linkDeathRecipient()
    {
      if (this.binder != null)
      {
        try
        {
          this.binder.linkToDeath(new IBinder.DeathRecipient()
          {
            public final void binderDied()
            {
              BinderManager.BinderEntry.this.binder = null;
            }
          }
          , 0);
          return;
        }
        catch (RemoteException localRemoteException)
        {
          localRemoteException.printStackTrace();
        }
      }
    }
  }
}
