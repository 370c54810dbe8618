package com.meituan.qcs.r.module.im.api;

import android.content.Context;

import rx.Observable;

/**
 * The in-app chat with riders (registered in ServiceLoader: ImServiceImpl).
 */
public interface IMService {
    void init(Context context, IMConfig config);

    void setEnvironment(Environment environment);

    /** Emits whether a chat page is showing, on every change. */
    Observable<Boolean> observeVisibility();

    enum Environment {
        RELEASE, STAGE, DEV, TEST;

        /** The environment at that position; RELEASE for any other number. */
        public static Environment valueOf(int ordinal) {
            Environment[] all = values();
            return ordinal >= 0 && ordinal < all.length ? all[ordinal] : RELEASE;
        }
    }
}
