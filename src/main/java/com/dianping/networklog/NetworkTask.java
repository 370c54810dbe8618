/*
 * Base for runnable network jobs. Each one holds the request to send, a retry policy and an
 * executor policy fixed at construction, plus an optional listener and log callback set
 * afterwards. Subclasses supply run(). encodeRequest converts the request's rawValue with
 * StringCodec and stores the result as encodedValue. notifyTimeout reports status 10002 to the
 * listener when one has been set.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class NetworkTask implements Runnable {

    public static ChangeQuickRedirect changeRedirect;
    protected CrashReport.LogCallback callback;
    protected ResultListener listener;
    protected RetryPolicy policy;
    protected NetRequest request;
    protected ExecutorPolicy strategy;

    public NetworkTask(NetRequest request) {
        // The one-argument form uses the DEFAULT retry and executor options. Its own patch check
        // runs after the delegated constructor has already assigned the fields.
        this(request, RetryPolicy.PolicyOption.DEFAULT, ExecutorPolicy.ExecutorOption.DEFAULT);
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "45bd02a76091b77debbd8869db7e1374", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "45bd02a76091b77debbd8869db7e1374");
        }
    }

    public NetworkTask(NetRequest request, RetryPolicy policy, ExecutorPolicy strategy) {
        Object[] objArr = {request, policy, strategy};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d6012760d3f09f170d2414fa26c2b0a7", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d6012760d3f09f170d2414fa26c2b0a7");
            // A patched constructor returns before the assignments below, leaving request, policy
            // and strategy null.
            return;
        }
        this.request = request;
        this.policy = policy;
        this.strategy = strategy;
    }

    public final void notifyTimeout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b0a16cd05bc719dce7b4450a98460a12", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b0a16cd05bc719dce7b4450a98460a12");
        } else if (listener != null) {
            // A listener must be set before the timeout fires for the timeout to be reported.
            // Without one, the call does nothing.
            this.listener.onStatus(10002);
        }
    }

    public final void setCallback(CrashReport.LogCallback callback) {
        this.callback = callback;
    }

    public final void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public final boolean encodeRequest(NetRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "38f92e599d44158e6194e816db78dabf", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "38f92e599d44158e6194e816db78dabf")).booleanValue();
        }
        // The request argument must be non-null, because its rawValue is read directly.
        String encoded = StringCodec.convert(request.rawValue);
        if (TextUtils.isEmpty(encoded)) {
            // A null or empty encoding returns false and leaves the request's earlier encodedValue
            // in place.
            return false;
        }
        // The request object is changed in place, so every holder of it sees the new encodedValue.
        request.encodedValue = encoded;
        return true;
    }

    /**
     * Receives integer status codes, such as the 10002 sent by notifyTimeout.
     */
    interface ResultListener {
        void onStatus(int result);
    }
}
