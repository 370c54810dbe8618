/*
 * Base for client-side handles to a named service in another process. getService fetches the
 * service's binder through BinderManager with method "binder_service", converts it with the
 * subclass's asInterface and caches the result. It clears the cache on remote death so the next
 * call fetches again. getService and onBinderDied both synchronize on the holder, so they never
 * interleave.
 */
package com.android.meituan.multiprocess;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class RemoteServiceHolder<T extends IInterface>
{
  private T binder = null;
  private String processName = null;
  private String serviceName = null;

  protected RemoteServiceHolder(String processName, String serviceName)
  {
    this.processName = processName;
    this.serviceName = serviceName;
  }

  /**
   * Turns the raw binder into the typed interface. A null return leaves the holder empty, and
   * getService then returns null.
   */
  protected abstract T asInterface(IBinder binder);

  protected void finalize()
    throws Throwable
  {
    this.binder = null;
    super.finalize();
  }

  /**
   * Returns null when the process has no authority, no Context is available or the provider
   * returns no binder. Each such call tries the fetch again.
   */
  protected final synchronized T getService()
  {
    if (this.binder != null)
      return this.binder;
    Context localContext = AppContextHolder.getContext();
    IBinder localIBinder = BinderManager.getInstance().fetchBinder(this.processName, "binder_service", this.serviceName, localContext);
    if (localIBinder == null)
    {
      MultiProcessConfig.logDebug("get remoteBinder is null");
      return null;
    }
    if (localIBinder != null)
      this.binder = asInterface(localIBinder);
    if (this.binder != null)
    {
      try
      {
        this.binder.asBinder().linkToDeath(new IBinder.DeathRecipient()
        {
          public final void binderDied()
          {
            RemoteServiceHolder.this.onBinderDied();
          }
        }
        , 0);
      }
      catch (DeadObjectException localDeadObjectException)
      {
        // A binder that is already dead at link time is discarded so the next call refetches it.
        // Other RemoteExceptions keep the binder but without a death notification. This catch must
        // come before the RemoteException catch because it is a subclass.
        MultiProcessConfig.logDebug("get iBinder is DeadObjectException");
        this.binder = null;
      }
      catch (RemoteException localRemoteException)
      {
        MultiProcessConfig.logDebug("get iBinder is " + localRemoteException.getMessage());
        localRemoteException.printStackTrace();
      }
    }
    else
    {
      MultiProcessConfig.logDebug("get iBinder is null");
    }
    return this.binder;
  }

  /**
   * Called from the death recipient on a binder thread. It is synchronized so it cannot clear the
   * field partway through a getService call.
   */
  final synchronized void onBinderDied()
  {
    this.binder = null;
  }
}
