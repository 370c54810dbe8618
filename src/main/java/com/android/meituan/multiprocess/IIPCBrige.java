package com.android.meituan.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The cross-process invoker interface a process publishes through its provider. */
public interface IIPCBrige extends IInterface {
    String DESCRIPTOR = "com.android.meituan.multiprocess.IIPCBrige";

    abstract class Stub extends Binder implements IIPCBrige {
        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The local object when the binder lives in this process, otherwise a proxy of it. */
        public static IIPCBrige asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IIPCBrige) {
                return (IIPCBrige) local;
            }
            return new Proxy(binder);
        }

        static final class Proxy implements IIPCBrige {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
