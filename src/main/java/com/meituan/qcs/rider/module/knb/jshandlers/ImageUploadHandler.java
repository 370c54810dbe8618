package com.meituan.qcs.rider.module.knb.jshandlers;

import android.text.TextUtils;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.apimodel.h;
import com.dianping.titansmodel.l;

/**
 * A web page's image upload: needs a logged-in session; this build has no image storage to
 * upload to, so a request is answered with that failure.
 */
public final class ImageUploadHandler {
    static final int ERROR_NOT_LOGGED_IN = -401;
    static final int ERROR_NO_STORAGE = -501;
    private final h params;
    private final JsCallback<l> callback;

    public ImageUploadHandler(h params, JsCallback<l> callback) {
        this.params = params;
        this.callback = callback;
    }

    public void doHandle(String sessionId) {
        if (callback == null) {
            return;
        }
        l result = new l();
        if (TextUtils.isEmpty(sessionId)) {
            result.Z = ERROR_NOT_LOGGED_IN;
            result.ab = "not logged in";
        } else {
            result.Z = ERROR_NO_STORAGE;
            result.ab = "no image storage";
        }
        callback.failCallback(result);
    }
}
