/*
 * Carries one service call's path, method, parameter map, timeout and callback, with a fluent
 * builder whose setters each return the builder so calls can chain before build. build copies the
 * builder's current field values into a new ServiceRequest, so the same builder can keep being
 * changed and built again.
 */
package com.meituan.qcs.r.plugins.dispatch.request.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import xservicekit.handler.e;

public final class ServiceRequest {
    public static ChangeQuickRedirect patchRedirect;

    public String path;
    public String method;
    public Map<String, Object> params;
    public int timeout;
    public e<Map<String, Object>> callback;

    /**
     * Stores each argument as given, with no null or range checks.
     */
    public ServiceRequest(String path, String method, Map<String, Object> params, int timeout, e<Map<String, Object>> callback) {
        this.path = path;
        this.method = method;
        this.params = params;
        this.timeout = timeout;
        this.callback = callback;
    }

    public static final class RequestBuilder {
        public static ChangeQuickRedirect patchRedirect;

        public String path;
        public String method;
        public e<Map<String, Object>> callback;
        public Map<String, Object> params;
        public int timeout;

        public RequestBuilder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            // When PatchProxy takes this constructor, the defaults below are skipped, leaving
            // params null and timeout 0.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0b72a8de11edff8e189f96fd6cab2131", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0b72a8de11edff8e189f96fd6cab2131");
                return;
            }
            // An empty map lets callers skip setParams, and -1 is the timeout a request gets when
            // setTimeout is never called.
            params = new HashMap<>();
            timeout = -1;
        }

        public final ServiceRequest.RequestBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public final ServiceRequest.RequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * Keeps the caller's map object itself in place of the default one; null is accepted.
         */
        public final ServiceRequest.RequestBuilder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public final ServiceRequest.RequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public final ServiceRequest.RequestBuilder setCallback(e<Map<String, Object>> callback) {
            this.callback = callback;
            return this;
        }

        public final ServiceRequest build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5ef22f6955489f9fa64b38b505a269ce", 4611686018427387904L)) {
                return (ServiceRequest) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5ef22f6955489f9fa64b38b505a269ce");
            }
            // The params map is passed by reference, so every request built from one builder
            // shares that map with the builder and with each other.
            return new ServiceRequest(this.path, this.method, this.params, this.timeout, this.callback);
        }
    }
}
