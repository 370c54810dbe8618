// Stand-in for the web container's JS-bridge callback: the answer to one page call.
package com.dianping.titans.js;

public interface JsCallback<T> {
    void successCallback(T result);

    void failCallback(T result);

    /** The page that made the call, or null. */
    JsHost getJsHost();

    /** The page's context (its Activity while it shows). */
    android.content.Context getContext();

    /** Hears the result of a screen the handler started for a result from the page. */
    void setOnActivityResultListener(OnActivityResultListener listener);

    /** Hears the page going away. */
    void setOnDestroyListener(OnDestroyListener listener);

    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, android.content.Intent data);
    }

    interface OnDestroyListener {
        void onDestroy();
    }
}
