// Stand-in for the web container's JS-bridge callback: the answer to one page call.
package com.dianping.titans.js;

public interface JsCallback<T> {
    void successCallback(T result);

    void failCallback(T result);

    /** The page that made the call, or null. */
    JsHost getJsHost();
}
