/*
 * Keeps a device UUID in a shared static field and fetches it through GetUUID only after a stored
 * pre-agreement flag is set. fetchUuid wraps the fetch in an Observable that runs on the io
 * scheduler, stores the result, then emits the cached value and completes. prefetchUuid subscribes
 * to it with callbacks that do nothing, so its only effect is to fill the cache. getUuid returns
 * the cached value; if that value is still empty, it fetches synchronously off the main thread, or
 * on the main thread starts a background prefetch and returns the value cached so far.
 */
package com.meituan.qcs.r.module.toolkit;

import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class UUIDProvider {
    private static final String TAG = "UUIDProvider";
    /**
     * Volatile so that a value written on an io thread is seen by readers on other threads; the
     * fetch paths below never leave it null.
     */
    public static volatile String uuid = "";
    public static ChangeQuickRedirect redirect;

    public static boolean hasAgreed() {
        return isPreAgreementMockLegal();
    }

    private static boolean isPreAgreementMockLegal() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "67d467c23c9522177b767a03a0123c66", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "67d467c23c9522177b767a03a0123c66");
        }
        // The flag defaults to false when the key has never been stored, so no UUID is fetched
        // until it is set to true.
        return PreferenceStore.getDefault().getBoolean("qcs_pre_agreement_mock_legal", false);
    }

    public static Observable<String> fetchUuid() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "6a21939e76fceeb80a7eda238875b146", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "6a21939e76fceeb80a7eda238875b146");
        }
        return Observable.create(new Observable.OnSubscribe<String>() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (PatchProxy.isSupport(new Object[]{subscriber}, this, redirect, false, "04af842b9f3703b48cf8b7bb278e3a0a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{subscriber}, this, redirect, false, "04af842b9f3703b48cf8b7bb278e3a0a");
                    return;
                }
                // Without agreement nothing is fetched and the subscriber receives whatever is
                // already cached.
                if (UUIDProvider.hasAgreed()) {
                    String fetched = GetUUID.getInstance().getUUID(AppContext.context);
                    UUIDProvider.uuid = fetched == null ? "" : fetched;
                }
                // The field is public and can be written from elsewhere, so null is normalized
                // again before it is emitted.
                if (UUIDProvider.uuid == null) {
                    UUIDProvider.uuid = "";
                }
                subscriber.onNext(UUIDProvider.uuid);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    public static void prefetchUuid() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "18ef906a11229861cdb7cd51e5f56c2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "18ef906a11229861cdb7cd51e5f56c2d");
            return;
        }
        Observable<String> observable = fetchUuid();
        // The callbacks ignore everything: the result is used only through the static field that
        // the Observable writes, and errors are dropped.
        Subscriber<String> subscriber = new Subscriber<String>() {
            public static ChangeQuickRedirect redirect;

            public void onNext(String uuid) {
            }

            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }
        };
        // Subscribing starts the fetch on an io thread and returns at once.
        observable.subscribe(subscriber);
    }

    public static String getUuid() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "2fdc03dbf16ab0a90a560b84833acc35", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "2fdc03dbf16ab0a90a560b84833acc35");
        }
        // Until agreement is recorded, the cached value is returned without any fetch.
        if (!isPreAgreementMockLegal()) {
            return uuid;
        }
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        // avoid blocking the main thread: fetch in the background instead
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The prefetch result lands in the field later, so only subsequent calls see the
            // fetched value.
            prefetchUuid();
        } else {
            // Off the main thread the caller blocks until GetUUID returns, and a null result is
            // stored as an empty string.
            String fetched = GetUUID.getInstance().getUUID(AppContext.context);
            uuid = fetched == null ? "" : fetched;
            if (uuid == null) {
                uuid = "";
            }
        }
        return uuid;
    }
}
